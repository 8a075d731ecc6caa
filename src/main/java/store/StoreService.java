package store;

/**
 * Opens the app's store page, where it can be rated.
 */
public interface StoreService {
    /**
     * ShareTest expects the market link, or the web page when no store app is installed.
     */
    void openStorePage();
}
