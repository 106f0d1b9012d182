// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

/**
 * A banner placement. It stays empty; each getAd() is answered with requestCompleted.
 */
public class MMAdView extends View implements MMAd {

    private final AdAnswer answer = new AdAnswer();

    public MMAdView(Context context) {
        super(context);
    }

    /** Empty, it is only as tall as setHeight asks. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getSuggestedMinimumHeight());
    }

    public void setApid(String apid) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setHeight(int height) {
        setMinimumHeight(height);
    }

    public void setListener(RequestListener listener) {
        answer.setListener(listener);
    }

    /** Asks for a new banner. */
    public void getAd() {
        answer.answer(this);
    }
}
