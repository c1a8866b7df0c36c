/*
 * Drives a vertical video pager: each bound row shows a post's author, description, like and
 * comment counts, and wires taps for liking, commenting, sharing, opening profiles, sending friend
 * requests and controlling playback. Each bind also reports a view to the server. Server replies
 * come back through onSuccess and onError, either straight to the adapter or through the wrapper
 * from forHolder. That wrapper routes view-count and friend-status replies to the row that sent
 * them and drops them once that row shows another post. Sharing takes two steps: a tap stores the
 * current frame and the chosen target, requests a share link, and the link reply then builds the
 * share.
 */
package com.drasato.mlc.videostories.newlib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.cricket.model.FriendListResponse;
import com.drasato.mlc.likes.LikeResponse;
import com.drasato.mlc.api.model.pages.FeedPost;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> implements ApiCallback {
    /**
     * Written on every bind, and read when a view-count or friend-status request is sent and in
     * onSuccess. While such a response is handled it points at the holder whose bind sent that
     * request.
     */
    public  VideoViewHolder currentHolder;
    /**
     * Used to inflate rows, send every request, launch screens and show toasts.
     */
    private Context context;
    private List<FeedPost> videos;
    private VideoPlayerView videoView;
    /**
     * The hosting screen: it supplies the frame captured for sharing and handles the stop and
     * toggle playback taps.
     */
    private TikTokActivity classctx;
    /**
     * Request code sent with the storage-permission request from both share taps.
     */
    private  int PERMISSIONS_STORAGE=1;
    /**
     * Frame captured from the player at the last share tap, read only when the share-link reply
     * arrives; if two share taps come before their replies, both replies use the later tap's frame
     * and target.
     */
    private Bitmap bitmap;
    // "false" shares to WhatsApp, anything else uses the generic share sheet
    private String commonshare="true";
    /**
     * Stores the caller's list itself, so the like toggles in the click handlers write into the
     * caller's FeedPost objects.
     */
    public VideoPagerAdapter(List<FeedPost> videos, VideoPlayerView videoView, TikTokActivity classctx,Context context) {
        this.videos = videos;
        this.context = context;
        this.classctx = classctx;
        this.videoView = videoView;

    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Holds one row's views, looked up once when the row is created; findViewById gives null for
     * an id the layout lacks, which is why most uses below check for null.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root4;
        private ImageView sharematch,whatsapp,commentview;
        private TextView addfriend,totalview,createdtime,totalcomment,likecomment;
        private RelativeLayout imagelayout;
        private AppCompatImageButton likeview;
        private CircleImageView fn_user_icon;
        private FrameLayout container,fullscreenview;
        private  RelativeLayout root_view;
        private AppCompatTextView username;
        private AutoLinkTextView description1;
        /**
         * The post this holder shows now, set on every bind; forHolder compares it by identity to
         * decide whether a late reply still belongs to this row.
         */
        private FeedPost boundPost;

        VideoViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            root_view = view.findViewById(R.id.root_view);
            fullscreenview =view.findViewById(R.id.fullscreenview);
            imagelayout = view.findViewById(R.id.imagelayout);
            addfriend =view.findViewById(R.id.addfriend);
            root4 =view.findViewById(R.id.root4);
            sharematch =view.findViewById(R.id.sharematch);
            fn_user_icon =view.findViewById(R.id.fn_user_icon);
            whatsapp =view.findViewById(R.id.whatsapp);
            createdtime =view.findViewById(R.id.createdtime);
            description1 =view.findViewById(R.id.description1);
            username =view.findViewById(R.id.username);
            totalcomment =view.findViewById(R.id.totalcomment);
            likecomment =view.findViewById(R.id.likecomment);
            totalview =view.findViewById(R.id.totalview);
            commentview =view.findViewById(R.id.commentview);
            likeview =view.findViewById(R.id.likeview);

        }
    }

    /**
     * Asks the server for a share link for the post. The reply comes to this adapter under
     * get_branch_data, which finishes the share using bitmap and commonshare; errors on this tag
     * are toasted.
     */
    private void requestBranchData(Integer post) {
        String url= NotificationUrls.getMediaLinkUrl(post,"funvideo");
        new ServerRequest(context, Request.Method.GET, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Must run during a bind, after currentHolder and its boundPost are set, because the callback
     * is tied to both. Any exception while building the request is swallowed, and then no check is
     * sent.
     */
    private void checkFriendStatus(int friendId) {
        try {
            String url2 = UserUrls.checkFriendStatus(friendId);
            new ServerRequest(context, Request.Method.GET, url2, "check_friend_status", forHolder(currentHolder, currentHolder != null ? currentHolder.boundPost : null), HttpHeaders.getAuthorizedHeaders());
        } catch (Exception ignored) {}

    }
    /**
     * Wraps this adapter as a callback tied to one holder and the post it showed when the request
     * went out. Example: holder A bound to post P sends a view-count request, is scrolled away and
     * rebound to post Q; when P's reply arrives, A.boundPost is Q, so the reply is dropped instead
     * of overwriting Q's count. Errors and messages pass through without this check.
     */
    private ApiCallback forHolder(final VideoViewHolder target, final FeedPost post) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String tag, Object response) {
                // Replies for a page that the holder no longer shows are dropped.
                if (target == null || target.boundPost != post) return;
                // currentHolder is swapped to the target only while the adapter's onSuccess runs,
                // because that method writes into currentHolder; the earlier value is restored
                // afterwards.
                VideoViewHolder previous = currentHolder;
                currentHolder = target;
                VideoPagerAdapter.this.onSuccess(tag, response);
                currentHolder = previous;
            }

            @Override
            public void onError(String tag, VolleyError volleyError, boolean networkError) {
                VideoPagerAdapter.this.onError(tag, volleyError, networkError);
            }

            @Override
            public void onMessage(String message) {
                VideoPagerAdapter.this.onMessage(message);
            }
        };
    }
    /**
     * Posts a friend request carrying the author's id. onSuccess has no branch for
     * sent_friend_request and onError shows nothing for it, so the only feedback is the immediate
     * change made by the click handler.
     */
    private void sendFriendRequest(int friendId) {
        try {
            String url = UserUrls.addFriend();
            JSONObject json = new JSONObject();
            json.put("user_id", friendId);
            new ServerRequest(context, Request.Method.POST, url, "sent_friend_request", this, HttpHeaders.getAuthorizedHeaders(), json.toString());
        } catch (Exception ignored) {}
    }
    /**
     * The same request is sent for liking and unliking, and the body carries only the post id. A
     * null id sends nothing. The caller has already changed the local count and icon.
     */
    private void sendPostLike(Integer postId) {

        if (postId != null) {
            String url = UserUrls.like();
            JSONObject json = new JSONObject();
            try {
                json.put("post_id", postId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(context, Request.Method.POST, url, "post_like_tag"
                    , this, HttpHeaders.getAuthorizedHeaders(), json.toString());
        }
    }
    /**
     * Reports a view of the post and, on reply, shows the server's view count on the row. A shared
     * post is counted against the original through its shared id; otherwise the post's own id is
     * used if it is not 0. When neither applies, or the post is null, an empty JSON object is
     * still posted.
     */
    private void updateViewCount(FeedPost videos) {
        String url = UserUrls.updateVideoViewCount();
        JSONObject json = new JSONObject();
        if(videos!=null &&videos.getIsShared().equals("true")) {
            try {
                json.put("id", UserSession.getUserId(context));
                json.put("post_id",videos.getSharedPostId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(videos!=null &&videos.getPostId()!=null &&!videos.getPostId().equals(0)) {
            try {
                json.put("id", UserSession.getUserId(context));
                json.put("post_id",videos.getPostId());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The callback is tied to currentHolder and this post, so the count lands only on a row
        // that still shows this post.
        new ServerRequest(context, Request.Method.POST, url, "UPDATE_VIEW_COUNT"
                , forHolder(currentHolder, videos), HttpHeaders.getAuthorizedHeaders(), json.toString());
    }


    @Override
    public void onSuccess(String tag, Object response) {
        // Tags are compared ignoring case, except get_branch_data below, which must match exactly.
        if (tag.equalsIgnoreCase("UPDATE_VIEW_COUNT")) {
            MatchPromo matchPromo = (MatchPromo) response;
            // Only status 1 changes the row: a present view count is shown formatted, and a
            // missing one hides the label. Any other status or a null reply leaves the label as it
            // was.
            if (matchPromo != null && matchPromo.getStatus()!=null && matchPromo.getStatus().equals(1)) {
                if (matchPromo.getVideoView() != null){
                    if(currentHolder!=null && currentHolder.totalview!=null){
                        currentHolder.totalview.setVisibility(View.VISIBLE);
                        currentHolder.totalview.setText("Views "+ AppUtils.formatCount(matchPromo.getVideoView()));
                    }
                }
                else {
                    if(currentHolder!=null && currentHolder.totalview!=null) {
                        currentHolder.totalview.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (tag.equalsIgnoreCase("post_like_tag")) {
            LikeResponse likeResponse = (LikeResponse) response;
        }

        // This reply arrives only through forHolder, so currentHolder here is the row that sent
        // the check.
        if (tag.equalsIgnoreCase("check_friend_status")) {
            FriendListResponse friendResponse = (FriendListResponse) response;


            if(friendResponse!=null ) {
                // The add-friend button shows only when the first entry says the users are neither
                // friends nor waiting on a request. A null data list or a null first entry hides
                // it, and a null reply changes nothing.
                if(friendResponse.getData()!=null && friendResponse.getData().get(0)!=null && !friendResponse.getData().get(0).isFriend() && !friendResponse.getData().get(0).isRequestSent()){
                    if(currentHolder!=null && currentHolder.addfriend!=null) {
                        currentHolder.addfriend.setVisibility(View.VISIBLE);
                    }


                }
                else {
                    if(currentHolder!=null && currentHolder.addfriend!=null)
                        currentHolder.addfriend.setVisibility(View.GONE);
                }
            }


        }
        // Finishes a share started by a tap: the stored frame and the returned link go to the
        // target chosen by commonshare. With no frame, no link or a null reply, nothing is shared
        // and no message is shown.
        if (tag.equals("get_branch_data")){
            UrlResponse response2= (UrlResponse) response;
            if(response2!=null){
                String shareUrl = response2.getUrl();
                if (shareUrl != null) {
                        if (commonshare != null && commonshare.equalsIgnoreCase("false")) {
                            if (bitmap != null && context != null) {

                                Uri uri = AppUtils.insertBitmapIntoMediaStore(context, bitmap);
                                AppUtils.shareToWhatsApp(context, uri, shareUrl);
                            }
                        }
                        else{
                            if(bitmap != null && context!=null){
                                Uri uri = AppUtils.insertBitmapIntoMediaStore(context, bitmap);
                                AppUtils.shareImage(context,uri,shareUrl);
                            }
                        }

                }

            }
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        // Only like and share-link failures are reported; view-count, friend-status and
        // friend-request failures pass silently.
        if (tag.equalsIgnoreCase("post_like_tag") || tag.equalsIgnoreCase("get_branch_data")) {
            // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so
            // checking it first gives it the timeout message rather than the network one. An error
            // of none of these types shows nothing.
            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof AuthFailureError) {
                Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ServerError) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof NetworkError) {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (volleyError instanceof ParseError) {
                Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Messages from every request are ignored, including those passed on by forHolder.
     */
    @Override
    public void onMessage(String message) {

    }

    @Override
    public int getItemCount() {

        // A null list shows no pages.
        return videos != null ? videos.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

       // currentHolder becomes whichever holder was bound last. View-count and friend-status
       // responses write into the holder whose bind sent the request, if it still shows that post.
       currentHolder = holder;
       // Set before the friend-status and view-count requests below, because forHolder checks
       // their replies against it.
       holder.boundPost = videos != null ? videos.get(position) : null;
        // Descriptions over 140 characters get the truncated display and shorter ones the full
        // text, both with the same white auto-link setup; for example, 141 characters are
        // truncated and exactly 140 are not. A null description takes neither path, so the view
        // keeps the text from the holder's previous bind.
        if (videos!=null && videos.get(position)!=null && videos.get(position).getDescription()!=null && videos.get(position).getDescription().length() > 140) {
            if(holder.description1!=null) {
                holder.description1.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE
                        , AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                holder.description1.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE
                        , AutoLinkMode.MODE_EMAIL);
                holder.description1.setEmailModeColor(ContextCompat.getColor(context, R.color.white));
                holder.description1.setHashtagModeColor(ContextCompat.getColor(context, R.color.white));
                holder.description1.setPhoneModeColor(ContextCompat.getColor(context, R.color.white));
                holder.description1.setUrlModeColor(ContextCompat.getColor(context, R.color.white));
                AppUtils.showTruncatedWhiteText(context, videos.get(position).getDescription(),holder.description1);
            }
        } else {
            if (videos!=null && videos.get(position)!=null &&videos.get(position).getDescription()!=null && videos.get(position).getDescription().length() <= 140) {
                if(holder.description1!=null) {
                    holder.description1.addAutoLinkMode(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE
                            , AutoLinkMode.MODE_EMAIL, AutoLinkMode.MODE_URL);
                    holder.description1.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_PHONE
                            , AutoLinkMode.MODE_EMAIL);
                    holder.description1.setEmailModeColor(ContextCompat.getColor(context, R.color.white));
                    holder.description1.setHashtagModeColor(ContextCompat.getColor(context, R.color.white));
                    holder.description1.setPhoneModeColor(ContextCompat.getColor(context, R.color.white));
                    holder.description1.setUrlModeColor(ContextCompat.getColor(context, R.color.white));
                    AppUtils.setAutoLinkText(context, videos.get(position).getDescription(),holder.description1);
                }

            }
        }

        // post types 1 and 2 are published by a page, others by a user
        if(videos!=null && (videos.get(position).getPostType() == 1 || videos.get(position).getPostType() == 2)){
            if(holder.username!=null && videos.get(position)!=null) {
                holder.username.setText(videos.get(position).getPage().getName());
            }
            ImageLoaderUtils.loadCircleImageView(context,holder.fn_user_icon,videos.get(position).getPage().getImage());
        } else {
            if(holder.username!=null && videos.get(position)!=null) {
                holder.username.setText(videos.get(position).getUser().getName());
            }
            ImageLoaderUtils.loadCircleImageView(context,holder.fn_user_icon,videos.get(position).getUser().getImage());
        }


        // Each row field below is set only when its value is present; with a null value, the
        // recycled view keeps what the previous bind set.
        if(holder.createdtime!=null &&videos.get(position).getCreatedAt()!=null) {
            AppUtils.setRelativeTimeText(holder.createdtime, videos.get(position).getCreatedAt(),context);
        }
        // Liked is stored as the string 1; any other non-null value shows the unliked icon.
        if(holder.likeview!=null && videos.get(position).getIsLiked()!=null) {
            if(videos.get(position).getIsLiked().equalsIgnoreCase("1")){
                holder.likeview.setImageResource(R.drawable.like_video_red);
            }
            else {
                holder.likeview.setImageResource(R.drawable.like_video);
            }
        }


        if(holder.likecomment!=null && videos.get(position).getLikeCount()!=null) {
            holder.likecomment.setText(videos.get(position).getLikeCount().toString());
        }

        if(holder.totalcomment!=null && videos.get(position).getCommentCount()!=null) {
            holder.totalcomment.setText(videos.get(position).getCommentCount().toString());
        }


        if (holder.commentview != null) {
            // Every listener captures this bind's position and reads the list at tap time, so
            // after items move the list must be rebound for taps to reach the right post.
            holder.commentview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        Intent intent = new Intent(context, NewCommentActivity.class);
                    try{
                        // A failure reading the post id is ignored, and the comment screen still
                        // opens without it.
                        intent.putExtra("postId", videos.get(position).getPostId());
                    }
                    catch (Exception e){
                        e.getStackTrace();
                    }
                        context.startActivity(intent);
                    }
                }
            });
        }
        if (holder.whatsapp != null) {
            holder.whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context != null) {

                        // Below Android 10, without the storage permission the tap only asks for it
                        // and shares nothing, so the user must tap again after granting. The context must be
                        // an Activity for this cast.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_STORAGE);

                        } else {
                            // Picks WhatsApp as the target and captures the frame shown at tap
                            // time; the share-link reply uses both.
                            commonshare = "false";
                            bitmap =classctx.getCurrentFrame();
                            requestBranchData(videos.get(position).getPostId());
                        }


                    }
                }
            });
        }
        if (holder.sharematch != null) {
            holder.sharematch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context != null) {

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest. permission. WRITE_EXTERNAL_STORAGE}, PERMISSIONS_STORAGE);

                        } else {
                            // Same flow as the WhatsApp tap, but it picks the generic share sheet.
                            commonshare ="true";
                            bitmap =classctx.getCurrentFrame();
                            requestBranchData(videos.get(position).getPostId());
                        }

                    }
                }
            });
        }

        if(holder.likeview!=null){
            holder.likeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap flips the stored flag and count and updates the row at once, then
                    // sends the like request; the request's result never changes the row. Example:
                    // liked with 12 likes becomes unliked with 11. A null count counts as 0 before
                    // the change.
                    if(videos.get(position).getIsLiked()!=null) {

                        int like = Integer.parseInt(videos.get(position).getIsLiked());

                        if (videos.get(position).getIsLiked().equalsIgnoreCase("1")) {

                            int countline =  videos.get(position).getLikeCount() != null ? videos.get(position).getLikeCount() : 0;
                            countline = countline - 1;
                            videos.get(position).setLikeCount(countline);
                            videos.get(position).setIsLiked("0");

                            holder.likecomment.setText(videos.get(position).getLikeCount().toString());
                           AppUtils.setLikeButton(context,holder.likeview, 0);
                           sendPostLike(videos.get(position).getPostId());
                        } else {
                            int countline =  videos.get(position).getLikeCount() != null ? videos.get(position).getLikeCount() : 0;
                            countline = countline +1;
                            videos.get(position).setLikeCount(countline);
                            videos.get(position).setIsLiked("1");

                            holder.likecomment.setText(videos.get(position).getLikeCount().toString());
                                AppUtils.setLikeButton(context,holder.likeview, 1);
                            sendPostLike(videos.get(position).getPostId());
                        }
                    }

                }
            });
        }


        if(holder.username!=null){
            // Page posts open the page screen with the page id, and user posts open the profile
            // with the user id; with a null user nothing happens. FLAG_ACTIVITY_NEW_TASK lets the
            // start work from a context that is not an Activity.
            holder.username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (videos != null && (videos.get(position).getPostType() == 1 || videos.get(position).getPostType() == 2)) {
                        context.startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", videos.get(position).getPageId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (videos != null && videos.get(position).getUser() != null) {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                    .putExtra("USERID", videos.get(position).getUser().getId())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }

                }
            });
        }

        if(holder.imagelayout!=null){
            // Same navigation as tapping the name.
            holder.imagelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (videos != null && (videos.get(position).getPostType() == 1 || videos.get(position).getPostType() == 2)) {
                        context.startActivity(new Intent(context, PagesPitstopActivity.class)
                                .putExtra("pageId", videos.get(position).getPageId())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        if (videos != null && videos.get(position).getUser() != null) {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class)
                                    .putExtra("USERID", videos.get(position).getUser().getId())
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }

                }
            });
        }

        // Friend status is checked only for posts by a user other than the session user; page
        // posts and the user's own posts hide the button. Ids are compared as strings. Until the
        // check replies, the button keeps the visibility left by the holder's previous bind.
        if (videos != null && videos.get(position)!=null && videos.get(position).getUser() != null &&
                videos.get(position).getPostType() != 1 && videos.get(position).getPostType()!= 2 ) {
            if(!videos.get(position).getUser().getId().toString().equalsIgnoreCase(UserSession.getUserId(context).toString())) {
                checkFriendStatus(videos.get(position).getUser().getId());
            }
            else {
                holder.addfriend.setVisibility(View.GONE);
            }
        }
        else{
            holder.addfriend.setVisibility(View.GONE);
        }


        if(holder.fullscreenview!=null){
            // A tap on the full-screen area stops playback in the host, while a tap elsewhere on
            // the row toggles it.
            holder.fullscreenview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     classctx.stopPlayback();
                }
            });
        }

        if(holder.root_view!=null){
            holder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(classctx!=null){
                        classctx.togglePlayback();
                    }
                }
            });
        }
        if(holder.likecomment!=null){
            holder.likecomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context!=null){
                        int total_like=0;
                        if(videos!=null && videos.get(position)!=null) {
                            if(videos.get(position).getLikeCount()!=null){
                                total_like= videos.get(position).getLikeCount();
                                // The dialog of likers opens only for a positive count; a count of
                                // zero or null leads to the error message.
                                if(total_like>0){
                                    AppUtils.showLikeDialog(videos.get(position).getPostId(),context);
                                }else {
                                    Toasty.error(context, "No Like Found.");
                                }


                            }
                            else {
                                Toasty.error(context,"No Like Found.");
                            }

                        }
                        else {
                            Toasty.error(context,"No Like Found.");
                        }

                    }
                }
            });
        }

        if(holder.addfriend!=null){
            holder.addfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context!=null){
                        if(videos!=null && videos.get(position)!=null) {
                            if(videos.get(position).getUser()!=null && videos.get(position).getUser().getId()!=null) {
                                // The button is hidden and success is announced as soon as the
                                // request is sent, without waiting for a reply.
                                sendFriendRequest(videos.get(position).getUser().getId());

                                if(holder!=null){
                                    holder.addfriend.setVisibility(View.GONE);
                                }

                                Toasty.success(context,"Friend Request Sent.").show();
                            }
                        }

                    }
                }
            });
        }

        // Every bind posts a view, so a row rebound while scrolling back reports the view again.
        if (videos != null && videos.get(position)!=null) {
            updateViewCount(videos.get(position));
        }


        // Restarts the slide-up animation on every bind, including rebinds of rows already seen.
        holder.root4.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up));
    }

}
