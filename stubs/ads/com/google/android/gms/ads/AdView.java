// Stand-in for Google Mobile Ads' banner, which is not served here: a plain grey strip that never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * This never loads an ad, unlike the real banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
