// Stand-in for the Google Mobile Ads library, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A plain view in the banner's place. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only logs; the real AdView fetches and shows a banner.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "banner requested");
	}
}
