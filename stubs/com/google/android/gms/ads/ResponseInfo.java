// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK, not on the class path).
// Describes an ad server's answer. No stand-in load reaches a server, so none is ever made; the
// type exists because LoadAdError.getResponseInfo() returns it (the app null-checks it and calls
// toString()).
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
