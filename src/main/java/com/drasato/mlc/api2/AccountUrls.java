/*
 * Returns fixed endpoint addresses for the friend-request count and for logout on the sports API.
 */
package com.drasato.mlc.api2;

public class AccountUrls {

   public static String friendRequestCount(){
       return "https://www.sports-api.example/api/v1/friend_request_count";
   }
 public static String logout(){
     return "https://www.sports-api.example/api/v1/logout";
 }

}
