// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

import android.content.Context;

/**
 * A full-screen ad. Each fetch() is answered with requestCompleted; display() shows nothing.
 */
public class MMInterstitial implements MMAd {

    private final AdAnswer answer = new AdAnswer();

    public MMInterstitial(Context context) {
    }

    public void setApid(String apid) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setListener(RequestListener listener) {
        answer.setListener(listener);
    }

    public void fetch() {
        answer.answer(this);
    }

    public void display() {
    }
}
