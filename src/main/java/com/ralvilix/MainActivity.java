/*
 * Hosts the scan screen as a platform fragment in the window's content area.
 */
package com.ralvilix;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: puts the scan screen on screen when first created.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, because the fragment manager restores the existing fragment
		// itself; adding it again would stack a second scanner.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new ScanFragment()).commit();
		}
	}
}
