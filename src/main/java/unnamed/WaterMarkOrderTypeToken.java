/*
 * Gson type token capturing List<Integer> so JSON arrays deserialize as integer lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WaterMarkOrderTypeToken extends TypeToken<List<Integer>> {
}
