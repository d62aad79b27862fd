// Stand-in for the AdMob SDK's banner AdView, which is not served here: a plain view of one solid
// colour at the banner's size, shown once it is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 152, 0));
        setVisibility(INVISIBLE);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
    }
}
