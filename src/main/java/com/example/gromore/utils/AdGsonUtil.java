/*
 * Thin wrappers over Gson that turn JSON text into objects and back, creating a new Gson instance
 * on each call and logging syntax errors instead of throwing them.
 */
package com.example.gromore.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdGsonUtil {

    private static final String TAG = "GsonUtil";


    /**
     * 解析json数据
     */
    public static <T> T parse(String jsonString, Class<T> classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(jsonString, classOfT);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            t = null;
        }
        return t;
    }


    /**
     * 解析json数据
     */
    public static <T> T parse(String jsonString, Type type) {
        // The Type overload serves generic targets, such as parameterized types, that a Class
        // object cannot express.
        T t = null;
        try {
            t = new Gson().fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
            t = null;
        }
        return t;
    }


    public static <T> List<T> parseList(String jsonString, Type type) {
        // Starting with an empty list means malformed input yields an empty list rather than null,
        // unlike the parse methods.
        List<T> list = new ArrayList<>();
        try {
            list = new Gson().fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return list;
    }


    public static String toJson(Object t) {
        return new Gson().toJson(t);
    }


}
