package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * MStore 的数据库：表 mstore(module, key, value)，同一 module 下的 key 唯一
 */
public class MStoreDbHelper extends SQLiteOpenHelper {

    public MStoreDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS mstore (module TEXT, key TEXT, value TEXT, PRIMARY KEY (module, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS mstore");
        onCreate(db);
    }
}
