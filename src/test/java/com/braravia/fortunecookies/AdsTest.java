/*
 * Robolectric tests of ads and consent through the launcher, counting the messages logged under
 * the Ads tag. Before each test the consent answer is REQUIRED with the flag off, and the
 * launcher's static consentGiven is reset to false. The tests check when the interstitial loads
 * and shows on retry, what ad requests carry for each consent outcome, and that a failed consent
 * update turns ads off.
 */
package com.braravia.fortunecookies;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The interstitial on retry, and consent. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Device device;

    /** How often the ads stand-in has logged this. */
    static long logged(String message) {
        // Counts exact matches among the messages logged under the Ads tag so far.
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals(message)).count();
    }

    @Before
    public void consentRequired() throws Exception {
        ConsentInformation.setAnswer(ConsentInformation.ConsentStatus.REQUIRED, false);
        // Each test starts as a new process would, with no consent given yet.
        Field consentGiven = AndroidLauncher.class.getDeclaredField("consentGiven");
        consentGiven.setAccessible(true);
        // The target is null because the field is static; on a field that is not static this call
        // would throw.
        consentGiven.set(null, false);
    }

    @After
    public void close() {
        device.close();
    }

    /**
     * One round: open cookie 1, then tap the first image button, which is the retry shown with the
     * fortune.
     */
    private void retry() {
        device.openFirstCookie();
        device.tap(Device.actors(ImageButton.class).get(0));
    }

    @Test
    public void theInterstitialShowsOnTheThirdRetryAndThenLoadsAgain() throws Exception {
        device = Device.start();
        retry();
        retry();
        assertEquals(0, logged("InterstitialAd shown"));
        // After two retries one interstitial has loaded and none has been shown yet.
        assertEquals(1, logged("InterstitialAd load"));

        retry();
        assertEquals(1, logged("InterstitialAd shown"));
        // The third retry shows it, and a fresh load follows.
        assertEquals(2, logged("InterstitialAd load"));
    }

    @Test
    public void consentObtainedIsStoredAndPersonalizesAds() throws Exception {
        ConsentInformation.setAnswer(ConsentInformation.ConsentStatus.OBTAINED, false);
        device = Device.launch();
        assertTrue(Gdx.app.getPreferences("fortunecookies").getBoolean("consent"));
        // No AdMob extras bundle means no npa flag, so the requests are personalised.
        assertNull("personalized", AndroidLauncher.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void adsArePersonalisedOnlyOnceConsentIsNotRequired() throws Exception {
        device = Device.launch();
        // npa set to 1 asks for non-personalised ads while consent is still required.
        assertEquals("1", AndroidLauncher.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertFalse(Gdx.app.getPreferences("fortunecookies").getBoolean("consent"));
        device.close();

        ConsentInformation.setAnswer(ConsentInformation.ConsentStatus.NOT_REQUIRED, false);
        device = Device.launch();
        assertNull(AndroidLauncher.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void aFailedConsentUpdateTurnsAdsOff() throws Exception {
        // The same REQUIRED status as before each test, but with the flag set; the test expects
        // ads to be off.
        ConsentInformation.setAnswer(ConsentInformation.ConsentStatus.REQUIRED, true);
        device = Device.start();
        assertFalse(((FortuneGame) Gdx.app.getApplicationListener()).interstitialReady);
        assertEquals(View.GONE, device.bannerContainer().getVisibility());
        retry();
        retry();
        retry();
        assertEquals(0, logged("InterstitialAd shown"));
    }
}
