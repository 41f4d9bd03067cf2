/*
 * Stores rows of three integers (a time duration, a category and an active/passive value) in one
 * SQLite table. Writes go through VeriEkle and VeriDuzenle, which each open a writable connection,
 * write one row and close it. Reads go through getData, which returns a cursor over
 * caller-supplied SQL.
 */
package com.zenronex.bestywallpapers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
    /**
     * Changing this number makes the helper call onUpgrade on the next open of an existing
     * database.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "WALLDODB";
    private static final String DATABASE_TABLE = "WALLDO_TABLE";
    private static final String ROW_ID = "id";
    private static final String ROW_TIMEDURATION = "timeduration";
    private static final String ROW_CATEGORY = "category";
    private static final String ROW_ACTIVEPASSIVE = "activepassive";
    public Database (Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate (SQLiteDatabase db){
        String CREATE_TABLE = "CREATE TABLE " + DATABASE_TABLE + "("
                + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ROW_TIMEDURATION + " INTEGER , " +
                ROW_CATEGORY + " INTEGER , " +
                ROW_ACTIVEPASSIVE + " INTEGER " +")";

        db.execSQL(CREATE_TABLE);
    }
    @Override
    public void onUpgrade (SQLiteDatabase db,int oldVersion,int newVersion){
        onCreate(db);
    }
    public void VeriEkle (int timeduration,int category,int activepassive){//veri ekleme veritabanına
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ROW_TIMEDURATION, timeduration);
            contentValues.put(ROW_CATEGORY, category);
            contentValues.put(ROW_ACTIVEPASSIVE, activepassive);
            db.insert(DATABASE_TABLE, null, contentValues);
        }
        catch (Exception p){
        }
        // Runs after the try block, so the connection is closed even when building or running the
        // insert throws.
        db.close();
    }
    public void VeriDuzenle(String id, int timeduration, int category,int activepassive) {//düzenleme veritabannında
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ROW_TIMEDURATION, timeduration);
            contentValues.put(ROW_CATEGORY, category);
            contentValues.put(ROW_ACTIVEPASSIVE, activepassive);
            // The id string is bound to the placeholder. A value matching no row updates nothing,
            // and on a match all three columns are overwritten.
            db.update(DATABASE_TABLE, contentValues, ROW_ID + " = ?", new String[]{id});
        }
        catch (Exception p){
        }
        db.close();
    }
    /**
     * Runs the given SQL verbatim and returns the live cursor, which the caller must close. The
     * connection stays open so the cursor remains readable.
     */
    public Cursor getData(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql, null);
    }
}
