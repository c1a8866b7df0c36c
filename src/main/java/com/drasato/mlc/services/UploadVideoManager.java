/*
 * Keeps four parallel lists (video URI, text, page id, match id) that hold one entry per start
 * command at the same index. `totalVideoUploadedOrFailed` counts finished items and also serves as
 * the index of the next one to upload. The service stops itself when that count reaches the list
 * size. The foreground notification with id 1 shows the current file's percentage and the item
 * number "(n/total)".
 */
package com.drasato.mlc.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.PostUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.process.ProcessResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground service that uploads queued videos one at a time, in the order their start commands
 * arrive. Each finished transfer sends create_post, and the next video starts when that request
 * finishes or the transfer fails.
 */
public class UploadVideoManager extends Service implements ApiCallback {

    private NotificationManager notificationManager;
    private JSONObject jsonObjectToPost;
    private int currentFileUploadPercentage;
    private NotificationCompat.Builder notification;
    private String capturedVideouri = null;
    private String postWithVideo = "";
    /**
     * Hold the extras of the latest start command; `uploadVideo` takes its own parameters of the
     * same names, which shadow these fields.
     */
    private int pageId = 0, matchId = 0;
    private int currentVideoIndex = 0;
    /**
     * Raised once per item, on a failed transfer or on any create_post reply.
     */
    private int totalVideoUploadedOrFailed = 0;
    /**
     * Never cleared, so indexes stay valid for the lifetime of the service instance.
     */
    private ArrayList<String> videoUriList, textPostedWithVideoList;
    private ArrayList<Integer> pageIdList, matchIdList;

    public UploadVideoManager() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lists are created here, before any `onStartCommand`, so the null checks there always
        // pass.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        videoUriList = new ArrayList<String>();
        textPostedWithVideoList = new ArrayList<String>();
        pageIdList = new ArrayList<Integer>();
        matchIdList = new ArrayList<Integer>();

        Intent notificationIntent = new Intent(this, BottomNavigationActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder e =
                new NotificationCompat.Builder(this, "serviceChannel")
                        .setContentTitle("Video Upload Manager")
                        .setContentText("0%")
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.funngage_logo)
                        .setProgress(100, 0, false)
                        .setContentIntent(pendingIntent);
        notification = e;
        // Notification id 1 is reused by every progress update, which replaces this notification.
        startForeground(1, e.build());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        capturedVideouri = intent.getStringExtra("capturedVideoUri");
        postWithVideo = intent.getStringExtra("textPost");
        pageId = intent.getIntExtra("pageId", 0);
        matchId = intent.getIntExtra("matchId", 0);

        if (videoUriList != null) {
            videoUriList.add(capturedVideouri);
            textPostedWithVideoList.add(postWithVideo);
            pageIdList.add(pageId);
            matchIdList.add(matchId);


        }
        if (videoUriList != null) {
            if (videoUriList.size() == 1) {
                uploadVideo(videoUriList.get(0), textPostedWithVideoList.get(0), pageIdList.get(0), matchIdList.get(0));
            }
        }


