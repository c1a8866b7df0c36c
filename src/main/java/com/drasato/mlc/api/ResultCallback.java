/*
 * Callback handed one notification item from the notification response model.
 */
package com.drasato.mlc.api;

import com.drasato.mlc.api.model.notification.NotificationResponse.NotificationItem;

public interface ResultCallback {
    void onResult(NotificationItem result);
}
