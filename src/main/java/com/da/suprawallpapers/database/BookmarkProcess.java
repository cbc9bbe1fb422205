/*
 * Stores bookmarks in a private SQLite database, one row per bookmark holding an autoincrement id,
 * the image id and the URL. Every public method opens the database, which also creates the table
 * if it is missing, runs one statement and closes it again. No connection is held between calls,
 * and callers need no setup order.
 */
package com.da.suprawallpapers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.da.suprawallpapers.object.ImageBookmark;

import java.util.ArrayList;

/**
 * Keeps the bookmarks in one SQLite table in the app's own storage.
 */
public class BookmarkProcess {
	private static SQLiteDatabase open(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("bookmark.db", Context.MODE_PRIVATE, null);
		// IF NOT EXISTS makes this harmless on every open: the first call on a fresh install makes
		// the table, and later calls leave it and its rows as they are.
		db.execSQL("CREATE TABLE IF NOT EXISTS bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, idImage TEXT, urlImage TEXT)");
		return db;
	}

	/** Returns every bookmark in the order they were added. */
	public static ArrayList<ImageBookmark> getListBookmark(Context context) {
		ArrayList<ImageBookmark> arr = new ArrayList<ImageBookmark>();
		SQLiteDatabase db = open(context);
		Cursor cursor = db.rawQuery("SELECT idImage, urlImage FROM bookmark ORDER BY id", null);
		while (cursor.moveToNext()) {
			ImageBookmark bookmark = new ImageBookmark();
			bookmark.setIdImage(cursor.getString(0));
			bookmark.setImageBookmark(cursor.getString(1));
			arr.add(bookmark);
		}
		cursor.close();
		db.close();
		return arr;
	}

	public static void insertBookmark(Context context, ImageBookmark bookmark) {
		SQLiteDatabase db = open(context);
		// Nothing stops duplicates: inserting the same pair twice makes two rows.
		db.execSQL("INSERT INTO bookmark (idImage, urlImage) VALUES (?, ?)",
				new Object[] { bookmark.getIdImage(), bookmark.getImageBookmark() });
		db.close();
	}

	public static void deleteBookmark(Context context, String idImage, String urlImage) {
		SQLiteDatabase db = open(context);
		// Both columns must match, and every matching row is deleted, so duplicates go together; a
		// null argument binds NULL, and "= NULL" matches no row.
		db.execSQL("DELETE FROM bookmark WHERE idImage = ? AND urlImage = ?", new Object[] { idImage, urlImage });
		db.close();
	}
}
