/*
 * Forwards the native game's platform calls to Android and its libraries: purchases, restores and
 * price queries go to the shared BillingService, and each result comes back as onSuccess or
 * onFailure on the given JavaPaymentListener. It also shows a banner and interstitial ads, logs
 * analytics events, opens store pages and tweets through intents, and asks for storage permission.
 * onCreate stores the instance in sActivity, and every static method reaches the activity through
 * it, so onCreate must run before any of them. removeAd and showIntersAd do nothing until setUpAd
 * has created the ads.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import info.mygames888.sen.JavaPaymentListener;

/**
 * The game's activity, launched by Android; the native game reaches it through Payment and PlatformUtil.
 */
public class AppActivity extends Activity {
    /**
     * The package id is appended; for this game's package that gives
     * ...details?id=info.mygames888.sen.
     */
    private static final String STORE_PAGE_URL = "https://play.google.com/store/apps/details?id=";
    private static final String MORE_GAMES_URL = "https://play.google.com/store/search?q=pub:mygames888";
    private static final String ROBOROGUE_PACKAGE = "info.mygames888.roborogue";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";
    private static final int REQUEST_STORAGE = 1;

    /**
     * Set in onCreate and read by every static method.
     */
    private static AppActivity sActivity;

    private BillingService mBilling;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so that static callers can find the activity once it exists.
        sActivity = this;
        mBilling = BillingService.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static AppActivity getActivity() {
        return sActivity;
    }

    public static Context getContext() {
        return sActivity;
    }

    /**
     * Synchronous: the listener gets exactly one answer, either the product id or a failure.
     */
    public void purchase(String id, JavaPaymentListener listener) {
        if (mBilling.purchase(id)) {
            listener.onSuccess(id);
        } else {
            listener.onFailure();
        }
    }

    /**
     * When nothing is owned, the only answer is one onFailure, because the loop over the empty
     * list then runs zero times. Otherwise there is one onSuccess for each owned product id.
     */
    public void restore(JavaPaymentListener listener) {
        List<String> owned = mBilling.getOwnedProducts();
        if (owned.isEmpty()) {
            listener.onFailure();
        }
        for (String productId : owned) {
            listener.onSuccess(productId);
        }
    }

    /**
     * The price text, such as "$0.99", comes back through the same onSuccess used for product ids.
     * A null price means the product is not listed.
     */
    public void getPaymentItemPrice(String id, JavaPaymentListener listener) {
        String price = mBilling.getPrice(id);
        if (price == null) {
            listener.onFailure();
        } else {
            listener.onSuccess(price);
        }
    }

    // The native game calls the ad methods from its own thread; views are touched on the UI thread.
    public void setUpAd(String appID, String bannerID, String interstitialID) {
        // All of the setup runs as a single UI task, so a later removeAd or showIntersAd posted
        // from the same thread runs after it.
        runOnUiThread(() -> {
            MobileAds.initialize(this, appID);
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(bannerID);
            // WRAP_CONTENT lets the AdView size itself, and the gravity pins it to the bottom
            // centre over the game's content.
            addContentView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            mAdView.loadAd(new AdRequest.Builder().build());

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(interstitialID);
            // Loads the next ad once the current one closes, so the following showIntersAd has
            // something to show.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            // This first load lets the very first showIntersAd succeed.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        });
    }

    public void removeAd() {
        runOnUiThread(() -> {
            // Clearing mAdView makes a second call, or a call before setUpAd, do nothing.
            if (mAdView != null) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                mAdView = null;
            }
        });
    }

    public void showIntersAd() {
        runOnUiThread(() -> {
            // An ad that is still loading, or one not yet reloaded after the last show, is skipped
            // rather than queued.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        });
    }

    public void logEvent(String eventName) {
        // A null bundle sends the event without parameters.
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    public static void rateIt() {
        openUrl(STORE_PAGE_URL + sActivity.getPackageName());
    }

    public static void roborogue() {
        openUrl(STORE_PAGE_URL + ROBOROGUE_PACKAGE);
    }

    public static void moreGames() {
        openUrl(MORE_GAMES_URL);
    }

    private static void openUrl(String url) {
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** True when storage may be written; otherwise asks the user for it and returns false. */
    public static boolean checkPermissionStorageAccess() {
        if (sActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so this returns false at once and the caller must try again
        // after the user answers.
        sActivity.requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    /** Sends content to the Twitter app, with imageUri as its picture unless null; without the app, opens the web page. */
    public static void tweet(Uri imageUri, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Limits the intent to the Twitter app, so resolveActivity below only finds that app.
        intent.setPackage(TWITTER_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (imageUri == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        // When the Twitter app is missing, the image is dropped and only the encoded text goes to
        // the web page. For example, "a b&c" becomes text=a%20b%26c.
        if (intent.resolveActivity(sActivity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_URL + Uri.encode(content)));
        }
        sActivity.startActivity(intent);
    }
}
