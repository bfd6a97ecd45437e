package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mobile-ads banner: a plain view whose every request fills at once, with the
 * loaded callback posted to the main thread. Nothing is fetched or shown.
 */
public class AdView extends View {
	a_2 listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void a(c_2 request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** Resume, pause and destroy: the stand-in has nothing running to change. */
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
