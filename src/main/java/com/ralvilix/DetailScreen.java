/*
 * Reads the scan from the launching Intent once, in onCreate, and fills three views from it.
 * Nothing is read again later, so changes made to the stored entry after launch do not show here.
 */
package com.ralvilix;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.barcodereader.qrcodereader.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the BarcodeResult given as extra "KEY": its content, its date and the captured image.
 */
public class DetailScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_screen);

		// A missing "KEY" extra leaves result null, and the next line then throws
		// NullPointerException.
		BarcodeResult result = (BarcodeResult) getIntent().getSerializableExtra("KEY");
		((TextView) findViewById(R.id.content)).setText(result.getContent());
		// The date is stored as epoch milliseconds in a decimal string.
		((TextView) findViewById(R.id.date)).setText(DateFormat.getDateTimeInstance()
				.format(new Date(Long.parseLong(result.getDate()))));

		byte[] image = result.getBitmap();
		// Without image bytes the image view keeps its layout default. Bytes that cannot be
		// decoded make decodeByteArray return null, which clears the view.
		if (image != null) {
			((ImageView) findViewById(R.id.image)).setImageBitmap(
					BitmapFactory.decodeByteArray(image, 0, image.length));
		}
	}
}
