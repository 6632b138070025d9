/*
 * Builds a new mutable HashMap that holds exactly one key-value pair.
 */
package app.tile;

import java.util.HashMap;

/** 小工具：生成只含一个键值对的 HashMap。 */
public final class MapUtil {
    public static HashMap<String, String> singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
