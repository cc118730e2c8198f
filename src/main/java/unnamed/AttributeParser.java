package unnamed;

import java.util.Locale;

/**
 * Names of the XML attributes the parser recognises; any other name maps to UNSUPPORTED.
 */
public class AttributeParser {

    public enum AttributeName {
        ID,
        NAME,
        WIDTH,
        HEIGHT,
        X,
        Y,
        UNSUPPORTED;

        public static AttributeName fromString(String name) {
            if (name == null) {
                return UNSUPPORTED;
            }
            try {
                return valueOf(name.trim().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return UNSUPPORTED;
            }
        }
    }
}
