/*
 * Robolectric tests that drive MainActivity through its lifecycle with a fake back camera. They
 * feed synthetic preview frames through the camera's preview callback, then check history rows,
 * the started DetailScreen Intent, torch and camera switching, stored flags and ad behaviour.
 * addBackCamera registers camera 0 before every test. start() must run before camera() or show(),
 * since both read the controller's activity. Assertions follow show() directly, so the tests rely
 * on decoding finishing inside the preview callback.
 */
package com.ralvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.barcodereader.qrcodereader.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Context context = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> controller;

	@Before
	public void addBackCamera() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	MainActivity start() {
		// setup() runs create, start, postCreate, resume and visible in turn, so the activity is
		// already resumed when it is returned.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	Camera camera() {
		CompoundBarcodeView view = controller.get().findViewById(R.id.qr_barcode);
		// Reads the view's package-private camera field by reflection. It is null while the
		// activity is paused, as pauseReleasesCameraAndResumeOpensIt checks.
		return ReflectionHelpers.getField(view.getBarcodeView(), "camera");
	}

	/** Shows the camera a 640x480 NV21 frame holding a QR code for text. */
	void show(String text, boolean inverted) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// 640*480 = 307200 luminance bytes, then 153600 chroma bytes that stay zero; a luminance
		// source reads only the first plane.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// The 300x300 matrix, quiet zone included, is painted into the top-left corner.
				// Everything else counts as light.
				boolean dark = x < 300 && y < 300 && code.get(x, y);
				// Dark modules get 0 and light ones 255; with inverted set the comparison flips,
				// so a dark module gets 255 and the background 0.
				frame[y * 640 + x] = (byte) (dark != inverted ? 0 : 255);
			}
		}
		// Delivers the frame straight to the callback the scanner registered, as if the camera had
		// produced it.
		shadowOf(camera()).invokePreviewCallback(frame);
	}

	int rows() {
		return new HistoryDatabase(context).getHistory().size();
	}

	@Test
	public void startShowsScanScreenAndWritesFirstRunFlags() {
		MainActivity activity = start();
		assertNotNull(activity.findViewById(R.id.qr_barcode));
		assertNotNull(activity.findViewById(R.id.btFlash));
		assertNotNull(activity.findViewById(R.id.btcamera));
		// Starting the activity must record that the first run is over and store
		// CheckAutoOpenBrowser as false.
		assertFalse(context.getSharedPreferences("QRApp", 0).getBoolean("firstRun", true));
		assertFalse(new AppPrefs(context).getFlag("CheckAutoOpenBrowser"));
	}

	@Test
	public void scanSavesOnceAndOpensDetailScreen() throws Exception {
		MainActivity activity = start();
		show("hello 1", false);
		// Index 0 is the newest entry, as StorageTest shows the history is listed newest first.
		assertEquals("hello 1", new HistoryDatabase(context).getHistory().get(0).getContent());
		// getNextStartedActivity removes the Intent it returns, so the second scan below is
		// checked by a fresh call.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailScreen.class.getName(), detail.getComponent().getClassName());
		BarcodeResult result = (BarcodeResult) detail.getSerializableExtra("KEY");
		assertEquals("hello 1", result.getContent());
		assertTrue(Long.parseLong(result.getDate()) > 0);
		assertTrue(result.getBitmap().length > 0);
		// One tone and one vibration, because unset flags such as CheckSound and CheckVibrate read
		// true through getFlag.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// Pause and resume rearm decoding. The same text then opens a detail screen again, but the
		// row count stays 1 because the database keeps each content once.
		controller.pause().resume();
		show("hello 1", false);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, rows());
	}

	@Test
	public void detailScreenShowsTheScan() throws Exception {
		MainActivity activity = start();
		show("hello 1", false);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		// Builds the detail activity from the very Intent the scanner started, so the serialized
		// extra must survive the round trip.
		DetailScreen screen = Robolectric.buildActivity(DetailScreen.class, detail).setup().get();
		assertEquals("hello 1", ((TextView) screen.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void flashButtonTurnsTorchOnAndOff() {
		MainActivity activity = start();
		View flash = activity.findViewById(R.id.btFlash);
		flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		// Each read passes the opposite of the expected value as default, so it passes only if the
		// flag was actually written.
		assertTrue(new AppPrefs(context).getFlagWithDefault("CheckFlashState", false));
		flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		assertFalse(new AppPrefs(context).getFlagWithDefault("CheckFlashState", true));
	}

	@Test
	public void cameraButtonSwitchesToFrontAndBack() {
		// Added before start() so the front camera already exists when the button looks for one.
		// The ids 1 then 0 show the button toggles between the two.
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		View button = start().findViewById(R.id.btcamera);
		button.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		button.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The camera now held, the back one reopened, must still be open after the switch.
		assertFalse(shadowOf(camera()).isReleased());
	}

	@Test
	public void cameraButtonWithoutFrontCameraKeepsBackCamera() {
		MainActivity activity = start();
		Camera back = camera();
		activity.findViewById(R.id.btcamera).performClick();
		// With only a back camera, the click must keep the very same open Camera object rather
		// than reopen it.
		assertSame(back, camera());
		assertFalse(shadowOf(back).isReleased());
	}

	@Test
	public void scanOptionsApplyOnResume() throws Exception {
		start();
		// By default inverted codes are not looked for, so this frame decodes to nothing and no
		// row is saved.
		show("inverted", true);
		assertEquals(0, rows());

		AppPrefs prefs = new AppPrefs(context);
		prefs.setFlag("CheckInvert", true);
		prefs.setFlag("CheckSound", false);
		prefs.setFlag("CheckVibrate", false);
		// The new flags take effect only after pause and resume. Auto focus is expected on the
		// reopened camera.
		controller.pause().resume();
		assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera().getParameters().getFocusMode());
		show("inverted", true);
		assertEquals(1, rows());
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void pauseReleasesCameraAndResumeOpensIt() {
		start();
		// Set to true before pausing, so reading false afterwards shows that pause itself writes
		// the torch state off.
		new AppPrefs(context).setFlag("CheckFlashState", true);
		Camera first = camera();
		controller.pause();
		assertTrue(shadowOf(first).isReleased());
		assertNull(camera());
		assertFalse(new AppPrefs(context).getFlagWithDefault("CheckFlashState", true));
		controller.resume();
		assertTrue(shadowOf(camera()).isPreviewing());
		// Runs the rest of the lifecycle so that destroy happens after the camera was already
		// released.
		controller.pause().stop().destroy();
	}

	@Test
	public void bannerShowsAndInterstitialReloadsAfterClose() {
		start();
		// Runs the ad callbacks that were posted to the main looper, including the banner's loaded
		// callback.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adView).getVisibility());
		// Showing the ad clears its loaded state and posts a close. The close handler is expected
		// to request a new ad, so a() is true again after the next idle.
		ScanFragment.instance.interstitialAd.b();
		assertFalse(ScanFragment.instance.interstitialAd.a());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ScanFragment.instance.interstitialAd.a());
	}
}
