/*
 * Walks through every bridge call under Robolectric in order and prints what happens; it makes no
 * assertions. NativeGame stands in for the native side and prints its two callbacks. The activity
 * is launched first because the static calls reach it. setUpAd comes before showIntersAd so that a
 * loaded interstitial exists. Each link call is followed by printStarted, which pops the intent it
 * started. The first tweet opens the web page because no Twitter app is installed. The screenshot
 * tweet prints the permission request, because storage access is not granted here.
 */
package info.mygames888.sen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: Android launches AppActivity, and this plays the native game's calls through JNI. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    static class NativeGame extends JavaPaymentListener {
        NativeGame() {
            // The 1 comes back as the delegate argument of both callbacks.
            super(1);
        }

        @Override
        public void onPaymentSuccess(long delegate, String productId) {
            System.out.println("  native onPaymentSuccess: " + productId);
        }

        @Override
        public void onPaymentFailure(long delegate) {
            System.out.println("  native onPaymentFailure");
        }
    }

    @Test
    public void play() {
        // Sends the log lines of the MobileAds and FirebaseAnalytics stubs to the console.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeGame game = new NativeGame();

        System.out.println("isTablet: " + PlatformUtil.isTablet());
        Payment.purchase("sample_item", game);
        Payment.restore("sample_item", game);
        Payment.getPaymentItemPrice("sample_item", game);

        PlatformUtil.setUpAd("sample-app", "sample-banner", "sample-interstitial");
        PlatformUtil.showIntersAd();
        // getLatestDialog is null when no dialog has been shown, hence the null check.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        System.out.println("interstitial showing: " + (interstitial != null && interstitial.isShowing()));
        ViewGroup screen = activity.findViewById(android.R.id.content);
        // The banner is counted here, because setUpAd runs at once on the test's main thread.
        System.out.println("views on screen: " + screen.getChildCount());
        PlatformUtil.removeAd();
        System.out.println("views on screen after removeAd: " + screen.getChildCount());
        PlatformUtil.logEvent("game_start");

        PlatformUtil.rateIt();
        printStarted(activity);
        PlatformUtil.roborogue();
        printStarted(activity);
        PlatformUtil.moreGames();
        printStarted(activity);
        PlatformUtil.tweet("Playing sen");
        printStarted(activity);
        PlatformUtil.tweet("My score", activity.getCacheDir() + "/screenshot.png");
        printStarted(activity);
    }

    private static void printStarted(AppActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + started.getAction() + " " + started.getData());
    }
}
