/*
 * Carries one scan's content, format, date, image path and optional image bytes. It is
 * Serializable so ScanFragment can pass it to DetailScreen as an Intent extra. The constructor
 * starts the text fields empty.
 */
package com.ralvilix;

import java.io.Serializable;

public class BarcodeResult implements Serializable {
    String content;
    String date;
    String format;

    String imagePath;
    /**
     * Null until setBitmap is called; ScanFragment fills it with PNG bytes of the camera view,
     * while HistoryDatabase never sets it.
     */
    byte[] bitmap;

    public BarcodeResult() {
        content = "";
        format = "";
        date = "";
        imagePath = "";
        bitmap=null;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }

    public String getDate() {
        return date;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
    public byte[] getBitmap() {
        return bitmap;
    }

}
