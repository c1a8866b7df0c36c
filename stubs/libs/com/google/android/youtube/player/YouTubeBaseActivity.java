// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API, a Google jar never
// published to a registry): the Activity base class that hosts YouTubePlayerViews.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
