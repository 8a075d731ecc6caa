package social;

/**
 * Shares the share image to one social app each. shareToFacebook shows the Facebook share dialog.
 */
public interface SocialService {
    /**
     * Each share sends the image FortuneGame has just written with ImageService.
     */
    void shareToFacebook();

    void shareToInstagram();

    void shareToWhatsapp();

    void shareToMessenger();

    void shareToTwitter();
}
