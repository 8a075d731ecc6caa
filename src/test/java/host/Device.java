package host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.braravia.fortunecookies.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import device.Gpu;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android and the GL thread would do it: the app's content providers, then
 * AndroidLauncher through its lifecycle, then a GL surface of 480x800 on the GPU stand-in, paced
 * frames and touches through the backend's AndroidInput.
 */
public class Device {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final Object gpu = Gpu.create();

    private Device() throws Exception {
        // Robolectric logs go to standard output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted up front.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // The manifest's content providers are created before the activity, as Android does.
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        // This runs the launcher's create, start and resume.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
    }

    /** The app, started and resumed, before its GL surface comes. */
    public static Device launch() throws Exception {
        return new Device();
    }

    /** The app with its GL surface: the game is created and has drawn one frame. */
    public static Device start() throws Exception {
        Device device = new Device();
        device.surface();
        return device;
    }

    public void surface() {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20((GL20) gpu);
        graphics.onSurfaceChanged((GL10) gpu, WIDTH, HEIGHT);
        frames(1);
    }

    /** Frames 1/60 s apart on the host's clock; the main looper runs what is due in between. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 16 ms is about 1/60 s. Main looper tasks due by then run before the frame.
            idle(Duration.ofMillis(16));
            ((AndroidGraphics) Gdx.graphics).onDrawFrame((GL10) gpu);
        }
    }

    /** A tap at screen pixel (x, y), y from the top, handled in the next frame. */
    public void touch(float x, float y) {
        AndroidInput input = (AndroidInput) Gdx.input;
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long time = SystemClock.uptimeMillis();
        // Down, then up 50 ms later, both on the uptime clock. The backend queues them for the
        // next frame.
        input.onTouch(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        input.onTouch(view, MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    public void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The user leaves the app, and the process goes to the background. */
    public void close() {
        controller.pause().stop();
        // One second lets delayed lifecycle work run before destroy.
        idle(Duration.ofSeconds(1));
        controller.destroy();
    }

    /** The game's stage, which takes the touches. */
    public static Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** The stage's actors of a kind, in the order they were added. */
    public static <T extends Actor> List<T> actors(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first from the root, so parents come before their children.
        collect(stage().getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, found);
            }
        }
    }

    /** Touches cookie 1, in the middle of its spot, and lets it break open to the fortune. */
    public void openFirstCookie() {
        touch(155, 345);
        // 240 frames of 16 ms is about 4 s for the break to finish.
        frames(240);
    }

    /** The container of the banner ad, laid over the game view. */
    public View bannerContainer() {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The first child of content is the launcher's layout, and its second child is the banner
        // container.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    /** A tap on the middle of an actor; the world is the 480x800 screen, y upwards. */
    public void tap(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Touch y runs down from the top, so a stage y of 100 becomes pixel row 700.
        touch(middle.x, HEIGHT - middle.y);
    }
}
