/*
 * Converts between JSON text and Java objects with Gson. Each method builds its own Gson instance,
 * so the methods share no state and can be called in any order.
 */
package com.A1798505630.cxb.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    /**
     * Returns whatever Gson produces for the whole text, with no catching, so malformed JSON
     * throws to the caller instead of returning null.
     */
    public static <T> T jsonToBean(String jsonResult, Class<T> clz){
        Gson gson = new Gson();
        T t = gson.fromJson(jsonResult, clz);
        return t;
    }

    /**
     * 对象转json串
     * @param obj
     * @return
     */
    public static String bean2String(Object obj){
        Gson gson = new Gson();
        String s = gson.toJson(obj);
        return s;
    }


    public static <T> String listToJsonString(List<T> list) {
        // A null list becomes the four-character text "null" rather than a null reference.
        return (list == null) ? "null" : new Gson().toJson(list);
    }

    /**
     * 由json创建出bean列表
     *
     * @param jsonResult
     * @param clz
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String jsonResult, Class<T> clz) {
        List<T> lst;
        try {
            Gson gson = new Gson();
            lst = new ArrayList<T>();
            // Each array element is converted on its own with the element class, which avoids
            // needing a generic type token for List<T>.
            JsonArray array = new JsonParser().parse(jsonResult).getAsJsonArray();
            for (JsonElement elem : array) {
                lst.add(gson.fromJson(elem, clz));
            }
        } catch (Exception e) {
            // Any failure, such as text that is not a JSON array, yields null rather than a partly
            // filled list.
            lst = null;
        }
        return lst;

    }

}
