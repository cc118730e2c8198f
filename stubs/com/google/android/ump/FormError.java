// Stand-in for com.google.android.ump.FormError (User Messaging Platform, not on the class path):
// an error of the consent flow. The stand-in flow never fails, so it never makes one.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
