/*
 * Supplies MediaPlayer-backed players and keeps only the application context, so the factory does
 * not hold on to an activity.
 */
package com.drasato.mlc.videostories.newlib.backend;

import android.content.Context;

public class DefaultPlayerFactory extends PlayerFactory {
    private Context mContext;

    public DefaultPlayerFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DefaultPlayerFactory create(Context context) {
        return new DefaultPlayerFactory(context);
    }

    /**
     * Each call builds a new wrapper whose initPlayer has not yet run.
     */
    public BasePlayer createPlayer() {
        return new MediaPlayerWrapper(mContext);
    }
}
