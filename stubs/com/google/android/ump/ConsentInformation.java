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
    /** The statuses that getConsentStatus reports. */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    private static int answeredStatus = ConsentStatus.REQUIRED;
    private static boolean updateFails = false;

    /** For a test: the ConsentStatus to report and whether the update fails. */
    public static void setAnswer(int status, boolean fails) {
        answeredStatus = status;
        updateFails = fails;
    }

    private int consentStatus = ConsentStatus.UNKNOWN;

    /**
     * Ignores the activity and the parameters, both of which the SDK uses.
     */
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
        return consentStatus != ConsentStatus.UNKNOWN;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
