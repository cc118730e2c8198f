// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not on the class path).
// An ad request carries nothing here: no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code an ad load reports when the server has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
