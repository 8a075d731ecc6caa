/*
 * Robolectric tests of rating and sharing through the game's methods. They install fake apps whose
 * intent filters decide which intents can start, and activity checks make starting an intent that
 * no app takes throw. They check the store link fallback, the text share chooser and its targets,
 * the PNG size of the share image, and what each app share starts, or the toast it shows when its
 * app is missing.
 */
package com.braravia.fortunecookies;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.badlogic.gdx.Gdx;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import host.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rate, share as text, the share image and the shares to each app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The web store link; the text share ends with this link plus &hl=en.
     */
    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=com.braravia.fortunecookies";
    /**
     * The content URI each app must receive in EXTRA_STREAM for files/image.png.
     */
    private static final String IMAGE_URI = "content://com.facebook.share.fileprovider/files/image.png";

    private Device device;
    private FortuneGame game;
    private ShadowPackageManager packages;

    @Before
    public void launch() throws Exception {
        device = Device.launch();
        game = (FortuneGame) Gdx.app.getApplicationListener();
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Like a device: starting an intent that no app takes throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void close() {
        device.close();
    }

    /** An app on the device, with an activity that takes the action, for a data scheme or any type. */
    private void install(String packageName, String action, String scheme) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        // With a null action the package is installed without any activity.
        if (action != null) {
            ComponentName activity = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (scheme != null) {
                filter.addDataScheme(scheme);
            } else if (!action.equals(Intent.ACTION_CHOOSER)) {
                try {
                    filter.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new AssertionError(e);
                }
            }
            packages.addActivityIfNotPresent(activity);
            packages.addIntentFilterForActivity(activity, filter);
        }
    }

    private Intent started() {
        // The next intent the launcher started, or null; each call takes one intent from the
        // queue.
        return shadowOf(device.launcher).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStorePage() {
        install("com.example.browser", Intent.ACTION_VIEW, "http");
        game.rateApp();
        // With only an http handler the market link can't start, so the web page is expected.
        assertEquals("no store app: the web page", STORE_LINK, started().getDataString());

        install("com.android.vending", Intent.ACTION_VIEW, "market");
        game.rateApp();
        // Once a market handler exists, the market link is used.
        assertEquals("market://details?id=com.braravia.fortunecookies", started().getDataString());
    }

    @Test
    public void shareAsTextOffersTwitterAndFacebook() {
        install("com.twitter.android", Intent.ACTION_SEND, null);
        install("com.facebook.katana", Intent.ACTION_SEND, null);
        install("com.example.mail", Intent.ACTION_SEND, null);
        // Something must take ACTION_CHOOSER, or starting the chooser throws while activity checks
        // are on.
        install("android", Intent.ACTION_CHOOSER, null);

        game.share();

        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The mail app also takes SEND but is left out: only the two named apps are offered.
        assertEquals(1, others.length);
        String[] targets = {first.getPackage(), ((Intent) others[0]).getPackage()};
        // Sorted because it is not fixed which target is the main intent and which is the extra
        // one.
        Arrays.sort(targets);
        assertArrayEquals(new String[]{"com.facebook.katana", "com.twitter.android"}, targets);
        for (Intent target : new Intent[]{first, (Intent) others[0]}) {
            assertEquals("Fortune Cookies", target.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Crack a cookie and read your fortune! " + STORE_LINK + "&hl=en",
                    target.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void theShareImageIsA1024SquarePng() throws Exception {
        File image = new File(device.launcher.getFilesDir(), "image.png");
        game.shareWhatsApp("A pleasant surprise is waiting for you.");

        try (DataInputStream png = new DataInputStream(new FileInputStream(image))) {
            // These are the first four bytes of the PNG signature. Skipping 12 passes the
            // signature's last four bytes and the IHDR chunk's length and type, which leaves the
            // width and then the height.
            assertEquals(0x89504e47, png.readInt());
            png.skipBytes(12);
            assertEquals(1024, png.readInt());
            assertEquals(1024, png.readInt());
        }
    }

    @Test
    public void eachAppGetsTheImageOrTheUserIsToldItIsMissing() {
        String[][] apps = {
                {"Instagram", "com.instagram.android"},
                {"Whatsapp", "com.whatsapp"},
                {"Facebook Messenger", "com.facebook.orca"},
                {"Twitter", "com.twitter.android"},
        };
        Runnable[] shares = {
                () -> game.shareInstagram("Good news will come to you by mail."),
                () -> game.shareWhatsApp("Good news will come to you by mail."),
                () -> game.shareMessenger("Good news will come to you by mail."),
                () -> game.shareTwitter("Good news will come to you by mail."),
        };
        for (int i = 0; i < apps.length; i++) {
            shares[i].run();
            // Before its app is installed, nothing starts and a toast names the missing app.
            assertNull(started());
            assertEquals(apps[i][0] + " App is not installed", ShadowToast.getTextOfLatestToast());

            install(apps[i][1], Intent.ACTION_SEND, null);
            shares[i].run();
            Intent intent = started();
            assertEquals(apps[i][1], intent.getComponent() != null
                    ? intent.getComponent().getPackageName() : intent.getPackage());
            assertEquals(Uri.parse(IMAGE_URI), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void facebookShowsNothingWithoutTheFacebookApp() {
        assertTrue(FacebookSdk.isInitialized());
        game.shareFacebook("Patience today brings joy tomorrow.");
        // Without the Facebook app nothing starts, but the image is still written first.
        assertNull(started());
        assertTrue(new File(device.launcher.getFilesDir(), "image.png").exists());
    }
}
