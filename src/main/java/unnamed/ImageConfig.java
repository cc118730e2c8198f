package unnamed;

import android.content.Context;

/**
 * App-wide helper made at start-up with the app id (mode). Its requests report errors through
 * ErrorResponseListener: a 400 sets errorState 1, a 401 with a fresh token re-runs the request.
 */
public class ImageConfig {

    public Context context;
    public int mode;
    public int errorState;
    /** The request to send again once a new session token is stored. */
    public Runnable pendingRequest;

    public ImageConfig(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    public static void retryWithSession(ImageConfig config) {
        if (config != null && config.pendingRequest != null) {
            config.errorState = 0;
            config.pendingRequest.run();
        }
    }
}
