/*
 * Holds the textures, skin, strings and fortune lines that the screen draws from, and passes ad,
 * store and share requests to the services the host gives the constructor. create makes the
 * ShapeRenderer and sets a CookieScreen built on this game, and only then sets up the app-open ad
 * and tells the ad service the host is ready. loadAssets and loadCookies fill the public fields.
 * nextFortune reads the array that loadAssets fills, so loadAssets must run first.
 */
package com.braravia.fortunecookies;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;

import ads.AdService;
import app.screen.CookieScreen;
import fortune.Fortune;
import image.ImageService;
import share.ShareService;
import social.SocialService;
import store.StoreService;

/**
 * The game: one CookieScreen, its assets and fortunes, and the host's services.
 */
public class FortuneGame extends Game {

    /**
     * Loaded into backgrounds in this order, so a file's place here is its index in that list.
     */
    private static final String[] BACKGROUND_FILES = {
            "backgrounds/background1.png", "backgrounds/background2.png", "backgrounds/background3.png"
    };

    /**
     * Only appended to, by loadAssets, three textures per call.
     */
    public final ArrayList<Texture> backgrounds = new ArrayList<Texture>();
    /** The plate the cookies lie on. */
    public Texture cookieTexture;
    /** The board button, which changes the background. */
    public Texture buttonTexture;
    public TextureRegion cookieRegion;
    public TextureRegion leftHalfRegion;
    public TextureRegion rightHalfRegion;
    public Skin skin;
    public I18NBundle strings;
    public ShapeRenderer shapeRenderer;
    /** Ads are on until consent fails. */
    public boolean interstitialReady = true;

    private final AdService adService;
    private final ShareService shareService;
    private final StoreService storeService;
    private final ImageService imageService;
    private final SocialService socialService;

    /**
     * One fortune per line of fortunes.txt; null until loadAssets runs.
     */
    private String[] fortunes;

    public FortuneGame(AdService adService, ShareService shareService, StoreService storeService,
                       ImageService imageService, SocialService socialService) {
        this.adService = adService;
        this.shareService = shareService;
        this.storeService = storeService;
        this.imageService = imageService;
        this.socialService = socialService;
    }

    @Override
    public void create() {
        // Made before setScreen, because libGDX's setScreen runs the new screen's show and resize
        // straight away, and the renderer must already exist then.
        shapeRenderer = new ShapeRenderer();
        setScreen(new CookieScreen(this));
        adService.setupInGameOpenAppAd();
        adService.onHostReady();
    }

    /** The backgrounds, plate, board button, skin, strings and fortunes. */
    public void loadAssets() {
        for (String file : BACKGROUND_FILES) {
            backgrounds.add(new Texture(Gdx.files.internal(file)));
        }
        cookieTexture = new Texture(Gdx.files.internal("plate.png"));
        buttonTexture = new Texture(Gdx.files.internal("board-button.png"));
        skin = new Skin();
        // libGDX's own font, which the skin's styles name.
        skin.add("default-font", new BitmapFont());
        // Loaded after the font is added, so styles that name default-font find it when the JSON
        // is read.
        skin.load(Gdx.files.internal("ui/uiskin.json"));
        strings = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"));
        // String.split drops trailing empty strings, so a final newline adds no empty fortune:
        // "a\nb\n" gives two.
        fortunes = Gdx.files.internal("fortunes.txt").readString("UTF-8").split("\n");
    }

    /** The cookie, and its left and right halves for when it breaks. */
    public void loadCookies() {
        Texture cookie = new Texture(Gdx.files.internal("cookie.png"));
        // Integer halving: a 201-pixel-wide cookie gives two 100-pixel halves starting at 0 and
        // 100, and the last column is in neither half.
        int half = cookie.getWidth() / 2;
        cookieRegion = new TextureRegion(cookie);
        leftHalfRegion = new TextureRegion(cookie, 0, 0, half, cookie.getHeight());
        rightHalfRegion = new TextureRegion(cookie, half, 0, half, cookie.getHeight());
    }

    public Fortune nextFortune() {
        // MathUtils.random(n) includes n, so 40 lines give indices 0 to 39. An empty file splits
        // to one empty string and gives an empty fortune.
        return new Fortune(fortunes[MathUtils.random(fortunes.length - 1)]);
    }

    public void showBanner() {
        adService.showBannerIfLoaded();
    }

    public void showInterstitial() {
        adService.showInterstitialIfReady();
    }

    /**
     * Only this method clears the flag, and nothing here sets it back.
     */
    public void onConsentFailed() {
        interstitialReady = false;
    }

    public void rateApp() {
        storeService.openStorePage();
    }

    public void share() {
        shareService.shareGeneric();
    }

    /**
     * The share image is written from the text before the social app is asked to share it. Every
     * share method below keeps this same order.
     */
    public void shareFacebook(String text) {
        imageService.createShareImage(text);
        socialService.shareToFacebook();
    }

    public void shareInstagram(String text) {
        imageService.createShareImage(text);
        socialService.shareToInstagram();
    }

    public void shareWhatsApp(String text) {
        imageService.createShareImage(text);
        socialService.shareToWhatsapp();
    }

    public void shareMessenger(String text) {
        imageService.createShareImage(text);
        socialService.shareToMessenger();
    }

    public void shareTwitter(String text) {
        imageService.createShareImage(text);
        socialService.shareToTwitter();
    }
}
