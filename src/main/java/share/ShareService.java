package share;

/**
 * Shares the app as text through the apps that can send it.
 */
public interface ShareService {
    /**
     * ShareTest expects a chooser offering Twitter and Facebook with the store link.
     */
    void shareGeneric();
}
