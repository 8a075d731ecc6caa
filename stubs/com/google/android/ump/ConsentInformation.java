/*
 * Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves. Its answers
 * come later on the main looper. By default it answers as a device where consent is required, with a
 * form that closes without consent; ConsentInformation.setAnswer lets a test choose another answer.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static int answeredStatus = 2;
    private static boolean updateFails = false;

    /** For a test: the status to report (1 NOT_REQUIRED, 2 REQUIRED, 3 OBTAINED) and whether the update fails. */
    public static void setAnswer(int status, boolean fails) {
        answeredStatus = status;
        updateFails = fails;
    }

    private int consentStatus = 0;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (updateFails) {
                failure.onConsentInfoUpdateFailure(new FormError());
            } else {
                consentStatus = answeredStatus;
                success.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return consentStatus != 0;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
