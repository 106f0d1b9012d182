// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers an ad's requests on the main looper: requestCompleted goes to the listener that the ad
 * has when the answer is delivered.
 */
class AdAnswer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestListener listener;

    void setListener(RequestListener listener) {
        this.listener = listener;
    }

    void answer(final MMAd ad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.requestCompleted(ad);
                }
            }
        });
    }
}
