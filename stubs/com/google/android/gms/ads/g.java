package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads interstitial under its shrunk name: a request fills at once, and
 * showing the ad closes it at once. The listener's callbacks are posted to the main thread.
 */
public class g {
	String adUnitId;
	a_2 listener;
	boolean loaded = false;

	public g(Context context) {
	}

	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/**
	 * Loads at once and never checks the ad unit id; the Mobile Ads interstitial throws
	 * IllegalStateException when none was set.
	 */
	public void a(c_2 request) {
		loaded = true;
		post(true);
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (loaded) {
			loaded = false;
			post(false);
		}
	}

	private void post(final boolean loadedEvent) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				if (loadedEvent) {
					listener.a();
				} else {
					listener.c();
				}
			}
		});
	}
}
