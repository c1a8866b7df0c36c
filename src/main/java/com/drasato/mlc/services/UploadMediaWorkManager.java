/*
 * Background work that publishes one queued post per run. It takes the first request with publish
 * status 0 and uploads its media rows that are still at status 0 to S3. Each finished transfer
 * sets its row to status 1. Once every media row of that process is at 1, it builds and sends the
 * create_post JSON. `onSuccess` handles the server reply by deleting the local rows and enqueuing
 * a new run while requests remain. The local database tables of requests and media rows, keyed by
 * process uid, carry the state between runs. The `postType` field is set by `createPost` or
 * `uploadVideoToS3` and read by `finishPost` for its toast.
 */
package com.drasato.mlc.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.dao.PostUploadRequestDao;
import com.drasato.mlc.db.entity.MatchPlayer;
import com.drasato.mlc.db.entity.PostUploadRequest;
import com.drasato.mlc.api.SelectionTag;
import com.drasato.mlc.api2.PostUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.PostRefreshEvent;
import com.drasato.mlc.events.UploadTask;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.process.ProcessResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadMediaWorkManager extends Worker  implements ApiCallback {

    private static final String LOGTAG = UploadMediaWorkManager.class.getCanonicalName();
    private SelectionTag uploadingProgressBar;
    /**
     * Taken when the worker object is built; `createPost` and `submitPost` fetch their own local
     * handle the same way.
     */
    private FunngageDatabase funngageDatabase = AppApplication.getFunngageDatabase();

    // "1" after posting images, "2" after posting a video, "0" when a video's file is missing
    String postType = "1";


    public UploadMediaWorkManager(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);

    }

    /**
     * Only replies tagged create_post are handled. The object is cast to `ProcessResponse`, so
     * `ServerRequest` must deliver that type for this tag.
     */
    @Override
    public void onSuccess(String requestTag, Object object) {
        if (requestTag.equals("create_post")) {

            ProcessResponse response = (ProcessResponse) object;

            if (response != null) {
                if (response.getStatus() != null && response.getStatus().equals("1")) {
                    if (response.getProcessId() != null && !TextUtils.isEmpty(response.getProcessId())) {
                        PostUploadRequest uploadRequest = funngageDatabase.postUploadRequestDao().findByProcessUid(response.getProcessId());

                        // Publish status 1 takes the request out of `getByPublishStatus(0)`, the
                        // query that both `doWork` and the re-run check below use.
                        uploadRequest.setPublishStatus(1);
                        finishPost(response.getProcessId());
                        funngageDatabase.postUploadRequestDao().update(uploadRequest);
                    }
                }

                if (response.getStatus() != null && response.getStatus().equals("0")) {
                    // A server reply saying the process id already exists counts as published. The
                    // local rows are deleted so the post is not sent again.
                    if (response.getMessage().equals("Process id already exist")) {
                        finishPost(response.getProcessId());
                    }
                }

                // This check runs after every reply. When the reply was status 0 with any other
                // message, this request is still at publish status 0, so a new run is enqueued and
                // starts from the first pending request again.
                if (funngageDatabase.postUploadRequestDao().getByPublishStatus(0).size() > 0) {

                    // more posts are still waiting, so schedule another run
                    OneTimeWorkRequest uploadWorkRequest =
                            new OneTimeWorkRequest.Builder(UploadMediaWorkManager.class)
                                    .build();

                    WorkManager.getInstance().enqueue(uploadWorkRequest);
                }
            }

        }

    }

    /**
     * Compares the total number of media rows with the number at status 1. With 3 rows and 3 done
     * the post is sent; with 3 and 2 nothing happens, and the next completed transfer checks
     * again. A process with no rows gives 0 == 0 and is sent with an empty list.
     */
    private void uploadPostIfComplete(String processId) {
        if (funngageDatabase.matchPlayerDao().getByProcessUid(processId).size() == funngageDatabase.matchPlayerDao().getByProcessUidAndStatus(processId, 1).size()) {
            submitPost(processId, funngageDatabase.matchPlayerDao().getByProcessUid(processId));
        }
    }

    /**
     * Deletes the media rows and the request row of the process and posts a refresh event.
     * uploadVideoToS3 also calls this when the local file is missing, which drops the post without
     * sending it. The toast is shown on the main thread, as doWork's thread has no looper.
     */
    private void finishPost(String processId1) {
        funngageDatabase.matchPlayerDao().deleteByProcessUid(processId1);
        funngageDatabase.postUploadRequestDao().deleteByProcessUid(processId1);
        EventBusHelper.post(new PostRefreshEvent(true));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (postType.equalsIgnoreCase("1")) {
                Toast.makeText(getApplicationContext(), "Posted." , Toast.LENGTH_SHORT).show();
            } else if (postType.equalsIgnoreCase("2")) {
                Toast.makeText(getApplicationContext(), "Video has been uploaded for processing,we will notify you soon once it get publish.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Video not found, so it was not posted.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The reply arrives in `onSuccess` or `onError` under the create_post tag. `postType` is set
     * here so that `finishPost` later shows the toast matching the media sent.
     */
    private void createPost(String processId, JSONArray wallImages, String videoFile) {
        FunngageDatabase funngageDatabase = AppApplication.getFunngageDatabase();

        String createPostProcess = PostUrls.getPostUrl();
        JSONObject jsonObjectToPost = new JSONObject();
        try {
            jsonObjectToPost.put("process_id", processId);

            // `wallImages` wins when both are given, even if it is an empty array. When both are
            // null, neither key is written and `postType` keeps its earlier value.
            if (wallImages != null) {
                postType = "1";
                jsonObjectToPost.put("wall_images", wallImages);
            } else if (videoFile != null) {
                postType = "2";
                jsonObjectToPost.put("video_file", videoFile);
            }
            // The origin type decides the key: "match_post" sends the origin id as match_id,
            // "page_post" as page_id. Any other type, or null, sends neither.
            if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId) != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginType() != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginType().equals("match_post")) {
                jsonObjectToPost.put("match_id", funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginId());
            } else if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId) != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginType() != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginType().equals("page_post")) {
                jsonObjectToPost.put("page_id", funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getOriginId());
            }

            // Tagged ids are copied in order, e.g. ids 4 and 9 become [4,9]. A null or empty list
            // leaves out the mentions key.
            if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId) != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getTaggedUserIds() != null && funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getTaggedUserIds().size() > 0) {
                JSONArray jsonTaggedUSer = new JSONArray();
                for (Integer mTaggedPlayerId : funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getTaggedUserIds()) {
                    jsonTaggedUSer.put(mTaggedPlayerId);
                }
                jsonObjectToPost.put("mentions", jsonTaggedUSer);
            }

            // An empty or null description leaves out the post key.
            if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getPostDescription() != null && !TextUtils.isEmpty(funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getPostDescription())) {
                jsonObjectToPost.put("post", funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getPostDescription());
            }
            new ServerRequest(getApplicationContext(), Request.Method.POST, createPostProcess, "create_post",
                    this, HttpHeaders.getAuthorizedHeaders(), jsonObjectToPost.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    private void submitPost(String processId, List<MatchPlayer> uploadTaskList) {
        FunngageDatabase funngageDatabase = AppApplication.getFunngageDatabase();
        JSONArray wallImagesArray = null;
        String videoFile = null;
        if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId) != null) {
            if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getMediaType() != null) {
                if (funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getMediaType().equals("Image")) {
                    wallImagesArray = new JSONArray();
                    for (int i = 0; i < uploadTaskList.size(); i++) {
                        // Base URL from the mlc.s3 system property, or the default, plus bucket
                        // path. For example, user 42 and remote path abc.jpg give
                        // .../example-media-bucket/post_images/42/original-abc.jpg. This names the
                        // uploaded object only when the request's user id equals the session user
                        // id used as the key in `uploadImageToS3`.
                        wallImagesArray.put(System.getProperty("mlc.s3", "https://s3.ap-south-1.amazonaws.com") + "/example-media-bucket/post_images/" + funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getUserId() + "/original-" + uploadTaskList.get(i).getRemotePath());
                    }
                } else {
                    //media is video
                    if (uploadTaskList.size() > 0) {
                        videoFile = uploadTaskList.get(0).getRemotePath();
                    }
                }

            } else {
                if (uploadTaskList.size() > 0) {
                    videoFile = uploadTaskList.get(0).getRemotePath();
                }
            }
            createPost(processId, wallImagesArray, videoFile);
             Log.i("Upload Post On the server with ID"," " + processId);
        }
    }


    /**
     * Starts one public-read upload under post_images/<session user id>/original-<remote path>. It
     * returns at once; the listener below updates the row and may send the post later, after
     * `doWork` has already returned.
     */
    private void uploadImageToS3(MatchPlayer matchPlayer) {
        /*
         * Get the S3 client and related object to perform operations
         * with the transfer utility.
         * */
        String filePath = matchPlayer.getLocalPath();
        String fileName = matchPlayer.getRemotePath();

        CognitoCachingCredentialsProvider credentialsProvider = AppHelper.getCredentialsProvider(getApplicationContext());
        ClientConfiguration clientConfig = new ClientConfiguration();
        // 60 * 60 * 1000 = 3,600,000 ms, a one-hour socket timeout, with up to 20 retries per
        // failed request.
        clientConfig.setSocketTimeout(60 * 60 * 1000);
        clientConfig.setMaxErrorRetry(20);
        AmazonS3 s3Client = AppHelper.getS3Client(credentialsProvider, clientConfig);
        TransferUtility transferUtility = AppHelper.getTransferUtility(getApplicationContext(), s3Client);
        File file = new File(Uri.parse(filePath).getPath());
        TransferObserver transferObserver = transferUtility.upload("example-media-bucket", "post_images/" + UserSession.getUserId(getApplicationContext()) + "/original-" + fileName, file, CannedAccessControlList.PublicRead);
        // TransferUtility carries out its transfers in TransferService, which is started here.
        getApplicationContext().startService(new Intent(getApplicationContext(), TransferService.class));

        transferObserver.setTransferListener(new TransferListener() {

            // Written by `onProgressChanged` and read on COMPLETED, so the row stores the last
            // values reported before completion.
            private float progress;
            private long totalBytes;

            @Override
            public void onStateChanged(int id, TransferState state) {


                if (state.equals(TransferState.COMPLETED)) {

                    Log.i("UploadImagess3", "uploadToS3 - Transfer complete " + transferObserver.getKey());

                    // The key post_images/42/original-abc.jpg splits into [post_images/42,
                    // abc.jpg]; index 1 is the remote path.
                    String[] uniqueName = transferObserver.getKey().split("/original-");
                    Log.i("Unique image name", " " + uniqueName[1]);

                    // The row is found by remote path, so remote paths must be unique across rows.
                    // If none is found, nothing is updated, but completeness is still checked.
                    MatchPlayer matchPlayer1 = AppApplication.getFunngageDatabase().matchPlayerDao().findByRemotePath(uniqueName[1]);
                    if (matchPlayer1 != null) {
                        matchPlayer1.setStatus(1);
                       matchPlayer1.setUploadSize(totalBytes);
                       matchPlayer1.setUploadedPercentage(progress);
                       // The count is taken from the row captured when the upload started, plus
                       // one.
                       matchPlayer1.setUploadCount(matchPlayer.getUploadCount() + 1);
                        AppApplication.getFunngageDatabase().matchPlayerDao().update(matchPlayer1);
                        // The event is built from the captured row, so its status is the value
                        // read before this update.
                        EventBusHelper.post(new UploadTask(matchPlayer.getRemotePath(), matchPlayer.getProcessUid(), matchPlayer.getLocalPath(), matchPlayer.getMediaType(), matchPlayer.getStatus(), totalBytes, progress));
                    }
                    // Runs for each completed image; only the completion that brings the last row
                    // to status 1 sends the post.
                    uploadPostIfComplete(matchPlayer.getProcessUid());

                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.i("UploadImagess3", " ---------------" + id);
                // Percentage as a float, e.g. 512 of 2048 bytes gives 25.0.
                this.progress = ((float) bytesCurrent / (float) bytesTotal) * 100;
                this.totalBytes = bytesTotal;

                EventBusHelper.post(new UploadTask(matchPlayer.getRemotePath(), matchPlayer.getProcessUid(), matchPlayer.getLocalPath(), matchPlayer.getMediaType(), matchPlayer.getStatus(), bytesTotal, progress));

            }

            // A failed upload is not started again here: the row keeps status 0, so a later run
            // of this worker picks it up again.
            @Override
            public void onError(int id, Exception ex) {
                Log.i("UploadImagess3", "Transfer Failed " + ex);
            }
        });
    }

    /**
     * Same flow as images, but the key is under user_videos/, and TransferService is not started
     * here. If the local file is missing, `postType` "0" and `finishPost` drop the whole post and
     * no listener is set.
     */
    private void uploadVideoToS3(MatchPlayer matchPlayer) {
        /*
         * Get the S3 client and related object to perform operations
         * with the transfer utility.
         * */

        CognitoCachingCredentialsProvider credentialsProvider = AppHelper.getCredentialsProvider(getApplicationContext());
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setSocketTimeout(60 * 60 * 1000);
        clientConfig.setMaxErrorRetry(20);
        AmazonS3 s3Client = AppHelper.getS3Client(credentialsProvider, clientConfig);
        TransferUtility transferUtility = AppHelper.getTransferUtility(getApplicationContext(), s3Client);
        File file ;
        // When the parsed Uri has no path part, the whole string is used as the file path.
        if(Uri.parse(matchPlayer.getLocalPath()).getPath() != null){
            file  = new File(Uri.parse(matchPlayer.getLocalPath()).getPath());
        }else{
            file  = new File(Uri.parse(matchPlayer.getLocalPath()).toString());
        }
        TransferObserver transferObserver;
        if (file.exists()) {
            transferObserver = transferUtility.upload("example-media-bucket", "user_videos/" + UserSession.getUserId(getApplicationContext()) + "/original-" + matchPlayer.getRemotePath(), file, CannedAccessControlList.PublicRead);
        } else {
            postType = "0";
            finishPost(matchPlayer.getProcessUid());
            transferObserver = null;
        }
        if (transferObserver != null) {
            transferObserver.setTransferListener(new TransferListener() {

                private float progress;
                private long totalBytes;

                @Override
                public void onStateChanged(int id, TransferState state) {

                    if (state.equals(TransferState.COMPLETED)) {

                        Log.i("UploadVideo", "uploadToS3 - Transfer complete " + transferObserver.getKey());

                        String[] uniqueName = transferObserver.getKey().split("/original-");
                        Log.i("Unique Video name", " " + uniqueName[1]);

                        MatchPlayer matchPlayer1 = AppApplication.getFunngageDatabase().matchPlayerDao().findByRemotePath(uniqueName[1]);
                        if (matchPlayer1 != null) {
                            matchPlayer1.setStatus(1);
                            matchPlayer1.setUploadSize(totalBytes);
                            matchPlayer1.setUploadedPercentage(progress);
                            matchPlayer1.setUploadCount(matchPlayer.getUploadCount() + 1);
                            AppApplication.getFunngageDatabase().matchPlayerDao().update(matchPlayer1);
                            EventBusHelper.post(new UploadTask(matchPlayer.getRemotePath(), matchPlayer.getProcessUid(), matchPlayer.getLocalPath(), matchPlayer.getMediaType(), matchPlayer.getStatus(), totalBytes, progress));


                        }
                        // For a process with one video row, this completion makes the counts equal
                        // and sends the post.
                        uploadPostIfComplete(matchPlayer.getProcessUid());


                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    Log.i("UploadImagess3", " " + id);
                    this.progress = ((float) bytesCurrent / (float) bytesTotal) * 100;
                    this.totalBytes = bytesTotal;

                    EventBusHelper.post(new UploadTask(matchPlayer.getRemotePath(), matchPlayer.getProcessUid(), matchPlayer.getLocalPath(), matchPlayer.getMediaType(), matchPlayer.getStatus(), bytesTotal, progress));


                }

                @Override
                public void onError(int id, Exception ex) {

                    // No retry here; the row keeps status 0, so a later `doWork` for this process
                    // starts it again.
                    Log.i("UploadFileTask", "uploadToS3 - Transfer Failed" + ex);
                }
            });
        }
    }

    @Override
    public void onError(String requestTag, VolleyError volleyError, boolean networkError) {

        if (requestTag.equals("create_post")) {
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(getApplicationContext(), "Timeout Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(getApplicationContext(), "Authentication Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof ServerError) {
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();

            } else if (volleyError instanceof ParseError) {
                Toast.makeText(getApplicationContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public void onMessage(String s) {

    }


    @Override
    public ListenableWorker.Result doWork() {
        Log.i(LOGTAG + "", " Worker Manager Started");
        PostUploadRequestDao postUploadRequestDao = AppApplication.getFunngageDatabase().postUploadRequestDao();
        // A null or empty list of pending requests ends the run with nothing done.
        if (postUploadRequestDao.getByPublishStatus(0) != null && AppApplication.getFunngageDatabase().postUploadRequestDao().getByPublishStatus(0).size() > 0) {

            //get the process id for the post which has not been posted

            String processId = funngageDatabase.postUploadRequestDao().getByPublishStatus(0).get(0).getProcessUid();

            // If any row is still at status 0, uploads start. Otherwise every row is already
            // uploaded, or there are none, and the post is sent directly. This covers a run where
            // the uploads finished but the post was never sent.
            if (funngageDatabase.matchPlayerDao().getByProcessUidAndStatus(processId, 0).size() > 0) {
                //some media needs to be uploaded to the server.
                if ("Image".equals(funngageDatabase.postUploadRequestDao().findByProcessUid(processId).getMediaType())) {
                    // Rows are read again on each pass. Rows already at status 1 are skipped, so a
                    // repeated run does not upload them twice.
                    for (int i = 0; i < funngageDatabase.matchPlayerDao().getByProcessUid(processId).size(); i++) {
                        if (funngageDatabase.matchPlayerDao().getByProcessUid(processId).get(i).getStatus() == 0) {
                            //upload the images to the s3 , if already uploaded then the status will be 1
                            uploadImageToS3(funngageDatabase.matchPlayerDao().getByProcessUid(processId).get(i));
                        }
                    }
                } else {
                    //working on video posts.
                    for (int i = 0; i < funngageDatabase.matchPlayerDao().getByProcessUid(processId).size(); i++) {
                        if (funngageDatabase.matchPlayerDao().getByProcessUid(processId).get(i).getStatus() == 0) {
                            //upload the video to the s3 , if already uploaded then the status will be 1
                            uploadVideoToS3(funngageDatabase.matchPlayerDao().getByProcessUid(processId).get(i));
                        }
                    }
                }
            } else {
                submitPost(processId, funngageDatabase.matchPlayerDao().getByProcessUid(processId));
            }
        }
        // Success is reported in every case, including when nothing was pending.
        return ListenableWorker.Result.success();

    }
}
