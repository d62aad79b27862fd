/*
 * Static helpers that forward ad, event and tweet requests and a few other actions to AppActivity,
 * plus a tablet check based on screen configuration. The image tweet first copies the file into
 * the public Pictures directory and tweets that copy, with a null image if the copy fails.
 */
package info.mygames888.sen;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.cpp.AppActivity;

public class PlatformUtil
{

    public static void setUpAd(String appID, String bannerID, String interstitialID) {
        AppActivity.getActivity().setUpAd(appID, bannerID, interstitialID);
    }

    public static void removeAd()
    {
        AppActivity.getActivity().removeAd();
    }

    public static void showIntersAd()
    {
        Log.d("PlatformUtil", "showIntersAd");
        AppActivity.getActivity().showIntersAd();
    }

    public static void moreGames() {
        AppActivity.moreGames();
    }

    public static void rateIt() {
        AppActivity.rateIt();
    }

    public static void roborogue() {
        AppActivity.roborogue();
    }

    public static boolean isTablet() {
        Context context = AppActivity.getContext();
        // The tablet threshold is a 600dp smallest width, so 411 gives false and 800 gives true.
        return (context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    public static void logEvent(String eventName) {
        AppActivity.getActivity().logEvent(eventName);
    }

    public static void tweet(String content, String imagePath) {
        // Below Android M the storage check is skipped. On M and later the copy and tweet run only
        // when the check returns true, and otherwise nothing is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppActivity.checkPermissionStorageAccess()) {
            Uri imageUri = saveImageToExternalDirectory(Uri.parse(imagePath));
            AppActivity.tweet(imageUri, content);
        }
    }

    public static void tweet(String content) {
        AppActivity.tweet(null, content);
    }

    private static String getFilename(Uri uri) {
        return uri.getLastPathSegment();
    }

    private static Uri saveImageToExternalDirectory(Uri uri) {
        // The target keeps the source's last path segment as its file name, so a path ending in
        // shot.png becomes Pictures/shot.png and overwrites any existing file with that name.
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getFilename(uri));
        File in = new File(uri.getPath());
        try {
            copyFile(in, out);
        } catch (Exception ignored) {
            return null;
        }
        return Uri.fromFile(out);
    }

    private static void copyFile(File in, File out) throws Exception {
        try (InputStream fis = new FileInputStream(in);
             OutputStream fos = new FileOutputStream(out)) {
            byte[] buf = new byte[1024];
            int len;
            // The loop copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        }
    }
}
