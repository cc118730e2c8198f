/*
 * Maps a Volley error to a short user message by its class and logs it together with the
 * throwable.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley failure that is not an ApiError into a message for the user, and logs it.
 */
public class VolleyErrorHelper {

    private static final String TAG = "VolleyErrorHelper";

    public static String handleError(VolleyError error, Context context) {
        String message;
        // Connectivity and timeout failures share one fixed message.
        if (error instanceof NoConnectionError || error instanceof NetworkError || error instanceof TimeoutError) {
            message = "No internet connection.";
        } else if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof ParseError) {
            // error is non-null here because instanceof passed; its own message wins over the
            // fallback.
            message = error.getMessage() != null ? error.getMessage() : "The server could not answer.";
        } else {
            // Covers a null error and any other VolleyError subclass.
            message = error != null && error.getMessage() != null ? error.getMessage() : "Something went wrong.";
        }
        Log.e(TAG, message, error);
        return message;
    }
}
