package fortune;

/**
 * One fortune, as shown in the cookie.
 */
public class Fortune {
    public final String text;

    public Fortune(String text) {
        // The text is kept exactly as passed.
        this.text = text;
    }
}
