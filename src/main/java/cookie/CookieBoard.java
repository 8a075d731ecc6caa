package cookie;

import com.badlogic.gdx.math.Vector2;

/**
 * The board under the plate: its background and the button that changes it.
 */
public class CookieBoard {

    /** The size the board button is drawn at. */
    private static final Vector2 BUTTON_SIZE = new Vector2(123, 120);

    public final Vector2 buttonPosition;
    public int backgroundIndex;

    private final int backgroundCount;

    /**
     * The backgroundCount must be above 0, since nextBackground takes the index modulo it.
     */
    public CookieBoard(Vector2 buttonPosition, int backgroundIndex, int backgroundCount) {
        this.buttonPosition = buttonPosition;
        this.backgroundIndex = backgroundIndex;
        this.backgroundCount = backgroundCount;
    }

    /** Moves to the next background, back to the first after the last. */
    public void nextBackground() {
        // With 3 backgrounds, index 2 goes to 0.
        backgroundIndex = (backgroundIndex + 1) % backgroundCount;
    }

    /**
     * The point is the touch already shifted back by half the button size, so a touch on the
     * button lies within half its size of the button's position.
     */
    public boolean isButtonTouched(Vector2 point) {
        // Half of 123 by 120 is 61.5 by 60, and the edges count as hits.
        return Math.abs(point.x - buttonPosition.x) <= BUTTON_SIZE.x / 2
                && Math.abs(point.y - buttonPosition.y) <= BUTTON_SIZE.y / 2;
    }
}
