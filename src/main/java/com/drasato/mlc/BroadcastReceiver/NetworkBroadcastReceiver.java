package com.drasato.mlc.BroadcastReceiver;

import com.drasato.mlc.extras.NetworkChangeReceiver;

/** Another name for {@link NetworkChangeReceiver}; isConnected is its isNetworkAvailable. */
public class NetworkBroadcastReceiver extends NetworkChangeReceiver {

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
