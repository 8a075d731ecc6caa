/*
 * Robolectric tests that drive the whole app through Device. They start it with its surface, touch
 * screen pixels and read the stage's labels and buttons. Fortunes are checked against
 * fortunes.txt, and the background against the stored fortunecookies preferences.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import host.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Through the start: pick a cookie and read a fortune, change background, retry. */
@RunWith(RobolectricTestRunner.class)
public class CookieScreenTest {
    /** The middle of the board button on the 480x800 screen. */
    private static final float[] BOARD = {393, 210};

    /**
     * Set by each test and closed after it.
     */
    private Device device;

    @After
    public void close() {
        device.close();
    }

    private Label openCookie() {
        device.openFirstCookie();
        return Device.actors(Label.class).get(0);
    }

    @Test
    public void touchingACookieShowsAFortune() throws Exception {
        device = Device.start();
        Label label = Device.actors(Label.class).get(0);
        // The fortune's container stays hidden until a cookie is opened.
        assertFalse(label.getParent().isVisible());

        label = openCookie();

        List<String> fortunes = Arrays.asList(Gdx.files.internal("fortunes.txt").readString().split("\n"));
        assertTrue(fortunes.contains(label.getText().toString()));
        assertTrue(label.getParent().isVisible());
        // The first image button shows along with the fortune; the retry test taps this button.
        assertTrue(Device.actors(ImageButton.class).get(0).getParent().isVisible());
    }

    @Test
    public void theBoardButtonChangesTheBackgroundAndANewStartRestoresIt() throws Exception {
        device = Device.start();
        device.touch(BOARD[0], BOARD[1]);
        // One touch moves the stored index from the first background to 1.
        assertEquals(1, Gdx.app.getPreferences("fortunecookies").getInteger("background"));

        device.close();
        // A new start reads the stored index back, so its touch gives 2, not 1.
        device = Device.start();
        device.touch(BOARD[0], BOARD[1]);
        assertEquals(2, Gdx.app.getPreferences("fortunecookies").getInteger("background"));

        openCookie();
        // While the cookie is open, a touch on the board is ignored and the index stays 2.
        device.touch(BOARD[0], BOARD[1]);
        assertEquals("not once the cookie is open", 2,
                Gdx.app.getPreferences("fortunecookies").getInteger("background"));
    }

    @Test
    public void retryStartsANewRoundWithTheCookiesBack() throws Exception {
        device = Device.start();
        Label label = openCookie();

        device.tap(Device.actors(ImageButton.class).get(0));
        // Retry hides the fortune again.
        assertFalse(label.getParent().isVisible());

        label = openCookie();
        assertTrue("cookie 1 is on the plate again", label.getParent().isVisible());
    }
}
