/*
 * Turns an ArrayList of Integer into a Gson JSON array string and back, passing null straight
 * through both ways; the TypeToken gives Gson the full generic type when reading.
 */
package com.drasato.mlc.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IntegerListConverter {

    public static String toJson(ArrayList<Integer> listOfIntegers){

        if(listOfIntegers==null){
            return null;
        }
        return new Gson().toJson(listOfIntegers,new TypeToken<ArrayList<Integer>>(){}.getType());
    }

    public static ArrayList<Integer> fromJson(String json){
        if(json==null){
            return null;
        }
        return new Gson().fromJson(json,new TypeToken<ArrayList<Integer>>(){}.getType());
    }

}
