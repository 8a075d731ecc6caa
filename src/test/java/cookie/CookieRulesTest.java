/*
 * Plain JUnit tests of the hit rules and the background cycle, checked at each edge. A cookie is
 * 100x80, so 50 and 40 from its position still hit, while 51 or 41 miss. The button is 123x120, so
 * 61.5 and 60 hit, while 62 or 61 miss.
 */
package cookie;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hit and background rules that picking a cookie and the board button rest on. */
public class CookieRulesTest {

    @Test
    public void aCookieIsHitUpToItsEdge() {
        Cookie cookie = new Cookie(1);
        Vector2 at = cookie.position;
        assertTrue(cookie.contains(new Vector2(at.x + 50, at.y - 40)));
        assertFalse(cookie.contains(new Vector2(at.x + 51, at.y)));
        assertFalse(cookie.contains(new Vector2(at.x, at.y - 41)));
    }

    @Test
    public void theBoardButtonIsHitUpToItsEdge() {
        CookieBoard board = new CookieBoard(new Vector2(300, 500), 0, 3);
        assertTrue(board.isButtonTouched(new Vector2(300 - 61.5f, 500 + 60)));
        assertFalse(board.isButtonTouched(new Vector2(300 + 62, 500)));
        assertFalse(board.isButtonTouched(new Vector2(300, 500 - 61)));
    }

    @Test
    public void theBackgroundsGoRound() {
        // With three backgrounds, index 1 goes to 2 and then wraps to 0.
        CookieBoard board = new CookieBoard(new Vector2(), 1, 3);
        board.nextBackground();
        assertEquals(2, board.backgroundIndex);
        board.nextBackground();
        assertEquals(0, board.backgroundIndex);
    }
}
