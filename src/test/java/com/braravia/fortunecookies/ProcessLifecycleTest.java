/*
 * Counts ON_START messages under the publi tag: one for each activity start and one for each
 * process start. It also reads the Ads log counts. The test leaves and comes back three times:
 * first with no consent stored, then with consent stored, and last after the activity is
 * recreated.
 */
package com.braravia.fortunecookies;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import host.Device;

import static org.junit.Assert.assertEquals;

/**
 * The app-open ad on the process start, through the lifecycle adapter. One test,
 * as the process lifecycle works in a JVM's first test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleTest {
    private Device device;

    private long starts() {
        return ShadowLog.getLogsForTag("publi").stream().filter(item -> item.msg.equals("ON_START")).count();
    }

    private void leaveAndComeBack() {
        device.controller.pause().stop();
        // The idle second lets the process-level stop arrive while the app is away, so the return
        // counts as a new process start.
        device.idle(Duration.ofSeconds(1));
        device.controller.restart().resume();
    }

    @Test
    public void theAppOpenAdShowsOnTheProcessStartOnceConsentIsStored() throws Exception {
        device = Device.start();
        assertEquals("the activity's start and the process's", 2, starts());
        assertEquals(1, AdsTest.logged("AppOpenAd load"));

        leaveAndComeBack();
        assertEquals(4, starts());
        assertEquals("no consent stored", 0, AdsTest.logged("AppOpenAd shown"));

        // Consent is written straight into the preferences and flushed, so the next return finds
        // it.
        Gdx.app.getPreferences("fortunecookies").putBoolean("consent", true).flush();
        leaveAndComeBack();
        assertEquals(6, starts());
        assertEquals("once, while it is on screen", 1, AdsTest.logged("AppOpenAd shown"));

        // One frame dismisses the ad, and a new one loads.
        device.frames(1);
        assertEquals(1, AdsTest.logged("AppOpenAd dismissed"));
        assertEquals("loaded again", 2, AdsTest.logged("AppOpenAd load"));

        device.controller.recreate();
        long starts = starts();
        leaveAndComeBack();
        // The destroyed activity adds no start, so each return adds exactly two.
        assertEquals("the new activity's start and the process's, none for the old one", starts + 2, starts());
        device.close();
    }
}
