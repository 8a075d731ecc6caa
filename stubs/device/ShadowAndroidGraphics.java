/*
 * Stand-in for the device's EGL, which can't load under Robolectric: the GL ES 2.0 check that
 * libGDX's AndroidGraphics makes answers yes. robolectric.properties names this shadow.
 */
package device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
