package social;

/**
 * Shares the share image to one social app each. setupAdManager is the Facebook share dialog.
 */
public interface SocialService {
    void setupAdManager();

    void shareToInstagram();

    void shareToWhatsapp();

    void shareToMessenger();

    void shareToTwitter();
}
