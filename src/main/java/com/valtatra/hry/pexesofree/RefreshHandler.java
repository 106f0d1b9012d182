package com.valtatra.hry.pexesofree;

import android.os.Handler;

import com.millennialmedia.android.MMAdView;

/**
 * Keeps a banner fresh: while its fragment is resumed it asks the banner for an ad at once and
 * then every REFRESH_INTERVAL milliseconds; paused, it stops asking.
 */
public class RefreshHandler extends Handler implements Runnable {

	public static final long REFRESH_INTERVAL = 30000;

	private final MMAdView adView;

	public RefreshHandler(MMAdView adView) {
		this.adView = adView;
	}

	public void onResume() {
		removeCallbacks(this);
		post(this);
	}

	public void onPause() {
		removeCallbacks(this);
	}

	@Override
	public void run() {
		adView.getAd();
		postDelayed(this, REFRESH_INTERVAL);
	}
}
