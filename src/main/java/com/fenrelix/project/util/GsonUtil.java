/*
 * Wraps Gson for JSON reading and writing, with a new Gson per call. Syntax errors are logged
 * under the class tag instead of thrown, so the parse methods report failure through their return
 * value.
 */
package com.fenrelix.project.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    private static final String TAG = "GsonUtil";

    public static <T> T parse(String response, Class<T> clz) {
        Gson gson = new Gson();
        // Stays null on a syntax error, so callers must null-check the result.
        T ret = null;
        try {
            ret = gson.fromJson(response, clz);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return ret;
    }

    public static <T> T parse(String response, Type type) {
        Gson gson = new Gson();
        T ret = null;
        try {
            ret = gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return ret;
    }

    public static <T> List<T> parseList(String response, Type type) {
        // The preset empty list is what a syntax error returns. A successful parse replaces it,
        // and for a null or empty input Gson returns null instead.
        List<T> ret = new ArrayList<T>();
        Gson gson = new Gson();
        try {
            ret = gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, e.getMessage());
        }
        return ret;
    }

    public static String toJson(Object obj){
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

}
