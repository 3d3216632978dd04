/*
 * Holds one lazily created Gson instance, shared through getInstance, and a parse helper that
 * turns failures into null.
 */
package com.peldadex.btcomlib.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static GsonUtils instance;
    private Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 解析失败返回null,不抛异常
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Malformed JSON or a type mismatch is printed and yields null, so a caller gets the same
        // result for bad text as for the JSON literal null.
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
