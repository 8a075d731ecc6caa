package host;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, with the taps given as -Dtaps="x,y x,y" in screen
 * pixels of the 480x800 surface, one each second, and four seconds more.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Device device = Device.start();
        // With no taps the split gives one empty string, so the run still lasts five seconds.
        String[] taps = System.getProperty("taps", "").trim().split("\\s+");
        for (int second = 0; second < taps.length + 4; second++) {
            if (second < taps.length && !taps[second].isEmpty()) {
                String[] xy = taps[second].split(",");
                device.touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            // Sixty frames stand for the second between taps.
            device.frames(60);
            // Expects at least one Label; the first one is read as the fortune.
            Label fortune = Device.actors(Label.class).get(0);
            System.out.println("Start: frame " + Gdx.graphics.getFrameId() + (fortune.getParent().isVisible()
                    ? ", fortune shown: " + fortune.getText() : ", the cookies on the plate"));
        }
        device.close();
    }
}
