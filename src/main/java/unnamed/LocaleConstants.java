package unnamed;

import java.util.Locale;

/**
 * Defines properties related to locale support.
 */
public final class LocaleConstants {

    /**
     * Root {@link Locale} with empty language and country.
     */
    public static final Locale ROOT_LOCALE = new Locale("", "");
}
