// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus (Google Mobile Ads SDK, not
// on the class path): the value type of InitializationStatus.getAdapterStatusMap(). The stand-in
// has no adapters, so no instance is ever made.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {
        NOT_READY,
        READY
    }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
