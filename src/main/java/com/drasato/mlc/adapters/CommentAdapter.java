/*
 * Backs the comment screen's RecyclerView with rows it builds in code. Adapter positions run post
 * headers, then moment headers, then post comments, then moment comments, then at most one footer.
 * headerCount and commentCount turn positions into list indexes, and the holders bind from those
 * indexes. Mutators pair each list change with a notify call, and the footer flags decide whether
 * a loading or retry row closes the list. Header action taps, name taps, long presses and retry
 * taps go to the CommentClickListener, with comment indexes counted within their own list.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.feed.model.PostFeed;
import com.drasato.mlc.social.CommentResponse;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.CacheManager;

/**
 * The comment screen's list: the post (or moment) header first, then its comments, then a footer
 * row while a further page loads or after a failed load. Post comments and moment comments are
 * kept in separate lists; a screen fills one of them. Positions handed to the listener are indexes
 * into the comment list, not adapter positions.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CacheManager {

    /** What the comment screen does with taps on the header and the comments. */
    public interface CommentClickListener {
        boolean playerAtLeftOrEnd(Player player);

        void onComment(@NonNull String comment, int id, int position, boolean isEdited, String momentType);

        void onLike(Integer id, Integer postId, String likeType, int position);

        void onDislike(Integer id, Integer postId, String likeType, int position);

        void onPlus(Integer id, Integer postId, String likeType);

        void onViews(Integer id, Integer postId, String likeType);

        void onShare(Integer commentId, Integer position, View view);

        void onDelete(Integer commentId, int commentPosition);

        void onShareInWhatsApp(View view);

        /**
         * storyIndex receives the comment's index within its own list, and isPageComment is null
         * for moment comments.
         */
        void onProfileClick(int storyIndex, String fromAdmin, Integer isPageComment);

        /**
         * Called only from a tap on the footer while it is in retry mode.
         */
        void onLoadMore();

        /**
         * Receives the tapped header action view and the header's adapter position.
         */
        void onItemClick(@NonNull View view, int pos);

        /**
         * position is the comment's index within its own list, as for onProfileClick.
         */
        void onItemLongClick(@NonNull View view, int position);
    }

    /**
     * View types in position order; both header types share HeaderHolder and both comment types
     * share CommentHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_HEADER_MOMENT = 1;
    private static final int TYPE_COMMENT = 2;
    private static final int TYPE_COMMENT_MOMENT = 3;
    private static final int TYPE_FOOTER = 4;

    private final Context context;
    /**
     * The post header and post comments, filled by a post's comment screen.
     */
    private final List<PostFeed.Post> headerList = new ArrayList<>();
    /**
     * The moment header and moment comments, which a moment's screen fills instead.
     */
    private final List<CommentResponse.Post> headerListMoments = new ArrayList<>();
    private final List<PostFeed.CommentPage.CommentItem> commentList = new ArrayList<>();
    private final List<CommentResponse.CommentPage.Comment> commentListMoments = new ArrayList<>();
    private CommentClickListener listener;

    /**
     * footerShown adds one row to the count, and footerRetry switches that row from "Loading..."
     * to footerText and makes it tappable.
     */
    private boolean footerShown;
    private boolean footerRetry;
    private String footerText;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    // ---- lists

    public List<PostFeed.Post> getHeaderList() {
        // These getters hand out the live lists, so changes made through them reach the
        // RecyclerView only with a later notify call.
        return headerList;
    }

    public List<CommentResponse.Post> getHeaderListMoments() {
        return headerListMoments;
    }

    /** The moment shown in the header (its media is what gets shared). */
    public List<CommentResponse.Post> getMomentsList() {
        // Same list as getHeaderListMoments under another name.
        return headerListMoments;
    }

    public List<PostFeed.CommentPage.CommentItem> getCommentList() {
        return commentList;
    }

    public List<PostFeed.CommentPage.CommentItem> getCommentListCopy() {
        // A snapshot: later adapter changes do not show in it, and changes to it do not reach the
        // adapter.
        return new ArrayList<>(commentList);
    }

    public List<CommentResponse.CommentPage.Comment> getCommentListMoments() {
        return commentListMoments;
    }

    public List<CommentResponse.CommentPage.Comment> getCommentsListMoments() {
        // Same list as getCommentListMoments.
        return commentListMoments;
    }

    public List<CommentResponse.CommentPage.Comment> getCommentListCopyMoments() {
        return new ArrayList<>(commentListMoments);
    }

    private int headerCount() {
        // Both header lists count, though a screen fills only one; the same holds for
        // commentCount.
        return headerList.size() + headerListMoments.size();
    }

    private int commentCount() {
        return commentList.size() + commentListMoments.size();
    }

    // ---- headers

    public void addHeader(PostFeed.Post post) {
        headerList.add(post);
        // A full refresh, since a header added ahead of the comments shifts every comment's
        // position.
        notifyDataSetChanged();
    }

    public void addHeaderMoment(CommentResponse.Post post) {
        headerListMoments.add(post);
        notifyDataSetChanged();
    }

    /** Applies the like state of a post-like reply to the first header. */
    public void onHeaderSelected(PostFeed.Post post) {
        // The count moves only when the like state changes, so a repeated reply is not counted
        // twice. "0" followed by a reply of "1" with 10 likes gives 11, and a reply of "0" at 0
        // likes stays 0. A null like count is left as it is.
        if (headerList.isEmpty() || post == null) return;
        PostFeed.Post header = headerList.get(0);
        String was = header.getIsLiked();
        header.setIsLiked(post.getIsLiked());
        Integer likes = header.getLikes();
        if (likes != null && !TextUtils.equals(was, post.getIsLiked())) {
            header.setLikes("1".equals(post.getIsLiked()) ? likes + 1 : Math.max(0, likes - 1));
        }
        // The first post header is adapter position 0.
        notifyItemChanged(0);
    }

    /** Applies a moment like reply ("liked" or "unliked") to the moment header. */
    public void onCommentSelected(String type) {
        if (headerListMoments.isEmpty()) return;
        CommentResponse.Post header = headerListMoments.get(0);
        // Any type other than "liked" counts as unliked; "liked" on a header with isLiked "0" and
        // 4 likes gives "1" and 5.
        boolean liked = "liked".equals(type);
        boolean was = "1".equals(header.getIsLiked());
        header.setIsLiked(liked ? "1" : "0");
        if (liked != was) header.setLikes(liked ? header.getLikes() + 1 : Math.max(0, header.getLikes() - 1));
        // The first moment header sits after all post headers, at position headerList.size().
        notifyItemChanged(headerList.size());
    }

    public void incrementFirstHeaderCount() {
        changeFirstHeaderCount(1);
    }

    public void decrementHeaderCount() {
        changeFirstHeaderCount(-1);
    }

    private void changeFirstHeaderCount(int delta) {
        if (headerList.isEmpty()) return;
        PostFeed.Post header = headerList.get(0);
        // commentsNew takes priority over the server's comments count and is the value written.
        // Comments 7, commentsNew null and +1 give commentsNew 8, and the result never drops below
        // 0.
        Integer count = header.getCommentsNew() != null ? header.getCommentsNew() : header.getComments();
        header.setCommentsNew(Math.max(0, (count == null ? 0 : count) + delta));
        notifyItemChanged(0);
    }

    // ---- post comments

    public void addComment(PostFeed.CommentPage.CommentItem item) {
        commentList.add(item);
        // Position of the new last comment row; with one header and now four post comments it is
        // 4, and the footer, if shown, follows it.
        notifyItemInserted(headerCount() + commentCount() - 1);
    }

    public void insertComment(PostFeed.CommentPage.CommentItem item, int index) {
        // The index is clamped into range: -2 inserts at the top, and 99 with three comments
        // appends.
        commentList.add(Math.min(Math.max(index, 0), commentList.size()), item);
        notifyDataSetChanged();
    }

    public void replaceComment(PostFeed.CommentPage.CommentItem item, int index) {
        if (index >= 0 && index < commentList.size()) {
            commentList.set(index, item);
            // Post comments start right after the headers.
            notifyItemChanged(headerCount() + index);
        }
    }

    /** Replaces the row at index (the optimistic row of a just-posted comment) with the server's. */
    public void updateComment(PostFeed.CommentPage.CommentItem item, int index) {
        // An index that no longer fits, such as after a refresh emptied the list, puts the
        // server's comment at the top instead.
        if (index >= 0 && index < commentList.size()) {
            replaceComment(item, index);
        } else {
            insertComment(item, 0);
        }
    }

    public void removeComment(int index) {
        // The index is tried against the post list first, then the moment list; an index that fits
        // neither is ignored.
        if (index >= 0 && index < commentList.size()) {
            commentList.remove(index);
            notifyDataSetChanged();
        } else if (index >= 0 && index < commentListMoments.size()) {
            commentListMoments.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearComments() {
        commentList.clear();
        // Also hides the footer, so the cleared list shows no stale loading row.
        footerShown = false;
        notifyDataSetChanged();
    }

    /** Drops the loading row added for the previous page. */
    public void removeLastComment() {
        // No comment is removed: the loading row is the footer, so hiding it is enough.
        footerShown = false;
        notifyDataSetChanged();
    }

    // ---- moment comments

    public void appendCommentMoment(CommentResponse.CommentPage.Comment comment) {
        commentListMoments.add(comment);
        notifyItemInserted(headerCount() + commentCount() - 1);
    }

    public void insertMomentsComment(CommentResponse.CommentPage.Comment comment, int index) {
        commentListMoments.add(Math.min(Math.max(index, 0), commentListMoments.size()), comment);
        notifyDataSetChanged();
    }

    public void replaceCommentMoment(CommentResponse.CommentPage.Comment comment, int index) {
        if (index >= 0 && index < commentListMoments.size()) {
            commentListMoments.set(index, comment);
            // Moment comments follow the headers and any post comments.
            notifyItemChanged(headerCount() + commentList.size() + index);
        }
    }

    public void updatePostMoments(CommentResponse.CommentPage.Comment comment, int index) {
        if (index >= 0 && index < commentListMoments.size()) {
            replaceCommentMoment(comment, index);
        } else {
            // As with updateComment, an out-of-range index adds the comment at the top.
            insertMomentsComment(comment, 0);
        }
    }

    public void clearCommentMoments() {
        commentListMoments.clear();
        footerShown = false;
        notifyDataSetChanged();
    }

    public void removeLastCommentMoment() {
        removeLastComment();
    }

    // ---- footer

    public void addLoadingFooter() {
        showLoading();
    }

    public void showLoading() {
        footerShown = true;
        // In loading mode there is no error text, and taps on the footer do nothing.
        footerRetry = false;
        footerText = null;
        notifyDataSetChanged();
    }

    /** With retry set the footer shows msg and a tap asks for the page again; otherwise it hides. */
    public void setRetryWithError(boolean retry, String msg) {
        footerRetry = retry;
        footerText = msg;
        // With retry false the footer is hidden, so msg is stored but not displayed.
        footerShown = retry;
        notifyDataSetChanged();
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // One header, three comments and a shown footer give 5 rows.
        return headerCount() + commentCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Tracing that case: position 0 is TYPE_HEADER, positions 1 to 3 map to comment indexes 0
        // to 2, and position 4 falls through to TYPE_FOOTER.
        if (position < headerList.size()) return TYPE_HEADER;
        if (position < headerCount()) return TYPE_HEADER_MOMENT;
        int index = position - headerCount();
        if (index < commentList.size()) return TYPE_COMMENT;
        if (index < commentCount()) return TYPE_COMMENT_MOMENT;
        return TYPE_FOOTER;
    }

    @Override
    public Object getKeyForOrder(int order) {
        // Each adapter position is its own cache key, so keys follow rows by position, not by
        // content.
        return order;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels: at density 2 the row gets 24 px of side padding and 12 px top and
        // bottom.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        if (viewType == TYPE_HEADER || viewType == TYPE_HEADER_MOMENT) {
            return new HeaderHolder(row);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(row);
        }
        return new CommentHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(position);
        } else if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).bind(position - headerCount());
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView name = new TextView(context);
        final TextView text = new TextView(context);
        final AppCompatImageView image = new AppCompatImageView(context);
        /** A post's photos (ImageAdapter2): a tap opens them full screen. */
        final RecyclerView images = new RecyclerView(context);
        final TextView counts = new TextView(context);
        final ImageView like = new ImageView(context);
        final ImageView fans = new ImageView(context);
        final ImageView share = new ImageView(context);
        final ImageView whatsapp = new ImageView(context);

        HeaderHolder(LinearLayout row) {
            super(row);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            // All four actions report through onItemClick with the tapped view, so their ids are
            // what tell them apart.
            image.setId(R.id.image_view);
            image.setAdjustViewBounds(true);
            like.setId(R.id.comments_like_iv);
            fans.setId(R.id.comments_fans_iv);
            share.setId(R.id.share_icon);
            whatsapp.setId(R.id.fn_whatsapp_icon);
            like.setImageResource(android.R.drawable.btn_star);
            fans.setImageResource(android.R.drawable.ic_menu_myplaces);
            share.setImageResource(android.R.drawable.ic_menu_share);
            whatsapp.setImageResource(android.R.drawable.ic_menu_send);
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            for (ImageView action : new ImageView[]{like, fans, share, whatsapp}) {
                actions.addView(action, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            row.addView(name);
            row.addView(text);
            row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            images.setVisibility(View.GONE);
            row.addView(images, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(counts);
            row.addView(actions);
        }

        void bind(int position) {
            String imageUrl = null;
            if (position < headerList.size()) {
                PostFeed.Post post = headerList.get(position);
                name.setText(post.getUser() != null ? post.getUser().getName() : null);
                text.setText(post.getText() != null ? post.getText() : post.getTitle());
                // Photos go to a horizontal ImageAdapter2 list, and the single image view is used
                // only for a video thumbnail; a post with neither hides both.
                boolean photos = post.getMedia() != null && post.getMedia().getImage() != null && !post.getMedia().getImage().isEmpty();
                images.setVisibility(photos ? View.VISIBLE : View.GONE);
                if (photos) {
                    images.setAdapter(new ImageAdapter2(context, post.getMedia().getImage(), R.layout.item_post_image, ""));
                } else if (post.getMedia() != null && post.getMedia().getVideo() != null) {
                    imageUrl = post.getMedia().getVideo().getThumbnail();
                }
                // The comment count uses commentsNew when set, so changes made by
                // changeFirstHeaderCount show; null counts print as 0.
                Integer comments = post.getCommentsNew() != null ? post.getCommentsNew() : post.getComments();
                counts.setText(valueOf(post.getLikes()) + " likes  " + valueOf(comments) + " comments");
                // A liked header shows the like icon fully opaque, otherwise at half alpha.
                like.setAlpha("1".equals(post.getIsLiked()) ? 1f : 0.5f);
            } else {
                CommentResponse.Post moment = headerListMoments.get(position - headerList.size());
                name.setText(moment.getUser() != null ? moment.getUser().getName() : null);
                // Moments have no text, so text left from a recycled post header is cleared.
                text.setText(null);
                if (moment.getMedia() != null && moment.getMedia().getImage() != null && !moment.getMedia().getImage().isEmpty()) {
                    // A moment header shows only the first image's large version, or else the
                    // video thumbnail.
                    imageUrl = moment.getMedia().getImage().get(0).getLargeImage();
                } else if (moment.getMedia() != null && moment.getMedia().getVideo() != null) {
                    imageUrl = moment.getMedia().getVideo().getThumbnail();
                }
                counts.setText(moment.getLikes() + " likes");
                like.setAlpha("1".equals(moment.getIsLiked()) ? 1f : 0.5f);
            }
            if (imageUrl != null) {
                image.setVisibility(View.VISIBLE);
                Glide.with(context).load(imageUrl).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
            // Listeners are set on every bind and report the adapter position at tap time, not the
            // position that was bound.
            for (ImageView action : new ImageView[]{like, fans, share, whatsapp}) {
                action.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(v, getAdapterPosition());
                });
            }
        }
    }

    private class CommentHolder extends RecyclerView.ViewHolder {
        final TextView name = new TextView(context);
        final TextView comment = new TextView(context);
        final TextView state = new TextView(context);

        CommentHolder(LinearLayout row) {
            super(row);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(name);
            row.addView(comment);
            row.addView(state);
        }

        void bind(final int index) {
            final Integer isPageComment;
            boolean posted;
            if (index < commentList.size()) {
                PostFeed.CommentPage.CommentItem item = commentList.get(index);
                isPageComment = item.getIsPageComment();
                // A page comment shows the page's name only when its page data is present;
                // otherwise the comment's own name is used, then its user's name.
                boolean asPage = isPageComment != null && isPageComment == 1 && item.getPageData() != null;
                name.setText(asPage ? item.getPageData().getName() : item.getName() != null ? item.getName()
                        : item.getUser() != null ? item.getUser().getName() : null);
                comment.setText(item.getComment());
                // A row counts as posted once the server has confirmed it, or when it was not
                // added locally; only other rows show "Posting...".
                posted = item.isSuccessfullPosted() || !item.isNewComment();
            } else {
                CommentResponse.CommentPage.Comment item = commentListMoments.get(index - commentList.size());
                isPageComment = null;
                name.setText(item.getUser() != null ? item.getUser().getName() : null);
                comment.setText(item.getComment());
                posted = item.isSuccessfullPosted() || !item.isNewComment();
            }
            state.setVisibility(posted ? View.GONE : View.VISIBLE);
            state.setText(posted ? null : "Posting...");
            // This is the index within the row's own list, as the listener expects: with two post
            // comments, combined index 3 becomes moment index 1.
            final int listIndex = index < commentList.size() ? index : index - commentList.size();
            name.setOnClickListener(v -> {
                if (listener != null) listener.onProfileClick(listIndex, null, isPageComment);
            });
            itemView.setOnLongClickListener(v -> {
                if (listener != null) listener.onItemLongClick(v, listIndex);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        final TextView text = new TextView(context);

        FooterHolder(LinearLayout row) {
            super(row);
            text.setGravity(android.view.Gravity.CENTER);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind() {
            // Loading mode always reads "Loading...", while retry mode shows the stored message.
            text.setText(footerRetry ? footerText : "Loading...");
            itemView.setOnClickListener(v -> {
                // The click listener stays set in loading mode but does nothing then.
                if (footerRetry && listener != null) listener.onLoadMore();
            });
        }
    }

    private static String valueOf(Integer value) {
        // Null counts print as "0" instead of "null".
        return value == null ? "0" : String.valueOf(value);
    }
}
