/*
 * Stand-in for the Twitter Kit tweet composer, which no registry here serves: it hands the tweet to
 * the Twitter app through its send intent.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /** Starts the Twitter app's send intent with the text and the image. */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.twitter.android");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Throws without the Twitter app; the kit falls back to the web.
            context.startActivity(intent);
        }
    }
}
