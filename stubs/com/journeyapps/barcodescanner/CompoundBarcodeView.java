package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Replacement for the scanner library's compound view: the camera view with a status text over
 * it, and the torch switch: c() on, d() off.
 */
public class CompoundBarcodeView extends FrameLayout {
	private BarcodeView barcodeView;
	private TextView statusView;

	/**
	 * No viewfinder is added, unlike the library view, which draws one over the camera preview.
	 */
	public CompoundBarcodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barcodeView = new BarcodeView(context);
		addView(barcodeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		statusView = new TextView(context);
		addView(statusView);
	}

	public BarcodeView getBarcodeView() {
		return barcodeView;
	}

	public void setStatusText(String text) {
		statusView.setText(text);
	}

	public void c() {
		barcodeView.setTorch(true);
	}

	public void d() {
		barcodeView.setTorch(false);
	}
}
