package com.google.a.e.a;

/**
 * Replacement for the scan result under its shrunk name: what one scan read, and the date it was
 * read, in epoch milliseconds.
 */
public final class a {
	private final String contents;
	private final String formatName;
	private final byte[] rawBytes;
	private final Integer orientation;
	private final String errorCorrectionLevel;
	private final String imagePath;
	/**
	 * The date and its accessors have no counterpart in the library's scan result, which holds
	 * only what the scan read.
	 */
	private long date;

	public a(String contents, String formatName, byte[] rawBytes, Integer orientation,
			String errorCorrectionLevel, String imagePath) {
		this.contents = contents;
		this.formatName = formatName;
		this.rawBytes = rawBytes;
		this.orientation = orientation;
		this.errorCorrectionLevel = errorCorrectionLevel;
		this.imagePath = imagePath;
	}

	public String a() {
		return contents;
	}

	public String b() {
		return formatName;
	}

	public String c() {
		return imagePath;
	}

	public long d() {
		return date;
	}

	public void a(long date) {
		this.date = date;
	}
}
