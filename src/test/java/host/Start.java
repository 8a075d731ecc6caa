package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric for five seconds of frames, with the taps given as
 * -Dtaps="x,y x,y" in screen pixels of the 480x800 surface, one each second.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Device device = Device.start();
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (!tap.isEmpty()) {
                String[] xy = tap.split(",");
                device.touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            device.frames(60);
        }
        device.frames(240);
        device.close();
    }
}
