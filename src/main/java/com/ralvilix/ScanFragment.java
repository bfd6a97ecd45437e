/*
 * Runs the scanning screen. a() inflates the layout, marks first run, wires the camera-switch and
 * flash buttons, and requests ads. o() rebuilds the scanner through setupScanner, applying the
 * sound, vibrate, autofocus and invert flags from AppPrefs. Each decoded Intent is parsed, saved
 * to HistoryDatabase, and packed with a PNG snapshot of the camera view into a BarcodeResult,
 * which then opens DetailScreen. The flash state is kept in the "CheckFlashState" flag rather than
 * in a field; d() and p() set it back to false.
 */
package com.ralvilix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.b.n;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.barcodereader.qrcodereader.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.a.h;

import java.io.ByteArrayOutputStream;

public class ScanFragment extends n {
	/**
	 * Separate "QRApp" preferences file, used here only for the firstRun marker.
	 */
	SharedPreferences sharedPrefs = null;

	public static ScanFragment instance;
	/**
	 * Assigned in a(); setupScanner and the click listeners read it, so a() must run before them.
	 */
	public static AppPrefs prefs;
	g interstitialAd;

	SharedPreferences.Editor editor;

	ImageView flashButton;
	ImageView cameraButton;
	boolean flashOn = false;
	boolean usingFrontCamera = false;

	View rootView;
	Bundle savedState;

	private CompoundBarcodeView barcodeView;
	private AdView adView;
	private com.journeyapps.barcodescanner.d captureManager;


