/*
 * Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves. Its answers
 * come later on the main looper. By default it answers as a device where consent is required, with a
 * form that closes without consent; ConsentInformation.setAnswer lets a test choose another answer.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The form the user closes without consenting. */
public class ConsentForm {
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
