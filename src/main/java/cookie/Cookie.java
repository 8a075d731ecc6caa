package cookie;

import com.badlogic.gdx.math.Vector2;

/**
 * One cookie on the plate. Its position is its lower-left corner relative to the plate.
 */
public class Cookie {

    /** The size a cookie is drawn at on the plate. */
    private static final Vector2 SIZE = new Vector2(100, 80);

    /** Where cookies 1, 2 and 3 lie on the 350x350 plate. */
    private static final Vector2[] SPOTS = {new Vector2(40, 190), new Vector2(210, 190), new Vector2(125, 70)};

    public final Vector2 position;
    public final Vector2 scale = new Vector2(1, 1);
    /**
     * Degrees, from 0 at the start of the animation to 360 at its end.
     */
    public float rotation = 0;

    private final Vector2 start;

    public Cookie(int number) {
        // Numbers 1 to 3 pick SPOTS[0] to SPOTS[2]. Any other number throws.
        start = SPOTS[number - 1].cpy();
        position = start.cpy();
    }

    public void animateTo(Vector2 target, float progress) {
        // Always lerps from start, not from the last position, so progress 0.5 toward (0, 0) from
        // (40, 190) gives (20, 95) however often it runs.
        position.set(start).lerp(target, progress);
    }

    /** One whole turn over the animation. */
    public void animateRotation(float progress) {
        rotation = 360 * progress;
    }

    public void animateScale(float target, float progress) {
        // Linear from 1 to target: target 2 at progress 0.5 gives 1.5.
        float s = 1 + (target - 1) * progress;
        scale.set(s, s);
    }

    /**
     * The point is the touch already shifted back by half the drawn size, so a touch on the cookie
     * lies within half its size of the position.
     */
    public boolean contains(Vector2 point) {
        // The edges count: up to 50 across and 40 up or down.
        return Math.abs(point.x - position.x) <= SIZE.x / 2 && Math.abs(point.y - position.y) <= SIZE.y / 2;
    }
}
