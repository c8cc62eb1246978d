// Stand-in for the management node's utilities: JSON with Gson.
package org.fenlario.utils.gson;

import com.google.gson.Gson;

public class JSONObjectUtil {
    private static final Gson gson = new Gson();

    public static <T> T rehashObject(Object obj, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(obj), type);
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T toObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
