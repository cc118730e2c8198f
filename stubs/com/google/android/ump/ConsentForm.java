// Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not on the class path).
// No consent form exists here; only the dismissal callback the consent flow reports through.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
