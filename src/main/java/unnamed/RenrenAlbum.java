package unnamed;

import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 人人网的相册
 */
public class RenrenAlbum {
    public String aid;
    public String name;
    public int size;

    /**
     * 解析photos.getAlbums返回的相册数组，出错时返回null
     */
    public static List<RenrenAlbum> parseList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<RenrenAlbum> albums = new ArrayList<RenrenAlbum>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RenrenAlbum album = new RenrenAlbum();
                album.aid = object.optString("aid");
                album.name = object.optString("name");
                album.size = object.optInt("size");
                albums.add(album);
            }
            return albums;
        } catch (Exception e) {
            Debug.e(e.toString());
            return null;
        }
    }
}
