/*
 * Static wrappers around the default greenrobot EventBus instance, so that callers of these
 * methods all register, post and unregister on one shared bus.
 */
package com.drasato.mlc.events;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

  /**
   * Checks isRegistered first because EventBus throws when the same subscriber registers twice, so
   * repeated calls are harmless.
   */
  public static void registerActivity(Activity activity) {
    if(!EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().register(activity);
  }

  public static void register(Object object) {
    if(!EventBus.getDefault().isRegistered(object)) EventBus.getDefault().register(object);
  }

  public static void unregister(Object object) {
    EventBus.getDefault().unregister(object);
  }

  public static void post(Object object) {
    EventBus.getDefault().post(object);
  }

  /**
   * A sticky post keeps the latest event of each class, so subscribers that register later still
   * receive this Activity.
   */
  public static void postStickyActivity(Activity object) {
    EventBus.getDefault().postSticky(object);
  }

  public static void postSticky(Object object) {
    EventBus.getDefault().postSticky(object);
  }

}
