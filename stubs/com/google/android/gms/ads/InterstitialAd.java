// Stand-in for the Google Mobile Ads library, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** A request loads the ad at once; a shown ad is closed, as by the person, on the main thread's next turn. */
public class InterstitialAd {

	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Unlike the real library, which loads asynchronously, isLoaded is true as soon as this
	 * returns.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "interstitial requested");
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("Ads", "interstitial shown");
		new Handler(Looper.getMainLooper()).post(() -> {
			Log.i("Ads", "interstitial closed");
			if (listener != null) {
				listener.onAdClosed();
			}
		});
	}
}
