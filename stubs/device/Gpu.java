/*
 * Stand-in for the device's GPU, which Robolectric lacks: a GL ES 2.0 that draws nothing. It hands
 * out object names, reports every shader compiled and every program linked, and answers other
 * queries with 0, so that libGDX's SpriteBatch, Stage and ShapeRenderer come up.
 */
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Gpu {

    /** One GPU, as both the GL20 that libGDX draws with and the GL10 that the GL thread hands on. */
    public static Object create() {
        int[] lastName = {0};
        return Proxy.newProxyInstance(Gpu.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.equals("glGetString")) {
                        return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    if (type == int.class) {
                        // One counter for all kinds: names start at 1 and never repeat, while GL
                        // keeps each kind's names apart.
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? ++lastName[0] : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    return type == String.class ? "" : null;
                });
    }
}
