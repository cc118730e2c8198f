// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not on the class path).
// The error an ad load reports; the stand-in loads always report "no fill" with no response info,
// since no request ever reaches a server.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    /** Null when no ad server answered, which is always the case with this stand-in. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + getCode() + ", message=" + getMessage() + ", domain=" + getDomain()
                + ", cause=" + getCause() + ", responseInfo=" + responseInfo + "}";
    }
}
