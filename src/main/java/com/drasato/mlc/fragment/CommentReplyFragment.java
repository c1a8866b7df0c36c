/*
 * Shows the replies under one comment and lets the user post, edit, copy, delete and like them,
 * keeping a local list in step with the server. The parent comment arrives as a serialized
 * argument. onCreate takes its id and post id from it, and onViewCreated wires up the list, text
 * box and buttons, then loads page 1. Every network action is a ServerRequest with a string tag,
 * and onSuccess and onError dispatch on that tag to update the shared comments list that the
 * adapter renders. New replies appear at once as placeholders with sync 1 and are replaced when
 * the server answers. Edit mode is set up first through editing, editPosition and commentId, and
 * the send and success paths then read those fields.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.CommentUrls;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.feed.model.PostFeed;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class CommentReplyFragment extends BaseFragment implements ApiCallback {

    /**
     * Backing list for the adapter, holding replies with viewtype 0 plus a loading row with
     * viewtype 2 appended while more pages exist. Every position passed to the edit, delete and
     * like methods is an index into this list, so inserts and removals shift them.
     */
    ArrayList<PostFeed.CommentPage.CommentItem> comments = new ArrayList<>();

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;


    @BindView(R.id.likelayout)
    LinearLayout likelayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.userImage)
    CircleImageView userImage;

    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;


    @BindView(R.id.tlike)
    TextView tlike;

    @BindView(R.id.editv)
    TextView editv;
    @BindView(R.id.likev)
    TextView likev;

    @BindView(R.id.userComment)
    EditText userComment;

    /**
     * Two post icons share one spot: the text watcher shows exactly one of them, and only
     * comments_post_btn_enable has a click listener.
     */
    @BindView(R.id.comments_post_btn)
    ImageView comments_post_btn;

    @BindView(R.id.comments_post_btn_enable)
    ImageView comments_post_btn_enable;

    @BindView(R.id.commentbox)
    AppCompatEditText commentbox;

    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.commentposttime)
    TextView commentposttime;

    /**
     * Filled from the parent comment in onCreate; parentId is the comment whose replies are listed
     * and is sent with every new reply.
     */
    String postId;
    String parentId;

    /**
     * userId is read from UserSession.getUserName and userName from UserSession.getUserAvatar.
     * They are later passed to setName and setAvatar respectively, so userId supplies the shown
     * name and userName the avatar.
     */
    String userId;
    String userName;

    /**
     * Parent comment from the arguments. Its page data decides which avatar is shown, whether
     * page_id is sent and how new replies are labelled, and its text and like count are refreshed
     * from parentData on each load.
     */
    PostFeed.CommentPage.CommentItem comment;

    CommentAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * hasMore is cleared when a page comes back with no next page URL. page is the last page
     * requested: the scroll listener raises it and pull-to-refresh resets it to 1.
     */
    boolean hasMore = true;
    int page = 1;


    /**
     * Set by startEditing or the Edit option, it makes the post button send an edit instead of a
     * reply. sendEdit clears it again before sending.
     */
    boolean editing = false;
    /**
     * Index in comments of the row being edited, read again when the edit succeeds or fails.
     */
    public int editPosition;

    /**
     * Server id of the comment being edited; sendEdit sends it as "id".
     */
    int commentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; with none, no ids are set and the fragment stays open.
        if(getArguments() != null){
            this.comment = (PostFeed.CommentPage.CommentItem) getArguments().getSerializable("data");
            if(comment != null){
                // Concatenating with an empty string turns the numeric ids into strings, so
                // parentId and postId stay null only when comment itself is null.
                this.parentId = ""+comment.getId();
                this.postId = ""+comment.getPostId();
            }
            if(getActivity() != null){
                this.userId = UserSession.getUserName(getActivity());
                this.userName = UserSession.getUserAvatar(getActivity());
            }

            // Closes the host activity when no parent comment was supplied. Objects.requireNonNull
            // throws instead if no activity is attached.
            if(postId == null || parentId == null){
                Objects.requireNonNull(getActivity()).finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commentreplyfragment,container,false);
        // Fills every @BindView field from the inflated view; those fields are null until this
        // runs, so onViewCreated must come after it.
        ButterKnife.bind(this,view);


        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity, neither the adapter nor any listener is set up.
        if(getActivity() == null){
            return;
        }

        // The adapter is given the same comments list instance, so every change made here shows up
        // after notifyDataSetChanged.
        adapter = new CommentAdapter(getActivity(),comments,this);
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is LinearLayoutManager.VERTICAL, passed as a raw int, which is what the
        // WrongConstant suppression covers.
        layoutManager = new LinearLayoutManager( getActivity(),1,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The page image is shown only when fromPitstop is false, isPageComment is 1 and the user
        // type is "admin"; every other combination shows the signed-in user's avatar.
        if(comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && !comment.getPageData().getFromPitstop()){
            if (comment.getIsPageComment() != null && comment.getIsPageComment() == 1) {
                if(comment.getPageData() != null && comment.getPageData().getUserType() != null && comment.getPageData().getUserType().equals("admin")){
                    ImageLoaderUtils.loadCircleImageQuietly(getActivity(),user_avatar,comment.getPageData().getImage());
                }else{
                    ImageLoaderUtils.loadCircleImageQuietly(getActivity(),user_avatar,UserSession.getUserAvatar(getActivity()));
                }

            }else{
                ImageLoaderUtils.loadCircleImageQuietly(getActivity(),user_avatar,UserSession.getUserAvatar(getActivity()));
            }
        }else{
            ImageLoaderUtils.loadCircleImageQuietly(getActivity(),user_avatar,UserSession.getUserAvatar(getActivity()));
        }

        commentbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the enabled post icon and empty text shows the disabled
                // one. This runs again whenever the box is cleared after a successful send.
                if (commentbox.getText() != null && commentbox.getText().length() != 0) {
                    comments_post_btn_enable.setVisibility(View.VISIBLE);
                    comments_post_btn.setVisibility(View.GONE);
                } else {
                    comments_post_btn.setVisibility(View.VISIBLE);
                    comments_post_btn_enable.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        comments_post_btn_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping with an empty box does nothing, not even the sound.
                if (commentbox.getText() != null && commentbox.getText().length() > 0) {
                    AppHelper.playBubblePopSound(getActivity());
                    // Edit path: marking the row sync 1 lets it render as pending. The row's text
                    // stays unchanged until the server copy replaces it in onSuccess.
                    if (editing) {
                        comments.get(editPosition).setSync(1);
                        comments.set(editPosition, comments.get(editPosition));
                        adapter.notifyDataSetChanged();
                        sendEdit();

                    } else {


                        // Optimistic placeholder with no id and no createdAt. The
                        // sent_comment_reply handler finds it by exactly that, together with sync
                        // 1.
                        PostFeed.CommentPage.CommentItem newComment = new PostFeed.CommentPage.CommentItem();

                        // The page name and image label the placeholder only when fromPitstop is
                        // false, the user type is not "member" and isPageComment is 1. The name is
                        // set only when the page image is non-null. In every other branch userId
                        // and userName are used, whatever the list size.
                        if (comment != null && comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && !comment.getPageData().getFromPitstop() && comment.getPageData().getUserType() != null && !comment.getPageData().getUserType().equals("member")) {
                            if (comment.getIsPageComment() != null && comment.getIsPageComment() == 1) {
                                if (comment != null && comment.getIsPageComment() != null && !comment.getPageData().getFromPitstop()) {
                                    newComment.setIsPageComment(comment.getIsPageComment());
                                }
                                if (comment.getPageData() != null && comment.getPageData().getImage() != null) {
                                    newComment.setName(comment.getPageData().getName());
                                }
                                if (comment.getPageData() != null && comment.getPageData().getImage() != null) {
                                    newComment.setAvatar(comment.getPageData().getImage());
                                }
                            } else {
                                if (comments != null && comments.size() > 0) {
                                    newComment.setName(userId);
                                    newComment.setAvatar(userName);
                                } else {
                                    newComment.setName(userId);
                                    newComment.setAvatar(userName);
                                }
                            }
                        } else {
                            if (comments != null && comments.size() > 0) {
                                newComment.setName(userId);
                                newComment.setAvatar(userName);
                            } else {
                                newComment.setName(userId);
                                newComment.setAvatar(userName);
                            }
                        }


                        newComment.setViewtype(0);
                        newComment.setSync(1);
                        if (getActivity() != null) {
                            newComment.setUserId(UserSession.getUserId(getActivity()));
                        }
                        newComment.setComment(commentbox.getText().toString());
                        // Inserted at index 0, so the newest reply shows at the top and every
                        // existing row moves down by one.
                        comments.add(0, newComment);
                        adapter.notifyDataSetChanged();
                        // sendReply reads the text box again, so the box must not be cleared
                        // before this call; it is cleared only on success.
                        sendReply();
                    }
                }

            }
        });




        // Initial load of page 1. Later pages come from the scroll listener and a refresh restarts
        // at 1.
        loadComments(1);

        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if(hasMore){
                    // Pre-increments the fragment's page field rather than the listener's own page
                    // argument, so the stored and requested pages match: after page 1, the next
                    // scroll asks for 2.
                    loadComments(++CommentReplyFragment.this.page);
                }
            }
        });


        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and empties the list before reloading. The spinner is
                // turned off in onSuccess or onError for the load tag.
                page = 1;
                hasMore = true;
                pullToRefresh.setRefreshing(true);
                comments.clear();
                adapter.notifyDataSetChanged();
                loadComments(1);
            }
        });
    }


    /**
     * Stores the parent comment under "data", the key onCreate reads back.
     */
    public static CommentReplyFragment newInstance(PostFeed.CommentPage.CommentItem commentItem){
        CommentReplyFragment fragment = new CommentReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",commentItem);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Public way into edit mode. editPosition must be the row's index in comments, and the next
     * tap on the post button sends an edit of commentId with the box text.
     */
    public void startEditing(String  comment,int commentId, int editPosition){
        editing = true;
        this.editPosition = editPosition;
        this.commentId = commentId;
        commentbox.setText(comment);

    }


    /**
     * Requests one page of replies to parentId; the result arrives in onSuccess under
     * "get_comment_reply". Any exception while building the URL or the request is swallowed, so a
     * failure here leaves the list unchanged and shows nothing.
     */
    private void loadComments(int pageNo){

        try{
            String url = CommentUrls.getRepliesUrl(parentId,pageNo);
            new ServerRequest(getActivity(), Request.Method.GET, url, "get_comment_reply", this, HttpHeaders.getAuthorizedHeaders(), null);
        }catch(Exception e){

        }
    }

    /**
     * Posts a new reply with post_id, parent_id and the current box text. page_id is added only
     * for a non-pitstop parent whose user type is "admin" and whose page id is set, the same rule
     * sendEdit uses.
     */
    private void sendReply(){
        try{
            String url = CommentUrls.getCommentsListUrl();
            JSONObject postData = new JSONObject();
            postData.put("post_id",postId);
            postData.put("parent_id",parentId);
            if(commentbox.getText() != null){
                postData.put("reply",commentbox.getText().toString());
            }

            if(comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && !comment.getPageData().getFromPitstop() && comment.getPageData().getUserType() != null && comment.getPageData().getUserType().equals("admin") && comment.getPageData().getId() != null){
                postData.put("page_id",comment.getPageData().getId());
            }


            new ServerRequest(getActivity(), Request.Method.POST, url, "sent_comment_reply", this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        }catch(Exception e){

        }
    }

    /**
     * Copy only places the text into the comment box; it does not touch the system clipboard.
     */
    public void showCopyDialog(String text, int position, int commentId) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select");
            CharSequence list[] = {"Copy", "Cancel"};

            builder.setItems(list, (dialog, which) -> {
                if (which == 0) {
                    commentbox.setText(text);
                    dialog.dismiss();

                } else if (which == 1) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public void showOptionsDialog(String text, int commentId, int position) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select");
            // The item's index is the which value checked below (0 Copy, 1 Edit, 2 Delete, 3
            // Cancel), so reordering this array changes which branch runs.
            CharSequence[] list = {"Copy", "Edit", "Delete", "Cancel"};

            builder.setItems(list, (dialog, which) -> {
                if (which == 0) {
                    commentbox.setText(text);
                    dialog.dismiss();

                } else if (which == 1) {
                    // Sets the same state as startEditing.
                    editing = true;
                    editPosition = position;
                    this.commentId = commentId;
                    commentbox.setText(text);
                    dialog.dismiss();
                } else if (which == 2) {
                    // The server id is read before removeComment runs, because afterwards position
                    // points at a different row. The row disappears locally without waiting for
                    // the delete to succeed, and a failed delete only shows a Toast.
                    deleteComment(comments.get(position).getId());
                    removeComment(position);

                    dialog.dismiss();

                } else if (which == 3) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    /**
     * Removes the row only when position is in range. Any other value matches no index and leaves
     * the list unchanged.
     */
    public void removeComment(int position) {
        for (int i = 0; i < comments.size(); i++) {
            if (i == position) {
                comments.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * editing is cleared before the request is built, so the next tap on the post button makes a
     * new reply even if this edit fails.
     */
    private void sendEdit() {
        try {
            String url = CommentUrls.getEditCommentUrl();
            editing = false;
            JSONObject postData = new JSONObject();
            postData.put("id", commentId);
            if (commentbox.getText() != null) {
                postData.put("text", commentbox.getText().toString());
            }
            if (comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && !comment.getPageData().getFromPitstop() && comment.getPageData().getUserType() != null && comment.getPageData().getUserType().equals("admin") && comment.getPageData().getId() != null) {
                postData.put("page_id", comment.getPageData().getId());
            }


            new ServerRequest(getActivity(), Request.Method.POST, url, "edit_a_comment_tag", this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        } catch (Exception e) {

        }
    }


    /**
     * Sends a like toggle for id and stores text as isLiked on the parent comment, not on a list
     * row. The response changes nothing in onSuccess.
     */
    public void likeComment(int id, String text){
        try {
            String likeUrl = CommentUrls.getCommentLikeUrl();
            comment.setIsLiked(text);
            JSONObject postData = new JSONObject();
            postData.put("id",id);
            new ServerRequest(getActivity(), Request.Method.POST, likeUrl, "like_unlike_comment", this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        }catch (Exception e){

        }
    }



    /**
     * The like state is flipped locally before the request. For example, a row with isLiked "1"
     * and count 3 becomes "0" and 2, and an unliked row with a null count becomes "1" and 1. A
     * liked count of 0 or null is left as it is. The request is still sent when position matches
     * no row.
     */
    public void toggleLikeReply(int id, int position) {
        try {

            for(int i = 0; i<comments.size();i++) {
                if (i==position){
                    if (comments.get(i).getIsLiked() != null && comments.get(i).getIsLiked().equalsIgnoreCase("1")) {
                        //dislike
                        comments.get(i).setIsLiked("0");
                        if (comments.get(i).getCount() != null && comments.get(i).getCount() != 0) {
                            comments.get(i).setCount(comments.get(i).getCount() - 1);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        //like
                        comments.get(i).setIsLiked("1");
                        if (comments.get(i).getCount() != null) {
                            comments.get(i).setCount(comments.get(i).getCount() + 1);
                        } else {
                            comments.get(i).setCount(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            String url = CommentUrls.getCommentLikeUrl();
            JSONObject postData = new JSONObject();
            postData.put("id", id);
            new ServerRequest(getActivity(), Request.Method.POST, url, "like_unlike_comment_reply", this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        } catch (Exception e) {

        }
    }


    /**
     * Sends comment_id to the delete URL. The matching success case only casts the result.
     */
    private void deleteComment(int id) {
        try {
            String url = CommentUrls.getDeleteCommentUrl();
            JSONObject postData = new JSONObject();
            postData.put("comment_id", id);

            new ServerRequest(getActivity(), Request.Method.POST, url, "DELETE_COMMENT", this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Each case string must match the tag passed to the corresponding ServerRequest; unknown
        // tags fall through silently.
        switch (tag) {
            case "get_comment_reply": {
                // Results that arrive after the fragment is detached are dropped, because the
                // views and Toasts need the activity.
                if(getActivity() == null){
                    return;
                }
                PostFeed postFeed = (PostFeed) result;
                if(postFeed != null){
                    // The old loading row is removed before new rows are appended, so a fresh one
                    // can go back at the very end.
                    removeLoadingItem();
                    if(pullToRefresh.isRefreshing()){
                        pullToRefresh.setRefreshing(false);
                    }
                    // Rows are appended after the existing ones. The parent's text and like count
                    // are refreshed only when the page held at least one reply.
                    if(postFeed.getComments().getData().size() > 0){
                        comments.addAll(postFeed.getComments().getData());
                        adapter.notifyDataSetChanged();
                        if (postFeed.getParentData() != null) {
                            comment.setComment(postFeed.getParentData().getParentComment());
                            comment.setCount(postFeed.getParentData().getParentLike());
                        }
                    }
                    // A null next page URL ends paging. Otherwise a loading row is appended and
                    // the scroll listener may ask for the next page.
                    if(postFeed.getComments().getNextPageUrl() == null){
                        hasMore = false;
                    }else{
                        hasMore = true;
                        addLoadingItem();
                    }
                }

                break;
            }

            case "DELETE_COMMENT": {
                if (getActivity() == null) {
                    return;
                }
                MatchPromo res = (MatchPromo) result;

                break;
            }
            case "sent_comment_reply": {
                if (getActivity() == null) {
                    return;
                }
                // Rebuilds the reply from the server's copy. A pitstop parent gets userId and
                // userName as its user and an empty pageData. A page comment whose user type is
                // "admin" gets isPageComment and an empty user. Any other reply gets userId and
                // userName. Outside the pitstop case, pageData copies the parent's page fields one
                // by one.
                PostFeed cr = (PostFeed) result;
                if (cr.getComment() != null) {
                    PostFeed.UserProfile user = new PostFeed.UserProfile();
                    PostFeed.PageData pageData = new PostFeed.PageData();
                    PostFeed.CommentPage.CommentItem newComment = new PostFeed.CommentPage.CommentItem();
                    if (comment != null && comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && comment.getPageData().getFromPitstop()) {
                        user.setName(userId);
                        user.setAvatar(userName);
                    } else {
                        if (comment != null && comment.getIsPageComment() != null && comment.getIsPageComment() == 1) {
                            if (comment != null && comment.getPageData() != null && comment.getPageData().getUserType() != null && comment.getPageData().getUserType().equals("admin")) {
                                newComment.setIsPageComment(comment.getIsPageComment());
                            } else {
                                user.setName(userId);
                                user.setAvatar(userName);
                            }
                        } else {
                            user.setName(userId);
                            user.setAvatar(userName);
                        }
                        // The image is copied under the same name check as the page name.
                        if (comment != null && comment.getPageData() != null && comment.getPageData().getName() != null) {
                            pageData.setName(comment.getPageData().getName());
                        }
                        if (comment != null && comment.getPageData() != null && comment.getPageData().getName() != null) {
                            pageData.setImage(comment.getPageData().getImage());
                        }
                        if (comment != null && comment.getPageData() != null && comment.getPageData().getId() != null) {
                            pageData.setId(comment.getPageData().getId());
                        }
                        if (comment != null && comment.getPageData() != null && comment.getPageData().getUserType() != null) {
                            pageData.setUserType(comment.getPageData().getUserType());
                        }

                        if (comment != null && comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && comment.getPageData().getFromPitstop()) {
                            pageData.setFromPitstop(comment.getPageData().getFromPitstop());
                        }
                    }


                    // sync 0 marks the row as confirmed, so the replacement loop below will not
                    // pick it again.
                    newComment.setViewtype(0);
                    newComment.setComment(cr.getComment().getComment());
                    newComment.setSync(0);

                    newComment.setId(cr.getComment().getId());
                    newComment.setPostId(cr.getComment().getPostId());
                    newComment.setUserId(cr.getComment().getUserId());
                    newComment.setParentId(cr.getComment().getParentId());
                    newComment.setCreatedAt(cr.getComment().getCreatedAt());
                    newComment.setUpdatedAt(cr.getComment().getUpdatedAt());
                    newComment.setCount(cr.getComment().getCount());
                    newComment.setIsLiked(cr.getComment().getIsLiked());


                    newComment.setUser(user);
                    newComment.setPageData(pageData);



                    // Replace the pending (still syncing) item with the server's copy
                    for (int i = comments.size() - 1; i >= 0; i--) {
                        // Items with sync 1 and no creation time are optimistic placeholders added
                        // by the post button. The oldest one, nearest the end, is overwritten here
                        // with the server copy, which has sync 0, so it is not replaced again.
                        if (comments.get(i).getSync() == 1 && comments.get(i).getCreatedAt() == null) {
                            comments.set(i, newComment);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Clearing the box fires the text watcher, which switches back to the disabled
                    // post icon.
                    commentbox.setText("");
                }
                break;
            }
            case "like_unlike_comment": {
                if (getActivity() == null) {
                    return;
                }
                PostFeed res = (PostFeed) result;


                break;
            }

            case "like_unlike_comment_reply": {
                if (getActivity() == null) {
                    return;
                }
                PostFeed res = (PostFeed) result;

                break;
            }

            case "edit_a_comment_tag": {
                if (getActivity() == null) {
                    return;
                }
                // Rebuilds the edited row. Text, ids and times come from the server; user, like
                // count and isLiked are kept from the local row at editPosition. This assumes
                // editPosition still indexes the edited row, which a delete or a new reply sent in
                // between would shift.
                PostFeed cr = (PostFeed) result;
                PostFeed.UserProfile user = new PostFeed.UserProfile();
                user.setName(comments.get(editPosition).getUser().getName());
                user.setAvatar(comments.get(editPosition).getUser().getAvatar());
                PostFeed.PageData pageData = new PostFeed.PageData();
                if (comment != null && comment.getPageData() != null && comment.getPageData().getName() != null) {
                    pageData.setName(comment.getPageData().getName());
                }
                if (comment != null && comment.getPageData() != null && comment.getPageData().getName() != null) {
                    pageData.setImage(comment.getPageData().getImage());
                }
                if (comment != null && comment.getPageData() != null && comment.getPageData().getId() != null) {
                    pageData.setId(comment.getPageData().getId());
                }
                if (comment != null && comment.getPageData() != null && comment.getPageData().getUserType() != null) {
                    pageData.setUserType(comment.getPageData().getUserType());
                }
                if (comment != null && comment.getPageData() != null && comment.getPageData().getFromPitstop() != null && comment.getPageData().getFromPitstop()) {
                    pageData.setFromPitstop(comment.getPageData().getFromPitstop());
                }


                PostFeed.CommentPage.CommentItem newComment = new PostFeed.CommentPage.CommentItem();
                newComment.setViewtype(0);
                newComment.setComment(cr.getComment().getComment());
                newComment.setSync(0);

                newComment.setId(cr.getComment().getId());
                newComment.setPostId(cr.getComment().getPostId());
                // isPageComment is carried over only for a page comment whose user type is
                // "admin", matching the sent-reply rule.
                if (comment != null && comment.getIsPageComment() != null && comment.getIsPageComment() == 1 && comment.getPageData() != null && comment.getPageData().getUserType() != null && comment.getPageData().getUserType().equals("admin")) {
                    newComment.setIsPageComment(comment.getIsPageComment());
                }
                newComment.setUserId(cr.getComment().getUserId());
                newComment.setParentId(cr.getComment().getParentId());
                newComment.setCreatedAt(cr.getComment().getCreatedAt());
                newComment.setUpdatedAt(cr.getComment().getUpdatedAt());
                newComment.setCount(comments.get(editPosition).getCount());
                newComment.setIsLiked(comments.get(editPosition).getIsLiked());

                newComment.setUser(user);
                newComment.setPageData(pageData);

                // Only the row at editPosition is replaced; an out-of-range editPosition would
                // already have thrown above.
                for (int i = 0; i < comments.size(); i++) {
                    if (i == editPosition) {
                        comments.set(i, newComment);
                    }
                }
                adapter.notifyDataSetChanged();
                commentbox.setText("");
                break;
            }
        }
    }


    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        if(getActivity() == null){
            return;
        }
        // The spinner is stopped only for a failed page load, the one request a refresh starts.
        if (tag.equalsIgnoreCase("get_comment_reply") && pullToRefresh.isRefreshing()) {
            pullToRefresh.setRefreshing(false);
        }
        // A failed edit just clears the pending mark. The row keeps its old text, since the local
        // text was never changed.
        if (tag.equalsIgnoreCase("edit_a_comment_tag")) {
            comments.get(editPosition).setSync(0);
            adapter.notifyDataSetChanged();
        }
        // Toasts are shown for these tags only, so a failed edit shows none. NoConnectionError is
        // a Volley NetworkError subclass, and it is checked first so it reports "Timeout Error"
        // instead of "Network Error".
        if(tag.equalsIgnoreCase("get_comment_reply") || tag.equalsIgnoreCase("like_unlike_comment") || tag.equalsIgnoreCase("sent_comment_reply") || tag.equalsIgnoreCase("DELETE_COMMENT") || tag.equalsIgnoreCase("like_unlike_comment_reply")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), "Timeout Error", Toast.LENGTH_SHORT).show();
            }else if(error instanceof AuthFailureError) {
                Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_SHORT).show();
            }else if (error instanceof ServerError) {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            }else if (error instanceof NetworkError) {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            }else if (error instanceof ParseError) {
                Toast.makeText(getActivity(), "Parser Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends a viewtype 2 row at the end of the list. removeLoadingItem takes it out again before
     * the next page's rows are added.
     */
    public void addLoadingItem(){
        PostFeed.CommentPage.CommentItem loading = new PostFeed.CommentPage.CommentItem();
        loading.setViewtype(2);

        comments.add(loading);
        adapter.notifyDataSetChanged();
    }


    /**
     * Removes only the first viewtype 2 row it finds, scanning from the top.
     */
    public void removeLoadingItem(){
        for(int i = 0; i<comments.size(); i++){
            if(comments.get(i).getViewtype() == 2){
                comments.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Messages from the request layer are ignored here.
     */
    @Override
    public void onMessage(String message) {

    }


}
