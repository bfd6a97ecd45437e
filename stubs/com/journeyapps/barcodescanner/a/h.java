package com.journeyapps.barcodescanner.a;

import android.content.Intent;

/**
 * Replacement for the scanner library's result callback under its shrunk name: a(Intent) gets one
 * scan's result as the extras of an Intent.
 */
public interface h {

	void a(Intent intent);
}
