/*
 * Maps JSON text or an org.json object onto a given class with a fresh Gson on each call. Any
 * parse failure is logged and returns null instead of throwing.
 */
package com.drasato.mlc.utils;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonUtils {

   public static Object fromJson(String jsonString, Class dataObjectClass){
       try {
           return new Gson().fromJson(jsonString,dataObjectClass);
       } catch (Exception e) {
           Log.e("funngageerror",e.getMessage() + " error");
           return null;
       }
   }

    public static Object fromJsonObject(JSONObject jsonObject, Class dataObjectClass) {
        try {
            // String.valueOf gives the object's JSON text, or the text "null" for a null object.
            return new Gson().fromJson(String.valueOf(jsonObject),dataObjectClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
