/*
 * Launches the app without a GL surface and checks where the banner sits in the view tree, the
 * share string and the store link from rateApp. It then checks that the banner becomes visible
 * only once the surface comes and the CookieScreen is set.
 */
package com.braravia.fortunecookies;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.CookieScreen;
import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameWithTheBannerUnderIt() throws Exception {
        Device device = Device.launch();
        AndroidLauncher launcher = device.launcher;

        ViewGroup bannerContainer = (ViewGroup) device.bannerContainer();
        // The game view is the first child of the banner container's parent, so the banner comes
        // after it.
        assertSame(((AndroidGraphics) Gdx.graphics).getView(), ((ViewGroup) bannerContainer.getParent()).getChildAt(0));
        assertTrue(bannerContainer.getChildAt(0) instanceof AdView);
        assertEquals("Crack a cookie and read your fortune!", launcher.getString(StringResources.shareMessage));

        FortuneGame game = (FortuneGame) Gdx.app.getApplicationListener();
        game.rateApp();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // This test does not turn on activity checks, so the market link starts even with no store
        // app installed; ShareTest covers the web fallback.
        assertEquals("market://details?id=com.braravia.fortunecookies", started.getDataString());

        // The banner stays hidden until the surface gives the game its screen.
        assertEquals("no banner before the screen shows", View.GONE, bannerContainer.getVisibility());
        device.surface();
        assertTrue(game.getScreen() instanceof CookieScreen);
        assertEquals("the banner shows with the screen", View.VISIBLE, bannerContainer.getVisibility());
        device.close();
    }
}
