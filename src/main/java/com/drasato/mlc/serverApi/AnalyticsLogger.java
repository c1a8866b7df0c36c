/*
 * Each construction sends one Firebase Analytics event, and all instances share one
 * FirebaseAnalytics handle that is created lazily.
 */
package com.drasato.mlc.serverApi;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger
{
    public static String paramKey="custom_request";
   private static FirebaseAnalytics firebaseAnalytics=null;
    Bundle params = new Bundle();
    // Logs the last path segment of the url together with the response type; failures are ignored.
    public AnalyticsLogger(Context context, String event, String url,String res_type)
    {
       try
      {
          // split drops trailing empty strings, so for a url ending in "/" the last element is the
          // segment before the slash.
          String[] urlSegs=url.split("/");
          if(firebaseAnalytics==null)
          firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Example: ".../api/players" with res_type "json" gives "players firebase-restype
            // json".
            String paramValue=urlSegs[urlSegs.length -1]+" firebase-restype "+res_type;
          params.putString(paramKey,paramValue);
          firebaseAnalytics.logEvent(event, params);
        }
       catch (Exception e){}
    }

}
