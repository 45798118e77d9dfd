// Stand-in for the device's media provider (authority "media", MediaStore.Images.Media), which Robolectric does not
// have: one SQLite table of images. Like the real provider it fills _id, bucket_id, bucket_display_name and
// date_added from the row's file path on insert. install() registers it with Robolectric's ContentResolver and, as
// on a device, puts the public folders (DCIM, Pictures, ...) under the sdcard root (Robolectric keeps them apart).
package stubhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.buildContentProvider(DeviceMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER,"
                        + " datetaken INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0, width INTEGER,"
                        + " height INTEGER, _size INTEGER, description TEXT, latitude DOUBLE, longitude DOUBLE)");
            }
            @Override public void onUpgrade(SQLiteDatabase d, int o, int n) { }
        }.getWritableDatabase();
        return true;
    }

    /** Adds the selection of a content://media/.../images/media/ID uri. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return selection;
        return "_id=" + last + (selection == null ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(Media.DATA));
        String dir = file.getParent();
        row.put(Media.BUCKET_ID, String.valueOf(dir.toLowerCase().hashCode()));
        row.put(Media.BUCKET_DISPLAY_NAME, new File(dir).getName());
        if (!row.containsKey(Media.DATE_ADDED)) row.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (!row.containsKey(Media.DISPLAY_NAME)) row.put(Media.DISPLAY_NAME, file.getName());
        row.put(Media.SIZE, file.length());
        long id = db.insert("images", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
