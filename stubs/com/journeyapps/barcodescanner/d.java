/*
 * Unlike the zxing-android-embedded capture manager, which decodes on a background thread, this
 * one decodes each frame synchronously inside the camera's preview callback. The result then goes
 * straight to the h callback.
 */
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.a.h;

import java.util.EnumMap;
import java.util.Map;

/**
 * Replacement for the scanner library's capture manager under its shrunk name. c() opens the camera
 * that the view's settings name; after b(), preview frames are decoded by zxing until one holds a
 * code, whose result goes to the callback as an Intent with the extras of a scan result.
 */
public class d {
	private Activity activity;
	private CompoundBarcodeView barcodeView;
	private h callback;
	private boolean decoding = false;
	private boolean vibrate = false;
	private boolean beep = false;
	private boolean autoFocus = false;
	private boolean inverted = false;
	private MultiFormatReader reader = new MultiFormatReader();
	private Camera.Size previewSize;

	public d(Activity activity, CompoundBarcodeView barcodeView) {
		this.activity = activity;
		this.barcodeView = barcodeView;
	}

	// Nothing in the intent or the saved state configures this replacement: it keeps no state.
	public void a(Intent intent, Bundle savedInstanceState) {
	}

	public void a(Bundle outState) {
	}

	public void b() {
		decoding = true;
	}

	/** Opens the camera; the hints and the preview size are set here once, not on every frame. */
	public void c() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (inverted) {
			hints.put(DecodeHintType.ALSO_INVERTED, Boolean.TRUE);
		}
		reader.setHints(hints);
		BarcodeView view = barcodeView.getBarcodeView();
		view.open(autoFocus, new Camera.PreviewCallback() {
			public void onPreviewFrame(byte[] data, Camera camera) {
				decode(data);
			}
		});
		previewSize = view.camera.getParameters().getPreviewSize();
	}

	public void d() {
		barcodeView.getBarcodeView().release();
	}

	public void e() {
		d();
	}

	public void a(int cameraId) {
		barcodeView.getBarcodeView().getCameraSettings().a(cameraId);
	}

	public void a(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void b(boolean beep) {
		this.beep = beep;
	}

	public void c(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	public void d(boolean inverted) {
		this.inverted = inverted;
	}

	public void a(h callback) {
		this.callback = callback;
	}

	private void decode(byte[] data) {
		if (!decoding) {
			return;
		}
		int width = previewSize.width;
		int height = previewSize.height;
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one.
			return;
		}
		decoding = false;
		if (beep) {
			// A ToneGenerator tone stands in for the library's BeepManager, which plays a bundled
			// sound through MediaPlayer.
			new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP);
		}
		if (vibrate) {
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
		}
		Intent intent = new Intent();
		// Only these extras are set. The library's result Intent also carries the byte segments
		// and the saved barcode image path.
		intent.putExtra("SCAN_RESULT", result.getText());
		intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
		intent.putExtra("SCAN_RESULT_BYTES", result.getRawBytes());
		Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
		if (metadata != null) {
			Object orientation = metadata.get(ResultMetadataType.ORIENTATION);
			if (orientation != null) {
				intent.putExtra("SCAN_RESULT_ORIENTATION", ((Integer) orientation).intValue());
			}
			Object level = metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
			if (level != null) {
				intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level.toString());
			}
		}
		callback.a(intent);
	}
}
