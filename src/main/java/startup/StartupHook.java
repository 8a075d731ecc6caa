package startup;

import android.app.Activity;
import android.app.Application;

/**
 * Runs first in the launcher's onCreate.
 */
public class StartupHook {

    /**
     * Registers the activity's own lifecycle callbacks with its application.
     */
    public static <T extends Activity & Application.ActivityLifecycleCallbacks> void install(T activity) {
        // The activity then gets callbacks for every activity of its application, its own
        // included.
        activity.getApplication().registerActivityLifecycleCallbacks(activity);
    }
}
