// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

/**
 * Callbacks of an ad request.
 */
public interface RequestListener {

    void MMAdOverlayLaunched(MMAd ad);

    void MMAdOverlayClosed(MMAd ad);

    void MMAdRequestIsCaching(MMAd ad);

    void onSingleTap(MMAd ad);

    void requestCompleted(MMAd ad);

    void requestFailed(MMAd ad, MMException exception);

    /**
     * Ignores every callback; override the ones you need.
     */
    class RequestListenerImpl implements RequestListener {
        @Override
        public void MMAdOverlayLaunched(MMAd ad) {
        }

        @Override
        public void MMAdOverlayClosed(MMAd ad) {
        }

        @Override
        public void MMAdRequestIsCaching(MMAd ad) {
        }

        @Override
        public void onSingleTap(MMAd ad) {
        }

        @Override
        public void requestCompleted(MMAd ad) {
        }

        @Override
        public void requestFailed(MMAd ad, MMException exception) {
        }
    }
}
