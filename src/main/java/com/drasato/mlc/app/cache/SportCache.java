/*
 * Keeps three static string lists for the life of the process; the getters hand out the live
 * lists, so callers fill and read them directly and every screen shares the same contents.
 */
package com.drasato.mlc.app.cache;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SportCache {
        private static ArrayList<String> data = new ArrayList<>();
        private static ArrayList<String> sportIplay = new ArrayList<>();
        private static ArrayList<String> sportIfollow = new ArrayList<>();
        private static ArrayList<Integer> selectedSearchFriendList = new ArrayList<>();
        private String status;

  /**
   * No copy is made; adding to the returned list changes the shared cache.
   */
  public static List<String> getData() {
        return data;
    }


        public static List<String> getSportIplay() {
                return sportIplay;
        }

        public static List<String> getSportIfollow() {
                return sportIfollow;
        }

}
