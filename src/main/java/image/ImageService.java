package image;

/**
 * Writes the share image, image.png in the files folder, for a fortune.
 */
public interface ImageService {
    /**
     * FortuneGame calls this before each SocialService share that sends the image.
     */
    void createShareImage(String quoteText);
}
