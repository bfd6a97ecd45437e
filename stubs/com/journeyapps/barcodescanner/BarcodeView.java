/*
 * Opening, releasing and torch calls all act at once on the caller's thread, whereas the library's
 * BarcodeView does its camera work on a background thread.
 */
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

import com.journeyapps.barcodescanner.a.CameraSettings;

/**
 * Replacement for the scanner library's camera view: it holds the camera settings and, in the
 * field camera, the open camera. The preview is not drawn; its frames go to the preview callback.
 */
public class BarcodeView extends View {
	private CameraSettings cameraSettings = new CameraSettings();
	Camera camera;

	public BarcodeView(Context context) {
		super(context);
	}

	public CameraSettings getCameraSettings() {
		return cameraSettings;
	}

	void open(boolean autoFocus, Camera.PreviewCallback callback) {
		int id = cameraSettings.getRequestedCameraId();
		camera = id == -1 ? Camera.open() : Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_AUTO
				: Camera.Parameters.FOCUS_MODE_FIXED);
		camera.setParameters(parameters);
		camera.setPreviewCallback(callback);
		camera.startPreview();
	}

	void release() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
					: Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}
}
