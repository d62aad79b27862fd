// Stand-in for the AdMob SDK's AdSize, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidthDp;
    private final int mHeightDp;

    public AdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    /**
     * Scales dp by display density only, unlike AdMob, where special sizes such as FULL_WIDTH give
     * the screen width.
     */
    public int getWidthInPixels(Context context) {
        return Math.round(mWidthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeightDp * context.getResources().getDisplayMetrics().density);
    }
}
