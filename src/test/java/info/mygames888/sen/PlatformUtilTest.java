/*
 * Checks the PlatformUtil calls against AppActivity and the ad, billing and analytics stubs under
 * Robolectric, with a fresh activity for each test. installTwitter registers a composer activity
 * in the Twitter package that accepts ACTION_SEND for any type, so tweet's resolveActivity finds
 * it. Tests that skip it exercise the web-page fallback. nextStarted pops started intents in order
 * and returns null once none are left.
 */
package info.mygames888.sen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {
    private AppActivity activity;

    @Before
    public void launch() {
        // get() keeps the activity so tests can read its views and shadows.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installTwitter() throws Exception {
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, filter);
    }

    @Test
    public void launchedActivityIsTheContext() {
        assertSame(activity, AppActivity.getActivity());
        assertSame(activity, AppActivity.getContext());
        // rateIt's URL is built from this package name, as checked in storePagesOpen.
        assertEquals("info.mygames888.sen", activity.getPackageName());
        assertFalse(PlatformUtil.isTablet());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAtSw600dp() {
        assertTrue(PlatformUtil.isTablet());
    }

    @Test
    public void bannerShownThenRemoved() {
        ViewGroup screen = activity.findViewById(android.R.id.content);
        PlatformUtil.setUpAd("app", "banner", "inters");
        // The activity sets no content view, so the banner is the only child.
        AdView banner = (AdView) screen.getChildAt(0);
        assertEquals("banner", banner.getAdUnitId());
        // loadAd is what makes the stub banner visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        PlatformUtil.removeAd();
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() {
        PlatformUtil.showIntersAd();
        // Before setUpAd there is no interstitial, so no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());

        PlatformUtil.setUpAd("app", "banner", "inters");
        PlatformUtil.showIntersAd();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        PlatformUtil.showIntersAd();
        // show cleared the loaded flag, so a second call while the first ad is open shows nothing
        // new.
        assertSame(first, ShadowDialog.getLatestDialog());

        first.dismiss();
        // The dismiss callback is delivered through the main looper, so idling it runs onAdClosed,
        // which reloads the ad.
        shadowOf(Looper.getMainLooper()).idle();
        PlatformUtil.showIntersAd();
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logEventReachesAnalytics() {
        PlatformUtil.logEvent("stage_clear");
        // The stub analytics logs each event under the tag FirebaseAnalytics.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("stage_clear"));
    }

    @Test
    public void storePagesOpen() {
        PlatformUtil.rateIt();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=info.mygames888.sen"), nextStarted().getData());
        PlatformUtil.roborogue();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=info.mygames888.roborogue"), nextStarted().getData());
        PlatformUtil.moreGames();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/search?q=pub:mygames888"), intent.getData());
    }

    @Test
    public void tweetsGoToTwitterApp() throws Exception {
        installTwitter();
        PlatformUtil.tweet("hello");
        Intent text = nextStarted();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("com.twitter.android", text.getPackage());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(text.getParcelableExtra(Intent.EXTRA_STREAM));

        // With permission granted, tweet copies the image into the public Pictures folder and
        // sends that copy's file Uri.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = new File(activity.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        PlatformUtil.tweet("score", image.getPath());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shot.png");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals(Uri.fromFile(copy), nextStarted().getParcelableExtra(Intent.EXTRA_STREAM));

        // An image that can't be copied gives a text-only tweet.
        PlatformUtil.tweet("score", new File(activity.getCacheDir(), "missing.png").getPath());
        Intent textOnly = nextStarted();
        assertEquals("score", textOnly.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tweetWithoutPermissionAsksAndSendsNothing() throws Exception {
        installTwitter();
        // No permission is granted here, so the image is never read.
        PlatformUtil.tweet("score", new File(activity.getCacheDir(), "shot.png").getPath());
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission request appears as a started activity. The null that follows shows that
        // no tweet was sent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
    }

    @Test
    public void tweetWithoutTwitterOpensWebPage() {
        PlatformUtil.tweet("a b&c");
        // Uri.encode turns the space into %20 and & into %26.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=a%20b%26c"), nextStarted().getData());
    }
}
