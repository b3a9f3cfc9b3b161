package com.example.registrytool.custom;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 使用 Gson 来实现 java 对象到 json 字符串，以及 json 字符串到 java对象的转换
 * 需引入 com.google.code.gson 第三方包
 */
public class GsonUtils {
    /**
     * One shared Gson instance; it is never reassigned, so the null checks below always pass.
     */
    private static Gson gson = new Gson();

    private GsonUtils() {

    }

    /**
     * 将 object 对象转成 json 字符串
     *
     * @param object
     * @return
     */
    public static String toGsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }


    /**
     * json字符串转成Map的集合:
     * <p>
     * List<Map<String, T>> list = GsonUtils.jsonToListMaps(json);
     *
     * @param <T>
     * @return
     */
    public static <T> List<Map<String, T>> jsonToListMaps(String json) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased at runtime, so values come back as Gson's default types, such as Double
            // for numbers, not the requested T.
            list = gson.fromJson(json,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }


    /**
     * json字符串转成Map的对象:
     * <p>
     * Map<String, T> maps = GsonUtils.jsonToMaps(json);
     *
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> jsonToMaps(String json) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(json, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     * 解决泛型问题
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // Empty or null input returns null rather than an empty list; non-array JSON throws from
        // getAsJsonArray.
        if (TextUtils.isEmpty(json)) return null;
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        // Each element is parsed with the concrete class, which avoids the erasure problem of a
        // generic TypeToken.
        for (final JsonElement elem : array) {
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 将A实体类对象 转换为 B实体类对象
     *
     * @param ins  A实体类对象
     * @param outs B实体类class
     * @param <T>
     * @return
     */
    public static <A, T> T modelAconvertoB(A ins, Class<T> outs) {
        // Copies matching fields by JSON round trip; any failure returns null instead of throwing.
        try {
            Gson gson = new Gson();
            String gsoning = gson.toJson(ins);
            return gson.fromJson(gsoning, outs);
        } catch (Exception e) {
            return null;
        }
    }
}
