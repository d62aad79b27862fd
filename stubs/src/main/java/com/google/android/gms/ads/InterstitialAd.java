// Stand-in for the AdMob SDK's InterstitialAd, which is not served here: a loaded ad shows as a
// plain full-screen dialog, and closing it tells the AdListener.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        // No ad service is reached, so the unit id picks nothing.
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(mContext);
        ad.setBackgroundColor(Color.rgb(33, 150, 243));
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> mAdListener.onAdClosed());
        dialog.show();
    }
}
