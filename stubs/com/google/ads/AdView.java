/*
 * Stand-in for the ad SDK's banner view, which is not to be had here: an empty strip of a
 * banner's height that loads and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    /** Takes the banner's height, not the whole height that wrap_content offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (adSize.height * density));
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