        return START_NOT_STICKY;
    }


    @Override
    public void onMessage(String message) {

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uploads one video and, on completion, builds and sends its create_post. The queue only moves
     * on when that reply arrives or the transfer fails.
     */
    private void uploadVideo(String videoUri, String text, int pageId, int matchId) {


        CognitoCachingCredentialsProvider credentialsProvider = AppHelper.getCredentialsProvider(UploadVideoManager.this);

        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setSocketTimeout(60 * 60 * 1000);

        clientConfig.setMaxErrorRetry(20);
        AmazonS3 s3Client = AppHelper.getS3Client(credentialsProvider, clientConfig);
        TransferUtility transferUtility = AppHelper.getTransferUtility(UploadVideoManager.this, s3Client);
        File file = new File(Uri.parse(videoUri).getPath());
        Date d = new Date();
        // Current time in milliseconds followed by the file name, e.g. time 12345 and clip.mp4
        // give 12345clip.mp4. The same name is sent as video_file.
        String name = d.getTime() + file.getName();


        TransferObserver observer = transferUtility.upload("example-media-bucket", "user_videos/" + UserSession.getUserId(UploadVideoManager.this) + "/original-" + name, file);

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                String createPostProcess = PostUrls.getPostUrl();
                // Only COMPLETED is acted on; other states leave the counter unchanged.
                if (state.equals(TransferState.COMPLETED)) {
                    jsonObjectToPost = new JSONObject();
                    try {

                        jsonObjectToPost.put("video_file", name);
                        if (!TextUtils.isEmpty(text)) {
                            jsonObjectToPost.put("post", text);
                        }

                        // An id of 0 means unset, so that key is left out.
                        if (matchId != 0) {
                            jsonObjectToPost.put("match_id", matchId);
                        }

                        if (pageId != 0) {
                            jsonObjectToPost.put("page_id", pageId);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The next video does not start here; `onSuccess` or `onError` for this
                    // create_post advances the queue.
                    new ServerRequest(UploadVideoManager.this, Request.Method.POST, createPostProcess, "create_post", UploadVideoManager.this,
                            HttpHeaders.getAuthorizedHeaders(), jsonObjectToPost.toString());


                    if (getApplicationContext() != null) {
                        Bundle params = new Bundle();
                        params.putString("user_id", String.valueOf(UserSession.getUserId(getApplicationContext())));

                    }
                    Log.i("UploadVideo", "uploadToS3 - Transfer complete " + observer.getKey());


                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                Log.i("Video Upload progress", " " + id);
                // Truncated to an int, e.g. 1 of 3 bytes gives 33.
                currentFileUploadPercentage = (int) (((float) bytesCurrent / (float) bytesTotal) * 100);
                Log.i("Video Posting", "   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + currentFileUploadPercentage + "%");
                // The item number is the counter plus one; with 1 item finished and 3 queued it
                // shows "(2/3)".
                notification.setContentText(String.valueOf(currentFileUploadPercentage) + "%" + "   " + "(" + (totalVideoUploadedOrFailed + 1) + "/" + videoUriList.size() + ")");
                notification.setProgress(100, currentFileUploadPercentage, false);
                notificationManager.notify(1, notification.build());

            }

            @Override
            public void onError(int id, Exception ex) {

                Log.i("UploadFileTask", "uploadToS3 - Transfer Failed" + ex);
                // A failed transfer counts as finished and is not retried, so the queue moves on.
                totalVideoUploadedOrFailed++;

                if (videoUriList.size() == totalVideoUploadedOrFailed) {
                    stopSelf();
                } else {
                    uploadNextVideo();
                }
                if (getApplicationContext() != null) {
                    Bundle params = new Bundle();
                    params.putString("user_id", String.valueOf(UserSession.getUserId(getApplicationContext())));
                    params.putString("exception", String.valueOf(ex));
                } else {
                    Bundle params = new Bundle();
                    params.putString("exception", String.valueOf(ex));
                }
            }
        });

    }

    /**
     * After the first item finishes, the counter is 1 and picks index 1, the second queued video.
     */
    private void uploadNextVideo() {
        uploadVideo(videoUriList.get(totalVideoUploadedOrFailed),textPostedWithVideoList.get(totalVideoUploadedOrFailed),pageIdList.get(totalVideoUploadedOrFailed),matchIdList.get(totalVideoUploadedOrFailed));
    }

    @Override
    public void onSuccess(String requestTag, Object o) {

        if (AppApplication.getInstance().getApplicationContext() == null) {
            return;
        }
        if (requestTag.equals("create_post")) {

            if (requestTag.equals("create_post")) {

                totalVideoUploadedOrFailed++;

                if (videoUriList.size() == totalVideoUploadedOrFailed) {
                    stopSelf();
                } else {
                    uploadNextVideo();
                }
                ProcessResponse serverObject = (ProcessResponse) o;

                String postProcessStatus = serverObject.getStatus();

                if (postProcessStatus.equals("1")) {
                    if (getApplicationContext() != null) {
                        Bundle params = new Bundle();
                        params.putString("user_id", String.valueOf(UserSession.getUserId(getApplicationContext())));
                        params.putString("post_created_message", serverObject.getMessage());
                    }
                    if (getApplicationContext() != null) {
                        // Glide's `clearDiskCache` must run off the main thread, hence a new
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.bumptech.glide.Glide.get(getApplicationContext()).clearDiskCache();
                            }
                        }).start();
                    }

                } else if (postProcessStatus.equals("0")) {

                    String postCreateError = serverObject.getMessage();

                    // Shows the server's own message for a status 0 reply.
                    Toast.makeText(getApplicationContext(), postCreateError, Toast.LENGTH_SHORT).show();


                }


            }
        }
    }

    /**
     * A failed create_post advances the counter like a failed transfer, so queued videos after
     * this one still start.
     */
    @Override
    public void onError(String requestTag, VolleyError nError, boolean networkError) {
        if (AppApplication.getInstance().getApplicationContext() == null) {
            return;

        }
        if ("create_post".equals(requestTag)) {
            totalVideoUploadedOrFailed++;

            if (videoUriList.size() == totalVideoUploadedOrFailed) {
                stopSelf();
            } else {
                uploadNextVideo();
            }
        }
    }


}
