/*
 * Keeps the seven columns MainActivity projects in an in-memory SQLite table. Queries pass the
 * projection, selection and sort order straight to SQLite, so MainActivity's "datetaken DESC" is
 * applied here. add() turns a File into a row and goes through the ContentResolver, so it needs
 * the provider registered first. insert returns the URI with the new row id appended; delete and
 * update change nothing, and getType returns null.
 */
package com.cytetra.instagetloanwin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The host's part for the tests and the start: the device's MediaStore video table, held in
 * SQLite, filled as the media scanner would fill it.
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each registration of the provider starts
        // with an empty table.
        database = SQLiteDatabase.create(null);
        // The column names are the values of the MediaStore.Video.Media constants, so
        // MainActivity's projection and sort order resolve here unchanged.
        database.execSQL("CREATE TABLE video (_data TEXT, _display_name TEXT, datetaken INTEGER, _size INTEGER, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored: every query reads the video table.
        return database.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which would end up as the appended id.
        return ContentUris.withAppendedId(uri, database.insert("video", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** Adds one video file as the media scanner does: its folder is its bucket. */
    public static void add(ContentResolver resolver, File file, long size, long duration, long dateTaken) {
        // The file needs a parent; a bare name gives null here and the getPath call below throws.
        File folder = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DURATION, duration);
        // The bucket id is the hash of the lower-cased folder path, so every file in a folder
        // shares one bucket. For example, trip.mp4 and party.mp4 both land in the /sdcard/Movies
        // bucket.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()));
        // The display name is the folder's last segment, such as "Camera" for /sdcard/DCIM/Camera.
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
