// Stand-in for the Google Mobile Ads SDK, not served here: it loads no ad, keeps what it is given
// and shows a plain strip as high as a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdRequest richiesta;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest richiesta) {
        this.richiesta = richiesta;
    }

    public void destroy() {
        richiesta = null;
    }

    @Override
    protected void onMeasure(int larghezza, int altezza) {
        int banner = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, larghezza), resolveSize(banner, altezza));
    }
}
