/*
 * Keeps the sticker catalogue in a version-1 SQLite database, stickers.db, whose one StickerMaster
 * table onCreate builds and fills from SEED_STICKERS. getAllStickers returns every row in
 * insertion order as StickerBean objects. A list position therefore names the same sticker for
 * every caller that reads the table.
 */
package com.calvidor.hairbeardstylepro.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvidor.hairbeardstylepro.beans.StickerBean;

import java.util.ArrayList;

/**
 * The sticker table: each sticker's category (SCNAME) and image file (IMAGENAME), seeded when the
 * database is first created.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    /**
     * Inserted in this order, so AUTOINCREMENT assigns Id 1 to 4 in this order, and getAllStickers
     * keeps it with ORDER BY Id.
     */
    private static final String[][] SEED_STICKERS = {
            {"Hair Style", "hair1.png"},
            {"Hair Style", "hair2.png"},
            {"Beard", "beard1.png"},
            {"Beard", "beard2.png"}};

    public DatabaseAdapter(Context context) {
        // Raising the version number calls onUpgrade, which changes nothing.
        super(context, "stickers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE StickerMaster (Id INTEGER PRIMARY KEY AUTOINCREMENT, SCNAME TEXT NOT NULL, IMAGENAME TEXT NOT NULL)");
        for (String[] sticker : SEED_STICKERS) {
            // Bound arguments, so a value with spaces or quotes, such as "Hair Style", needs no
            // escaping.
            db.execSQL("INSERT INTO StickerMaster (SCNAME, IMAGENAME) VALUES (?, ?)", sticker);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<StickerBean> getAllStickers() {
        ArrayList<StickerBean> stickerBeans = new ArrayList<>();
        // getReadableDatabase creates and seeds the database on first use.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SCNAME, IMAGENAME FROM StickerMaster ORDER BY Id", null);
        while (cursor.moveToNext()) {
            stickerBeans.add(new StickerBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        // Closes the helper's database after each read, so every call opens it again.
        close();
        return stickerBeans;
    }
}
