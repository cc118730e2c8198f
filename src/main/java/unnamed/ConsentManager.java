package unnamed;

import android.content.Context;

/**
 * The consent helper as the home screen asks for it, to show the consent form when needed.
 */
public class ConsentManager extends ConsentInfoHelper {
    private static ConsentManager instance;

    public ConsentManager(Context context) {
        super(context);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }
}
