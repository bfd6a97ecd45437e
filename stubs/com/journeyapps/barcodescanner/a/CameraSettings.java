package com.journeyapps.barcodescanner.a;

/**
 * Replacement for the scanner library's camera settings: the requested camera id (-1, the default
 * back camera) and auto torch, as the shrunk setters a(int) and b(boolean) set them.
 */
public class CameraSettings {
	private int requestedCameraId = -1;
	private boolean autoTorch = false;

	public void a(int requestedCameraId) {
		this.requestedCameraId = requestedCameraId;
	}

	public int getRequestedCameraId() {
		return requestedCameraId;
	}

	/**
	 * Only stored here, while the library switches the torch by ambient light when this is set.
	 */
	public void b(boolean autoTorch) {
		this.autoTorch = autoTorch;
	}
}
