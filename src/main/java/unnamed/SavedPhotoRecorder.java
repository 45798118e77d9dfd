package unnamed;

/**
 * Remembers the last picture the camera saved.
 */
class SavedPhotoRecorder {
    private static final String TABLE = "bitmap_util";
    private static final String KEY = "last_saved_picture";

    static void record(String path) {
        PreferenceUtils.putString(TABLE, KEY, path);
    }
}