	HistoryDatabase database;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.main_screen, container, false);

		sharedPrefs = g().getSharedPreferences("QRApp",
				g().MODE_PRIVATE);

		instance = this;
		prefs = new AppPrefs(g());
		savedState = savedInstanceState;

		// Runs only while firstRun is unset. It then stores firstRun as false and sets
		// CheckAutoOpenBrowser to false, because getFlag would otherwise read that unset key as
		// true.
		if (sharedPrefs.getBoolean("firstRun", true)) {
			editor = sharedPrefs.edit();
			editor.putBoolean("firstRun", false);
			editor.commit();

			prefs.setFlag("CheckAutoOpenBrowser",false);
		}

		flashButton = rootView.findViewById(R.id.btFlash);
		cameraButton = rootView.findViewById(R.id.btcamera);

		cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!usingFrontCamera) {

						// findFrontCameraId returns -1 when no front camera exists, so the click
						// then changes nothing and usingFrontCamera stays false.
						if (findFrontCameraId() > -1) {

							// Both branches use the same order: d() before the camera change, then
							// c() after it.
							captureManager.d();
							captureManager.a(findFrontCameraId());
							usingFrontCamera = true;
							captureManager.c();
						}
				} else {
					captureManager.d();
					barcodeView.getBarcodeView().getCameraSettings().a(-1);
					usingFrontCamera = false;
					captureManager.c();
				}
			}
		});

		flashButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the stored flag instead of flashOn, so after d() or p() reset it to false,
				// the next click takes the first branch.
				flashOn = prefs.getFlagWithDefault("CheckFlashState", false);
				if (!flashOn) {
					prefs.setFlag("CheckFlashState", true);
						barcodeView.c();
				} else {
						prefs.setFlag("CheckFlashState", false);
						barcodeView.d();
						barcodeView.getBarcodeView().getCameraSettings()
								.b(false);
				}
			}
		});

		database = new HistoryDatabase(g());

		interstitialAd = new g(g());
		interstitialAd
				.a(h().getString(R.string.interstitial_ad_unit_id));
		interstitialAd.a(new a_2() {
			@Override
			public void c() {
				loadAd();
			}
		});

		loadAd();

		adView = rootView.findViewById(R.id.adView);
		c_2 adRequest = new c_2.a().a();
		adView.a(adRequest);

		adView.setAdListener(new a_2() {
			@Override
			public void a() {
				super.a();
				adView.setVisibility(View.VISIBLE);
			}
		});
		return rootView;
	}

	/**
	 * Looks up barcodeView again and creates a new captureManager from the host intent and
	 * savedState on every call. Because o() calls this each time, the previous manager is
	 * replaced.
	 */
	private void setupScanner() {
		barcodeView = rootView
				.findViewById(R.id.qr_barcode);

		// camera setting
		barcodeView.getBarcodeView().getCameraSettings().b(false);
		barcodeView.getBarcodeView().setDrawingCacheEnabled(true);
		barcodeView.setStatusText("");

		captureManager = new com.journeyapps.barcodescanner.d(g(), barcodeView);
		captureManager.a(g().getIntent(), savedState);
		captureManager.b();
		captureManager.d(true);

		captureManager.a(new h() {
			@Override
			public void a(Intent intent) {
				// parseResult turns the extras into a result object, then the current time in
				// milliseconds is passed to its a(long).
				com.google.a.e.a.a result = ScanFragment.this.parseResult(intent);
				result.a(System.currentTimeMillis());

				Bundle bundle = new Bundle();

				// This bundle is never sent anywhere. Only its BarcodeBitmapImage bytes reach
				// barcodeResult, and containsKey below is true because the array is put just
				// before.
				bundle.putInt("BarcodeIndex", 0);
				bundle.putString("BarcodeContant", result.a());
				bundle.putString("BarcodeFormat", result.b());
				bundle.putString("BarcodeDate", result.d() + "");
				bundle.putString("BarcodeImagePath", result.c());

				// Snapshot taken from the view's drawing cache and encoded as PNG, a lossless
				// format, so the quality value of 100 has no effect.
				Bitmap image = getBitmapFromView(barcodeView.getBarcodeView());
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				image.compress(Bitmap.CompressFormat.PNG, 100, stream);
				bundle.putByteArray("BarcodeBitmapImage", stream.toByteArray());

				// Saved before DetailScreen starts; a repeated content fails the UNIQUE
				// constraint, so history keeps the first scan's date.
				database.saveScan(result.a(), result.b(), result.d() + "", result.c());

				BarcodeResult barcodeResult = new BarcodeResult();
				barcodeResult.setContent(result.a());
				barcodeResult.setFormat(result.b());
				barcodeResult.setDate(result.d() + "");
				barcodeResult.setImagePath(result.c());

				if (bundle.containsKey("BarcodeBitmapImage")) {
					barcodeResult.setBitmap(bundle.getByteArray("BarcodeBitmapImage"));


				}
				Intent detailIntent=new Intent(g(),
						DetailScreen.class);
				// If DetailScreen is already in the task, the activities above it are cleared and
				// that instance receives this intent.
				detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				detailIntent.putExtra("KEY", barcodeResult);
				ScanFragment.this.a(detailIntent);
				// interstitialAd.b() runs only when a() returns true.
				if (interstitialAd.a()) {
					interstitialAd.b();
				}
			}
		});

		// getFlag treats unset keys as true, so autofocus, sound and vibrate start on, while
		// CheckInvert is read with a false default.
		if (prefs.getFlag("CheckAutoFocus")) {

			captureManager.c(true);
		} else {
			captureManager.c(false);
		}

		if (prefs.getFlag("CheckSound")) {
			captureManager.b(true);
		} else {
			captureManager.b(false);
		}
		if (prefs.getFlag("CheckVibrate")) {

			captureManager.a(true);

		} else {
			captureManager.a(false);
		}
		if (prefs.getFlagWithDefault("CheckInvert", false)) {
			// This later call to d() replaces the d(true) made during setup, so the CheckInvert
			// flag decides the final value.
			captureManager.d(true);
		} else {
			captureManager.d(false);
		}

	}


	/**
	 * Returns the index of the first front-facing camera, or -1 when there are no cameras or none
	 * faces front.
	 */
	private int findFrontCameraId() {
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras != 0) {
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraId = i;

					break;
				}
			}

		} else {
			return -1;
		}
		return cameraId;
	}

	/**
	 * Rebuilds a result from the "SCAN_RESULT" extras. A missing orientation extra comes back as
	 * Integer.MIN_VALUE, which is mapped to a null orientation.
	 */
	public com.google.a.e.a.a parseResult(Intent intent) {
		String contents = intent.getStringExtra("SCAN_RESULT");
		String formatName = intent
				.getStringExtra("SCAN_RESULT_FORMAT");
		byte[] rawBytes = intent
				.getByteArrayExtra("SCAN_RESULT_BYTES");
		int intentOrientation = intent.getIntExtra(
				"SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
		Integer orientation = (intentOrientation == Integer.MIN_VALUE) ? null
				: intentOrientation;
		String errorCorrectionLevel = intent
				.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
		String strImgPath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH");
		return new com.google.a.e.a.a(contents, formatName, rawBytes, orientation,
				errorCorrectionLevel, strImgPath);
	}

	private Bitmap getBitmapFromView(View view) {
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache();
	}

	@Override
	public void e(Bundle savedInstanceState) {

		super.e(savedInstanceState);
		// captureManager exists only after setupScanner has run from o(), so this depends on o()
		// having been called first.
		captureManager.a(savedInstanceState);
	}

	@Override
	public void o() {
		super.o();
		if (adView != null)
			adView.a();

		// A new scanner is built on every o() before c() is called on it.
		setupScanner();
		captureManager.c();
	}

	@Override
	public void d() {
		super.d();
		prefs.setFlag("CheckFlashState",false);

	}
	@Override
	public void p() {
		super.p();
		if (adView != null)
			adView.b();
		captureManager.d();
		// Resetting the flag keeps the next flash click from reading a stale true.
		prefs.setFlag("CheckFlashState",false);

	}

	@Override
	public void q() {
		super.q();
		if (adView != null)
			adView.c();
		captureManager.e();
	}

	/**
	 * Builds a new request each time; the listener's c() callback calls this again, so another
	 * request follows each such callback.
	 */
	private void loadAd() {
		c_2 adRequest = new c_2.a().a();
		interstitialAd.a(adRequest);
	}

}
