/*
 * Keeps scan history in the SQLite table BarCodeDetails, with at most one row per distinct
 * content. saveScan inserts rows, and deleteEntry and clearHistory remove them. getHistory reads
 * every row back as a BarcodeResult by walking the cursor from last to first. A version change
 * drops the table and recreates it, so upgrades discard all stored scans.
 */
package com.ralvilix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class HistoryDatabase extends SQLiteOpenHelper {


    public HistoryDatabase(Context context)
    {
        // Database file "BarCodeData" at version 1; raising this number makes onUpgrade run on
        // existing installs.
        super(context, "BarCodeData", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // content is UNIQUE, so inserting a content already stored fails instead of adding a
        // duplicate row.
        db.execSQL("CREATE TABLE BarCodeDetails(id INTEGER PRIMARY KEY,content TEXT UNIQUE,date TEXT,image TEXT,format TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)  {
        // Drops the table without copying rows, so every saved scan is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS BarCodeDetails");
        onCreate(db);
    }

    public boolean saveScan(String content, String format, String date,
                            String imagePath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", content);
        contentValues.put("date", date);
        contentValues.put("format", format);

        contentValues.put("image", imagePath);

        try {
          // insert returns -1 on failure, for example a repeated content; that case is only
          // logged, and the existing row with its earlier date stays.
          long result= db.insert("BarCodeDetails",null, contentValues);

          if(result>-1){
              Log.e("database","Inserterd");
          }
          else{
              Log.e("database", "failed");
          }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Returns true whatever the insert outcome.
        return true;
    }
    public void deleteEntry(String content)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches content exactly; since content is unique, at most one row is removed.
        db.delete("BarCodeDetails", "content=?", new String[] { content });
    }

    public void clearHistory()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause deletes every row.
        db.delete("BarCodeDetails", null, null);

    }

    public ArrayList<BarcodeResult> getHistory() {
        ArrayList<BarcodeResult> infoList = new ArrayList<BarcodeResult>();
        String query = "select * from BarCodeDetails";
        Cursor cursor = null;
        try {
            cursor = this.getReadableDatabase().rawQuery(query, null);
            if (cursor.getCount() > 0) {
                // Starting at the last row and stepping back reverses the order the query returns,
                // which has no ORDER BY.
                cursor.moveToLast();
                while (!cursor.isBeforeFirst()) {
                    // bitmap stays null here, because the table stores only the image path.
                    BarcodeResult entry = new BarcodeResult();

                    entry.setContent(cursor.getString(cursor
                            .getColumnIndex("content")));
                    entry.setFormat(cursor.getString(cursor
                            .getColumnIndex("format")));
                    entry.setDate(cursor.getString(cursor
                            .getColumnIndex("date")));

                    entry.setImagePath(cursor.getString(cursor
                            .getColumnIndex("image")));

                    infoList.add(entry);
                    cursor.moveToPrevious();

                }
            }
        } catch (Exception e) {
            // On error, the rows collected so far are still returned.
            e.printStackTrace();

        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor != null)
                cursor.close();
        }

        return infoList;
    }
}
