package ads;

/**
 * The ads the host shows around the game.
 */
public interface AdService {
    void showBannerIfLoaded();

    /**
     * Does nothing unless an interstitial is loaded and ready.
     */
    void showInterstitialIfReady();

    void setupInGameOpenAppAd();

    /**
     * FortuneGame.create calls this last, after the app-open ad setup.
     */
    void onHostReady();
}
