package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads ad listener under its shrunk name: a() hears an ad loaded, c() hears
 * it closed.
 */
public abstract class a_2 {

	public void a() {
	}

	public void c() {
	}
}
