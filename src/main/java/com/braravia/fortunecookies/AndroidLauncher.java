/*
 * Hosts a libGDX fortune game in an Android activity and serves the game's ad, share, store and
 * image requests. onCreate builds the game view, starts the consent request, wraps the view with a
 * hidden bottom banner, and starts the Mobile Ads SDK, whose init callback loads the banner and
 * interstitial. The static consentGiven flag, set by the consent flow, decides whether
 * buildAdRequest asks for non-personalized ads. createShareImage writes image.png into the app's
 * files directory, and the image-sharing methods later read that file back, either through a
 * FileProvider URI or by decoding it.
 */
package com.braravia.fortunecookies;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import image.ImageService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import share.ShareService;

import social.SocialService;

import startup.StartupHook;

import store.StoreService;

public class AndroidLauncher
        extends AndroidApplication
        implements AdService, ShareService, StoreService, ImageService, SocialService, LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Replaced by a new dialog on every shareToFacebook call.
     */
    private ShareDialog shareDialog;
    private boolean adsFlag = false;
    /**
     * Created fresh in each shareToFacebook call and handed to the dialog's registerCallback.
     */
    private CallbackManager callbackManager;

    //ADS
    private ConsentInformation consentInformation;
    /**
     * Holds the last form delivered to loadConsentForm's success listener.
     */
    private ConsentForm consentForm;
    /**
     * Set true by the banner listener when a load finishes; showBannerIfLoaded sets it back to
     * false so one load reveals the banner once.
     */
    public boolean bannerLoaded = false;
    /**
     * Goes true when an interstitial loads, and showInterstitialIfReady sets it false before
     * showing, so one loaded ad is shown at most once.
     */
    public boolean interstitialLoaded = false;
    /**
     * Static so the static buildAdRequest can read it; it is shared by every instance of this
     * class in the process and outlives a recreated activity.
     */
    private static boolean consentGiven = false;
    private RelativeLayout bannerContainer;
    private AdView bannerAdView;
    /**
     * Counts calls to showInterstitialIfReady since the last shown interstitial; see that method
     * for the trace.
     */
    public int interstitialCounter = 0;
    /**
     * The ad to show next; loadInterstitialAd replaces it when a load succeeds and clears it on
     * failure.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Stays null until a load succeeds and is cleared again once the shown ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Built by setupInGameOpenAppAd; loadAppOpenAd passes it to the SDK, so it must be assigned
     * before any load starts.
     */
    private AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * Epoch milliseconds of the last successful app-open load; isAppOpenAdFresh measures age from
     * it.
     */
    private long appOpenLoadTime = 0;
    private Activity currentActivity;
    /**
     * True while an app-open ad is on screen, which stops showAppOpenAdIfAvailable from starting a
     * second one.
     */
    private boolean appOpenShowing = false;

    private FirebaseAnalytics analytics;

    //VIEW
    private View gdxView;
    /**
     * Created by initGdxView; requestConsentInfo also reports consent failures to it.
     */
    private FortuneGame gdxListener;

    /**
     * Needs gdxView, so initGdxView must run first.
     */
    private void setupBannerLayout() {
        // loadBannerAd later configures and loads this same view, so this method must run before
        // the Mobile Ads init callback fires.
        bannerAdView = new AdView(this);
        RelativeLayout parentLayout = new RelativeLayout(this);
        // The game view fills the parent, and the banner container is added after it, so it is
        // drawn on top.
        parentLayout.addView(gdxView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        bannerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner overlays the bottom edge of the full-screen game view.
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // hidden until a banner has loaded
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.addView(bannerAdView);
        parentLayout.addView(bannerContainer, adLayoutParams);
        // Replaces the activity's content with the combined layout; gdxView is not shown until
        // this runs.
        setContentView(parentLayout);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which leaves the result
     * false.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean packageInstalled = false;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo(packagename, 0);
            packageInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInstalled;
    }

    /**
     * Wraps text to width pixels in centered lines with no extra spacing or font padding. API 23
     * and later use StaticLayout.Builder, older versions the constructor, with the same settings.
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
     */
    public static StaticLayout createTextLayout(Typeface typeFont, int size, String color, int width, String text) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        StaticLayout staticLayout;
        textPaint.setColor(Color.parseColor(color));
        textPaint.setTextSize(size);
        textPaint.setTypeface(typeFont);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.0f)
                    .setIncludePad(false);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }
        return staticLayout;
    }

    /**
     * This is the directory openFileOutput writes to, so the image.png that createShareImage saves
     * is found at this path plus "/image.png".
     */
    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Runs from the Mobile Ads init callback; app-open ads are not loaded here but by
     * setupInGameOpenAppAd.
     */
    private void onMobileAdsInitialized(InitializationStatus initializationStatus) {
        Log.v("publi", "mobileads initialize: " + initializationStatus);
        loadBannerAd();
        loadInterstitialAd();
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 1000x800 to
     * 1350x1350 gives xScale 1.35 and yScale 1.6875. The filter flag is false, so no bilinear
     * filtering is applied.
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);
        return Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
    }

    /**
     * Uses appOpenLoadCallback, so setupInGameOpenAppAd must assign it first; the load result
     * reaches that callback asynchronously.
     */
    private void loadAppOpenAd(){
        AppOpenAd.load(
                getApplicationContext(),
                "YOUR_APP_OPEN_AD_UNIT_ID",
                AndroidLauncher.buildAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                appOpenLoadCallback);
    }

    /**
     * Reads consentGiven each time it runs. Without consent it adds the AdMob network extra "npa"
     * = "1" to request non-personalized ads. A request built before consent arrives stays
     * non-personalized even if consent is given later.
     */
    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder;
        if (!consentGiven) {
            Bundle b = new Bundle();
            b.putString("npa", "1");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, b);
        } else {
            builder = new AdRequest.Builder();
        }
        return builder.build();
    }

    private void initGdxView(){
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Passes this launcher for each of the five constructor arguments.
        gdxListener = new FortuneGame(this,this,this,this,this);
        // Only returns the view; setupBannerLayout is what places it on screen.
        gdxView = initializeForView(gdxListener, config);
    }

    //utils
    private static String truncateText(String original, int maxLength) {
        // Keeps whole sentences while the running length of the pieces stays below maxLength, then
        // always ends with a period. The periods removed by split are not counted, so the result
        // can be longer than maxLength. For example, "Ab. Cd. Ef" with max 5 keeps "Ab" (total 2)
        // and stops at " Cd" (total 5), giving "Ab.". If the first sentence alone reaches the
        // limit, only "." is returned.
        String[] sentences = original.split("\\.");
        String result = "";
        int totalLength = 0;
        for (String sentence : sentences) {
            totalLength += sentence.length();
            if (totalLength >= maxLength) {
                break;
            }
            if ("".equals(result)) {
                result = sentence;
            } else {
                result = result + "." + sentence;
            }
        }
        return result + ".";
    }

    private boolean isAppOpenAdFresh(long numHours) {
        // An appOpenLoadTime of 0 gives a very large difference, so the result is false until a
        // load has happened.
        long dateDifference = (new Date()).getTime() - appOpenLoadTime;
        long numMilliSecondsPerHour = 3600000;
        // For the 4 hours used by isAppOpenAdAvailable the limit is 4 × 3,600,000 = 14,400,000 ms.
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    //-------------------ADS
    public AdSize getAdSize() {
        // Uses the system display metrics, which cover the whole screen, not this window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // The SDK expects width in dp. For example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void initAds() {
        // The callback runs once initialization finishes and starts the banner and interstitial
        // loads.
        MobileAds.initialize(this, (status) -> {
            onMobileAdsInitialized(status);
        });
    }

    public boolean isAppOpenAdAvailable() {
        // Needs both a loaded ad and a load time younger than four hours.
        return appOpenAd != null && isAppOpenAdFresh(4);
    }

    /**
     * On success, an OBTAINED status is stored in the "fortunecookies" preference "consent", which
     * onStart reads to allow app-open ads, and later ad requests become personalized. On failure the
     * game is told through onConsentFailed, so gdxListener must already exist.
     */
    public void requestConsentInfo() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // consentInformation is kept in a field because the success callback and loadConsentForm
        // read its status later.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                Gdx.app.log("consent", "onConsentInfoUpdateSuccess");
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    Gdx.app.getPreferences("fortunecookies").putBoolean("consent", true).flush();
                    Gdx.app.log("consent", "set pref to true");
                    consentGiven = true;
                }
                // The form is loaded even when the status is already OBTAINED; loadConsentForm
                // then decides from the status whether to show it.
                if (consentInformation.isConsentFormAvailable()) {
                    loadConsentForm();
                }
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError error) {
                Gdx.app.log("consent", "onConsentInfoUpdateFailure");
                gdxListener.onConsentFailed();
            }
        });
    }

    /**
     * Keeps the loaded form in the consentForm field. Only a REQUIRED status shows it. NOT_REQUIRED
     * marks consent as given without showing anything.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                Log.v("consent", "onConsentFormLoadSuccess");
                AndroidLauncher.this.consentForm = consentForm;
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    // The status is checked again on dismissal because it may still not be
                    // OBTAINED. In that case neither the preference nor consentGiven changes.
                    consentForm.show(AndroidLauncher.this, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError error) {
                            Gdx.app.log("consent", "onConsentFormDismissed");
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                Gdx.app.getPreferences("fortunecookies").putBoolean("consent", true).flush();
                                Gdx.app.log("consent", "set pref to true");
                                consentGiven = true;
                            }
                        }
                    });
                } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    // The "consent" preference is not written here, so onStart only enables
                    // app-open ads if the preference was set true earlier.
                    consentGiven = true;
                    Gdx.app.log("consent", "consentInformation NOT REQUIRED");
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError error) {
                Log.v("consent", "onConsentFormLoadFailure");
            }
        });
    }

    @Override
    public void onHostReady() {
    }

    public void initAnalytics() {
        // Guarded so repeated calls reuse the first instance.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
    }

    public void loadBannerAd() {
        // These setters run on the calling thread. Only the request and the listener go through
        // runOnUiThread.
        bannerAdView.setBackgroundColor(Color.BLACK);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAdView.setAdSize(getAdSize());
        runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest = buildAdRequest();
                bannerAdView.loadAd(adRequest);
                // The listener only flips bannerLoaded; the banner stays hidden until the game
                // calls showBannerIfLoaded.
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerLoaded = true;
                    }
                });
            }
        });
    }

    @Override
    public void showBannerIfLoaded() {
        // Posts at most one visibility change per completed load. The view change must run on the
        // UI thread.
        if (bannerLoaded) {
            bannerLoaded = false;
            runOnUiThread(new OnShowBannerRunnable());
        }
    }

    public void loadInterstitialAd() {
        Log.v("publi", "AdManager -> createInterstitialAd");

        AdRequest request = buildAdRequest();
        // The result comes back through the callback. On success it fills both the static
        // interstitialAd and the interstitialLoaded flag.
        InterstitialAd.load(
                getApplicationContext(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        interstitialLoaded = true;
                        Log.v("publi", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                        Log.v("publi", "onAdFailedToLoad");
                    }
                }
        );
    }

    public void showAppOpenAdIfAvailable() {
        Log.v("publi", "showInGameOpenAppAdIfAvailable");
        // Skipped while an ad is on screen, so a start event during the ad does not show another
        // one.
        if(!appOpenShowing){
            if (isAppOpenAdAvailable()) {
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal drops the used ad and immediately asks setupInGameOpenAppAd
                        // for a replacement.
                        appOpenAd = null;
                        appOpenShowing = false;
                        setupInGameOpenAppAd();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set only when the ad actually appears, not when show is
                        // called.
                        appOpenShowing = true;
                    }
                };
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(this);
            }
        }
    }

    @Override
    public void setupInGameOpenAppAd() {
        Log.v("publi", "setupInGameOpenAppAd");
        // Does not start a new load while a fresh ad is already held.
        if (isAppOpenAdAvailable()) {
            return;
        }
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                // The load time is recorded so isAppOpenAdFresh can expire the ad after four
                // hours.
                appOpenLoadTime = (new Date()).getTime();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };
        // The callback is assigned before this load is posted, so loadAppOpenAd always has it.
        runOnUiThread(()->{
            loadAppOpenAd();
        });
    }

    @Override
    public void showInterstitialIfReady() {
        // Shows on the third call at the earliest. Calls 1 and 2 raise the counter from 0 to 2.
        // Call 3 sees 2 > 1 and shows if an ad is loaded, resetting to 0. If no ad is loaded, the
        // counter stays at 2 and each later call tries again.
        if(interstitialCounter > 1){
            if (interstitialLoaded) {
                interstitialCounter = 0;
                interstitialLoaded = false;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Shows the current ad first, then starts loading the next one, which
                        // replaces the static interstitialAd when it arrives.
                        interstitialAd.show(AndroidLauncher.this);
                        loadInterstitialAd();
                    }
                });
            }
        }else{
            interstitialCounter++;
        }
    }

    @Override
    public void shareToTwitter() {
        try {
            // Checks that the package "com.twitter.android" is installed before building anything;
            // otherwise only a toast appears.
            if (isPackageInstalled("com.twitter.android")) {
                String imagePath = getFilesDirPath(this)+"/image.png";
                File img = new File(imagePath);
                // getUriForFile throws IllegalArgumentException if the authority or file path is
                // not covered by a declared FileProvider; the outer catch handles it. The file
                // only has content after createShareImage has run.
                Uri myImageFileUri = FileProvider.getUriForFile(this, "com.facebook.share.fileprovider", img);
                // The text is the localized share message followed by the store link for this
                // app's package.
                new TweetComposer.Builder(this)
                        .text(getString(StringResources.shareMessage) + " http://play.google.com/store/apps/details?id=" + getPackageName())
                        .image(myImageFileUri)
                        .show();
            } else {
                Toast.makeText(this, "Twitter App is not installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareToWhatsapp() {
        try {
            // Has no install check up front; a missing target shows up as
            // ActivityNotFoundException from startActivity.
            String imagePath = getFilesDirPath(this)+"/image.png";
            File img = new File(imagePath);
            Uri myImageFileUri = FileProvider.getUriForFile(this, "com.facebook.share.fileprovider", img);
            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, getString(StringResources.shareMessage) + " http://play.google.com/store/apps/details?id=" + getPackageName());
            waIntent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
            waIntent.setType("*/*");
            // Lets the receiving app read the content URI in EXTRA_STREAM.
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(waIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp App is not installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareToInstagram() {
        Intent feedIntent = null;
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A VmPolicy built from an empty builder sets no detections, which replaces any VM
            // policy active for this process.
            StrictMode.setVmPolicy(builder.build());
            feedIntent = new Intent(Intent.ACTION_SEND);
            feedIntent.setPackage("com.instagram.android");
            feedIntent.setType("image/*");

            String imagePath = getFilesDirPath(this)+"/image.png";
            File img = new File(imagePath);
            Uri myImageFileUri = FileProvider.getUriForFile(this, "com.facebook.share.fileprovider", img);
            feedIntent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
            boolean found = false;
            // Resolves the matching activities and pins the intent to the first one whose package
            // starts with "com.instagram.android", so no chooser is shown.
            for (ResolveInfo info : getPackageManager().queryIntentActivities(feedIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith("com.instagram.android")) {
                    feedIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    found = true;
                    break;
                }
            }
            if (!found) {
                Toast.makeText(this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
            } else {
                startActivity(feedIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareGeneric() {
        Intent shareIntent = null;
        Context context = getApplicationContext();
        Resources resources = context.getResources();
        try {
            // Lists every activity that accepts plain-text ACTION_SEND. Only targets whose package
            // or class name contains one of three package strings get a prepared intent with
            // subject, body and a fixed package.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            List<ResolveInfo> shareAppList = context.getPackageManager().queryIntentActivities(sendIntent, 0);
            if (!shareAppList.isEmpty()) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                for (ResolveInfo info : shareAppList) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    if (info.activityInfo.packageName.toLowerCase().contains("com.twitter.android")
                            || info.activityInfo.name.toLowerCase().contains("com.twitter.android")) {
                        String shareSubject = resources.getString(StringResources.shareSubject);
                        String shareBody = resources.getString(StringResources.shareMessage);
                        String languageCode = resources.getString(StringResources.languageCode);
                        // The store link carries "&hl=" plus the languageCode string resource.
                        String body = shareBody + " http://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=" + languageCode;
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                        shareIntent.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(shareIntent);
                    } else {
                        if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana")
                                || info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {
                            String shareSubject = resources.getString(StringResources.shareSubject);
                            String shareBody = resources.getString(StringResources.shareMessage);
                            String languageCode = resources.getString(StringResources.languageCode);
                            String body = shareBody + " http://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=" + languageCode;
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                            shareIntent.setPackage(info.activityInfo.packageName);
                            targetedShareIntents.add(shareIntent);
                        } else if (info.activityInfo.packageName.toLowerCase().contains("com.google.android.apps.plus")
                                || info.activityInfo.name.toLowerCase().contains("com.google.android.apps.plus")) {
                            String shareSubject = resources.getString(StringResources.shareSubject);
                            String shareBody = resources.getString(StringResources.shareMessage);
                            String languageCode = resources.getString(StringResources.languageCode);
                            String body = shareBody + " http://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=" + languageCode;
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                            shareIntent.setPackage(info.activityInfo.packageName);
                            targetedShareIntents.add(shareIntent);
                        }
                    }
                }
                String chooserTitle = resources.getString(StringResources.chooserTitle);
                // The first prepared intent becomes the chooser's main target, and the rest appear
                // as extra entries. When no target matched, remove(0) throws
                // IndexOutOfBoundsException, which the empty catch swallows.
                shareIntent = Intent.createChooser(targetedShareIntents.remove(0), chooserTitle);
                shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            }
        } catch (Exception e) {
        }
        // The extras check filters the leftovers of a failed attempt. After the swallowed
        // exception, shareIntent is the last plain per-target intent, which has no extras, so
        // nothing is started. A chooser always carries extras.
        if (shareIntent != null && shareIntent.getExtras() != null) startActivity(shareIntent);
    }

    @Override
    public void shareToMessenger() {
        try {
            // Both a missing package and a failed start end in the same toast.
            boolean installed = isPackageInstalled("com.facebook.orca");
            if (installed) {
                String imagePath = getFilesDirPath(this)+"/image.png";
                File img = new File(imagePath);
                Uri myImageFileUri = FileProvider.getUriForFile(this, "com.facebook.share.fileprovider", img);
                Intent messengerIntent = new Intent();
                messengerIntent.setAction(Intent.ACTION_SEND);
                messengerIntent.setPackage("com.facebook.orca");
                messengerIntent.putExtra(Intent.EXTRA_TEXT, getString(StringResources.shareMessage) + " http://play.google.com/store/apps/details?id=" + getPackageName());
                messengerIntent.putExtra(Intent.EXTRA_STREAM, myImageFileUri);
                messengerIntent.setType("*/*");
                messengerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(messengerIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Facebook Messenger App is not installed", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Facebook Messenger App is not installed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createShareImage(String quoteText) {
        Context context = getApplicationContext();
        int maxQuoteLength = 380;
        // Quotes are cut at whole sentences to roughly 380 characters of sentence text before
        // layout.
        String quote = truncateText(quoteText, maxQuoteLength);
        AssetManager am = context.getAssets();
        Typeface typeface = Typeface.createFromAsset(am, "ui/Poppins-Regular.ttf");
        // RGB_565 stores 16 bits per pixel and has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565);
        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
        Canvas canvas = new Canvas(bitmap);
        // Gives a text width of 1024 - 350 = 674 px, which with the 175 px margin below leaves 175
        // px on each side.
        int width = canvas.getWidth() - 350;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Disables density scaling so the asset decodes at its stored pixel size.
        options.inScaled = false;
        try {
            AssetManager assetManager = getAssets();
            InputStream istr = assetManager.open("sharebg.png");
            Bitmap bmp = BitmapFactory.decodeStream(istr, null, options);
            istr.close();
            // Stretched to 1350x1350 and drawn at the origin, so only its top-left 1024x1024 part
            // appears on the canvas. If the asset fails to load, the text is still drawn and
            // saved.
            Bitmap finalBitmap = scaleBitmap(bmp, 1350, 1350);
            canvas.save();
            canvas.drawBitmap(finalBitmap, 0, 0, null);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int margin = 175;
        StaticLayout staticLayout;
        String fontColor = "#333333";
        int textSize = 40;
        staticLayout = createTextLayout(typeface, textSize, fontColor, width, quote);
        //draw quote text over canvas
        int lines = staticLayout.getLineCount();
        // Each extra line moves the block up by 25 px. For example, 1 line starts at y = 605, and
        // 5 lines start at 605 - 100 = 505.
        int yposition = 605 - 25 * (lines - 1);
        canvas.save();
        canvas.translate(margin, yposition);
        staticLayout.draw(canvas);
        canvas.restore();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        byte[] byteArray = bytes.toByteArray();
        try {
            // Deletes the previous image before writing. openFileOutput writes into getFilesDir,
            // the same place the share methods read from.
            File oldImage = context.getFileStreamPath("image.png");
            if (oldImage != null && oldImage.exists()) {
                oldImage.delete();
            }
            FileOutputStream fo = context.openFileOutput("image.png", Context.MODE_PRIVATE);
            fo.write(byteArray);
            fo.flush();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openStorePage() {
        final Context context = getApplicationContext();
        // Tries the store app's market scheme first. The catch falls back to the web page when no
        // activity handles it.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store as a separate document task and keeps it out of this app's history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    @Override
    public void shareToFacebook(){
        try {
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            String imagePath = getFilesDirPath(getApplicationContext())+"/image.png";
            // decodeFile reads the image.png written by createShareImage from the files directory.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            SharePhoto photo = new SharePhoto.Builder().
                    setBitmap(bitmap).
                    build();
            SharePhotoContent content = new SharePhotoContent.Builder().
                    addPhoto(photo).
                    build();

            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            });

            // The dialog is shown only if the SDK reports it can display photo content; otherwise
            // nothing happens.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                shareDialog.show(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------ANDROID LIFECYCLE ADAPTER
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs both as the activity's own onStart and, through AndroidLauncher_LifecycleAdapter,
        // on the process ON_START event.
        super.onStart();
        Log.v("publi", "ON_START");
        // App-open ads are shown only after a stored consent, read from the same preference the
        // consent flow writes.
        if(Gdx.app.getPreferences("fortunecookies").getBoolean("consent",false)){
            showAppOpenAdIfAvailable();
        }
    }

    //-------------------ANDROID ACTIVITY LIFECYCLE CALLBACKS
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stores this launcher, not the activity passed in.
        currentActivity = this;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = this;
    };

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    //-------------------APP
    @Override
    protected void onCreate(Bundle save) {
        StartupHook.install(this);
        super.onCreate(save);
        // Must come first among the setup steps. requestConsentInfo's failure path needs
        // gdxListener, and setupBannerLayout needs gdxView. setupBannerLayout in turn must precede
        // initAds, whose callback loads into bannerAdView.
        initGdxView();
        requestConsentInfo();
        setupBannerLayout();
        initAds();
        initAnalytics();
        // Registers with the process lifecycle, so ON_START of the whole app also reaches onStart
        // through AndroidLauncher_LifecycleAdapter, not only the activity's own start. Not in the
        // constructor: while the app is started, addObserver calls onStart at once, and there the
        // activity is not attached yet.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The process lifecycle lives as long as the process, so without removal it would keep
        // this destroyed activity and keep calling its onStart.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    /**
     * An inner class, so it can reach bannerContainer; showBannerIfLoaded posts it to the UI
     * thread.
     */
    class OnShowBannerRunnable implements Runnable {
        @Override
        public void run() {
            bannerContainer.setVisibility(View.VISIBLE);
        }
    }



}
