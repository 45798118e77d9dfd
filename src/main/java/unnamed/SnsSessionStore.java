/*
 * Keeps a login session in a single shared preferences file opened through
 * DecodeSharedPreferences: access token, user name, and the raw user-info JSON with the time it
 * was saved. needUserInfoRefresh compares that save time with a caller-given age in seconds, and
 * getUserInfo turns the stored JSON into a FacebookUserInfo through parseUserInfo. Each writer
 * commits synchronously, and clearSharedPrefs removes every key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.util.DecodeSharedPreferences;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONObject;

public class SnsSessionStore
{

    public SnsSessionStore()
    {
    }

    /**
     * Does nothing on a null context; otherwise erases every key in the file, including the token,
     * name, user info and its save time.
     */
    public static void clearSharedPrefs(Context context)
    {
        if (context != null)
        {
            SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse.
     */
    public static FacebookUserInfo getUserInfo(Context context)
    {
        String s = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).getString("USERINFO", null);
        return parseUserInfo(s);
    }

    /**
     * Returns an empty string, not null, when no name was saved.
     */
    public static String getUserName(Context context)
    {
        return DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).getString("userName", "");
    }

    /**
     * l is the maximum age in seconds, and the method returns true when the info is older than
     * that. A missing save time reads as 0, which lies far in the past, so it counts as stale. A
     * save time in the future is reset to now and still returns true. E.g. with l=10, info saved
     * 5000 ms ago gives false and info saved 12000 ms ago gives true.
     */
    public static boolean needUserInfoRefresh(Context context, long l)
    {
        boolean flag = true;
        SharedPreferences sharedpreferences = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768);
        long l1 = sharedpreferences.getLong("USERINFO_UPDATE_TIME", 0L);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 < 0L)
            sharedpreferences.edit().putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis()).commit();
        else if (l2 - l1 <= 1000L * l)
            flag = false;
        return flag;
    }

    /**
     * id is required, so JSON without it makes the method return null. Any exception is logged,
     * and the partly filled object is discarded.
     */
    public static FacebookUserInfo parseUserInfo(String s)
    {
        FacebookUserInfo facebookuserinfo = null;
        if (!TextUtils.isEmpty(s))
        {
            FacebookUserInfo facebookuserinfo1 = new FacebookUserInfo();
            try
            {
                JSONObject jsonobject1 = new JSONObject(s);
                facebookuserinfo1.id = jsonobject1.getString("id");
                facebookuserinfo1.name = jsonobject1.optString("name");
                facebookuserinfo1.gender = jsonobject1.optString("gender");
                // Gender is coded "1" for male and "2" for anything else, including a missing
                // value, since optString then gives an empty string.
                if (facebookuserinfo1.gender.equals("male"))
                    facebookuserinfo1.gender = "1";
                else
                    facebookuserinfo1.gender = "2";
                facebookuserinfo1.link = jsonobject1.optString("link");
                // location is read as text and parsed as its own JSON object, which needs both id
                // and name. A missing field throws, and the catch then discards the whole result.
                String s1 = jsonobject1.optString("location", null);
                if (!TextUtils.isEmpty(s1))
                {
                    JSONObject jsonobject = new JSONObject(s1);
                    facebookuserinfo1.locationId = jsonobject.getString("id");
                    String s2 = jsonobject.getString("name");
                    if (!TextUtils.isEmpty(s2))
                    {
                        // Splits the location name on comma-space: the first part becomes city and
                        // the second, if any, region. A name with parts X, Y gives city X and
                        // region Y, and any further parts are ignored.
                        String as[] = s2.split(", ");
                        if (as != null && as.length > 0)
                        {
                            facebookuserinfo1.city = as[0];
                            if (as.length > 1)
                                facebookuserinfo1.region = as[1];
                        }
                    }
                }
                facebookuserinfo = facebookuserinfo1;
            }
            catch (Exception exception)
            {
                Debug.e(exception.toString());
            }
        }
        return facebookuserinfo;
    }

    /**
     * Skips the write when either the context or the token is null.
     */
    public static void saveAccessToken(Context context, String s)
    {
        if (context != null && s != null)
        {
            SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).edit();
            editor.putString("access_token", s);
            editor.commit();
        }
    }

    /**
     * Also stamps USERINFO_UPDATE_TIME with the current time, which needUserInfoRefresh reads, and
     * returns the result of commit.
     */
    public static boolean saveUserInfo(Context context, String s)
    {
        SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).edit();
        editor.putString("USERINFO", s);
        editor.putLong("USERINFO_UPDATE_TIME", System.currentTimeMillis());
        return editor.commit();
    }

    public static void saveUserName(Context context, String s)
    {
        SharedPreferences.Editor editor = DecodeSharedPreferences.getDecodeSharedPreferences(context, "com_facebook_sdk_android", 32768).edit();
        editor.putString("userName", s);
        editor.commit();
    }
}
