// Stand-in for the AdMob SDK's MobileAds, which is not served here: no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }
}
