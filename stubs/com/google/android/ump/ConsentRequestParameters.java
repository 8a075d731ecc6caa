/*
 * Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves. Its answers
 * come later on the main looper. By default it answers as a device where consent is required, with a
 * form that closes without consent; ConsentInformation.setAnswer lets a test choose another answer.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
