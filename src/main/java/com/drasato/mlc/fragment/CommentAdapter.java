/*
 * Feeds a RecyclerView that shows one parent comment as a header row followed by its replies. Row
 * 0 is always the header, built from the comment field of the owning CommentReplyFragment. Each
 * later row at position p shows listdata entry p - 1, so getItemCount and every bind keep that
 * offset of one. Binding fills avatars, names, times, linkified text and like counts. It wires
 * taps back into the fragment (likeComment, toggleLikeReply, startEditing, showOptionsDialog,
 * showCopyDialog) or out to profile, page, reply and like-list screens. The adapter reads the
 * fragment's comment and the shared list directly, so changes the fragment makes to either appear
 * on the next bind.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.AutoLinkTextView.AutoLinkMode;
import com.drasato.mlc.AutoLinkTextView.AutoLinkTextView;
import com.drasato.mlc.DialogActivity.CommentReplyLikedialogFullscreen;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CommentReplyActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.feed.model.PostFeed.CommentPage.CommentItem;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * getItemViewType only ever produces these two values.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Replies in display order, where index i appears at adapter position i + 1. The constructor
     * stores the caller's list reference, so edits the fragment makes to that list are what this
     * adapter binds.
     */
    private ArrayList<CommentItem> listdata;
    /**
     * Owning fragment: its comment field is the header's data, and its likeComment,
     * toggleLikeReply, startEditing and dialog methods receive the row actions.
     */
    private CommentReplyFragment classcontext;
    /**
     * Used for colors, image loading, the session user id and starting activities from row taps.
     */
    Context context;

    // Constructor of the class
    CommentAdapter(Context context, ArrayList<CommentItem> listdata, CommentReplyFragment classcontext) {
        this.listdata = listdata;
        this.context = context;
        this.classcontext = classcontext;
    }

    /**
     * Only position 0 is the header. For example, with three replies, positions 1 to 3 are
     * TYPE_ITEM and map to list indexes 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Check if the current position is the header
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        // Otherwise, it's an item position
        else {
            return TYPE_ITEM;
        }
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    // Subclass of RecyclerView.ViewHolder
    // which will store reference to UI
    // components of this class
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(itemView) has assigned itemView, so each lookup
         * searches the inflated header layout.
         */
        TextView headerTime = itemView.findViewById(R.id.hcommentposttime);
        TextView headerUsername = itemView.findViewById(R.id.husername);
        CircleImageView headerImage = itemView.findViewById(R.id.huserImage);
        TextView headerLikeCount = itemView.findViewById(R.id.hlikev);
        LinearLayout headerLikeLayout = itemView.findViewById(R.id.hlikelayout);
        TextView headerLikeText = itemView.findViewById(R.id.htlike);
        AutoLinkTextView headerComment = itemView.findViewById(R.id.huserComment);


        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one reply row, including a loading layout shown instead of the content
     * layout for placeholder rows.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userImage;
        AutoLinkTextView commentText;
        TextView replyButton, editButton, likeCount, likeButton, commentTime, username, viewRepliesText;
        RelativeLayout viewRepliesLayout;
        LinearLayout rootLayout, loadingLayout, likeLayout;

        public CommentViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.userImage);
            username = view.findViewById(R.id.username);
            commentTime = view.findViewById(R.id.commentposttime);
            loadingLayout = view.findViewById(R.id.loading);
            rootLayout = view.findViewById(R.id.root1);
            ImageView relike = view.findViewById(R.id.like);
            likeCount = view.findViewById(R.id.tlike);
            replyButton = view.findViewById(R.id.replyv);
            viewRepliesLayout = view.findViewById(R.id.viewreplyview);
            viewRepliesText = view.findViewById(R.id.viewreply);
            likeButton = view.findViewById(R.id.likev);
            editButton = view.findViewById(R.id.editv);
            likeLayout = view.findViewById(R.id.likelayout);
            commentText = view.findViewById(R.id.userComment);

        }
    }

    /**
     * Fills the header row with the comment being replied to, and every
     * other row with the reply at position - 1.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, final int position) {

        // Header row: every value comes from classcontext.comment, never from listdata.
        if (_holder instanceof HeaderViewHolder) {

            final HeaderViewHolder holder = (HeaderViewHolder) _holder;


            // Link modes and colors are applied on every bind, so a recycled header view always
            // gets the same styling.
            holder.headerComment.addAutoLinkMode(

                    AutoLinkMode.MODE_HASHTAG,
                    AutoLinkMode.MODE_PHONE,
                    AutoLinkMode.MODE_EMAIL,
                    AutoLinkMode.MODE_URL);

            holder.headerComment.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG,
                    AutoLinkMode.MODE_PHONE,
                    AutoLinkMode.MODE_EMAIL);
            holder.headerComment.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
            holder.headerComment.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            holder.headerComment.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
            holder.headerComment.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));

            // With a nested user object, name and avatar come from it. Without one, they come from
            // the flat avatar and name fields on the comment itself. Page comments use page data
            // in either case.
            if (classcontext.comment.getUser() != null) {
                // The page flag is a nullable Integer, so it is null-checked before comparing with
                // 1. Any other value is treated as a user comment.
                if (classcontext.comment.getIsPageComment() != null && classcontext.comment.getIsPageComment() == 1) {
                    ImageLoaderUtils.loadImage(context, holder.headerImage, classcontext.comment.getPageData().getImage());
                    holder.headerUsername.setText(classcontext.comment.getPageData().getName());
                } else {
                    // The avatar is loaded only when it is a valid URL. Otherwise the image view
                    // is left as it was.
                    if (URLUtil.isValidUrl(classcontext.comment.getUser().getAvatar())) {
                        ImageLoaderUtils.loadImage(context, holder.headerImage, classcontext.comment.getUser().getAvatar());
                    }
                    holder.headerUsername.setText(classcontext.comment.getUser().getName());
                }

                // Set the relative date/time span
                AppUtils.setRelativeTimeText(holder.headerTime, classcontext.comment.getCreatedAt().toString(), context);

                // Display the text and make it linkable
                if (classcontext.comment.getComment() != null && classcontext.comment.getComment().length() >= 140) {
                    AppUtils.showTruncatedText(context, classcontext.comment.getComment(), holder.headerComment);
                } else {
                    holder.headerComment.setText(classcontext.comment.getComment());
                    AppUtils.setAutoLinkHandler(context, classcontext.comment.getComment(), holder.headerComment);
                }

            } else {
                // Fallback for comments without a nested user object. Here the comment text is set
                // plainly, without the truncation or link handler used above.
                if (classcontext.comment.getIsPageComment() != null && classcontext.comment.getIsPageComment() == 1) {
                    ImageLoaderUtils.loadImage(context, holder.headerImage, classcontext.comment.getPageData().getImage());
                    holder.headerUsername.setText(classcontext.comment.getPageData().getName());
                } else {
                    if (URLUtil.isValidUrl(classcontext.comment.getAvatar())) {

                        ImageLoaderUtils.loadImage(context, holder.headerImage, classcontext.comment.getAvatar());

                    }
                    if (classcontext.comment.getName() != null) {
                        holder.headerUsername.setText(classcontext.comment.getName());

                    }
                }

                // Display the text
                holder.headerComment.setText(classcontext.comment.getComment());
                if (classcontext.comment.getCreatedAt() != null) {
                    // Set the relative date/time span
                    AppUtils.setRelativeTimeText(holder.headerTime, classcontext.comment.getCreatedAt(), context);

                }


            }

            // Liked state is shown only by the text color, since both branches set the same "Like"
            // label. The like click handler below reads that color back, so these two colors are
            // what it compares against.
            if (classcontext.comment.getIsLiked() != null && classcontext.comment.getIsLiked().equalsIgnoreCase("1")) {
                holder.headerLikeCount.setText("Like");
                holder.headerLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme_primary_dark));
                holder.headerLikeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.headerLikeCount.setText("Like");
                holder.headerLikeCount.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));

            }


            // This runs after the liked check, so the count decides the final visibility. For
            // example, a liked comment with count 0 still ends with the like layout GONE.
            if (classcontext.comment.getCount() != null && classcontext.comment.getCount() >= 1) {
                holder.headerLikeLayout.setVisibility(View.VISIBLE);
                holder.headerLikeText.setText(classcontext.comment.getCount() + "");
            } else {
                holder.headerLikeLayout.setVisibility(View.GONE);

            }


            // Toggles the header like. The current text color is the only record of whether the
            // header is liked right now.
            holder.headerLikeCount.setOnClickListener((View view) -> {

                if (classcontext.comment.getId() != null) {
                    // Gray means not liked, so this tap likes: the button turns primary and the
                    // server call gets "1".
                    if (holder.headerLikeCount.getCurrentTextColor() == ContextCompat.getColor(context, R.color.dark_Gray_opacity_70)) {
                        holder.headerLikeCount.setText("Like");

                        holder.headerLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme_primary_dark));

                        holder.headerLikeLayout.setVisibility(View.VISIBLE);
                        classcontext.likeComment(classcontext.comment.getId(), "1");
                        // A null count is treated as 0, so null becomes 1 and 3 becomes 4. The new
                        // count is written back into the shared comment so later binds show it.
                        classcontext.comment.setCount((classcontext.comment.getCount() == null ? 0 : classcontext.comment.getCount()) + 1);
                        holder.headerLikeText.setText(classcontext.comment.getCount() + "");


                    } else {
                        holder.headerLikeCount.setText("Like");

                        holder.headerLikeCount.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));
                        // Unlike path: sends "0" and lowers the stored count by one. For example,
                        // 1 becomes 0, which hides the like layout below.
                        classcontext.likeComment(classcontext.comment.getId(), "0");
                        classcontext.comment.setCount(classcontext.comment.getCount() - 1);
                        classcontext.comment.setCount(classcontext.comment.getCount());
                        // Re-evaluates visibility with the lowered count so the count badge
                        // disappears once it reaches zero.
                        if (classcontext.comment.getCount() != null && classcontext.comment.getCount() >= 1) {
                            holder.headerLikeLayout.setVisibility(View.VISIBLE);
                            holder.headerLikeText.setText(classcontext.comment.getCount() + "");
                        } else {
                            holder.headerLikeLayout.setVisibility(View.GONE);

                        }


                    }
                }

            });

            // Tapping the like count opens the full-screen list of likers for the header comment.
            // It is shown only when the fragment has a fragment manager.
            holder.headerLikeLayout.setOnClickListener((View view) -> {

                DialogFragment dialog = CommentReplyLikedialogFullscreen.newInstance(classcontext.comment.getId() + "");
                FragmentTransaction ft = null;
                if (classcontext.getFragmentManager() != null) {
                    ft = classcontext.getFragmentManager().beginTransaction();
                }

                if (ft != null) {
                    dialog.show(ft, "COMMENT_REPLY_LIKE");
                }

            });

            // Tapping the name opens the page screen with "pageId" for page comments whose page id
            // is non-null and non-zero. Otherwise it opens the profile screen with "USERID". Any
            // exception from starting the activity is caught, so the tap then does nothing.
            holder.headerUsername.setOnClickListener((View view) -> {
                if (classcontext.comment.getIsPageComment() != null && classcontext.comment.getIsPageComment() == 1) {

                    if (classcontext.comment.getPageData().getId() != null && classcontext.comment.getPageData().getId() != 0) {
                        try {
                            context.startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", classcontext.comment.getPageData().getId()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (classcontext.comment.getUserId() != null) {

                        try {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", classcontext.comment.getUserId()));

                        } catch (Exception e) {
                        }
                    }

                }
            });


            // The avatar tap follows exactly the same page-or-profile rule as the name tap above.
            holder.headerImage.setOnClickListener((View view) -> {
                if (classcontext.comment.getIsPageComment() != null && classcontext.comment.getIsPageComment() == 1) {

                    if (classcontext.comment.getPageData().getId() != null && classcontext.comment.getPageData().getId() != 0) {
                        try {
                            context.startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", classcontext.comment.getPageData().getId()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (classcontext.comment.getUserId() != null) {

                        try {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", classcontext.comment.getUserId()));

                        } catch (Exception e) {
                        }
                    }

                }
            });

        } else {


            // Reply row: every lookup uses position - 1 to skip the header.
            final CommentViewHolder holder = (CommentViewHolder) _holder;
            // Rows with viewtype 2 show only the loading layout. The text, reply-count and
            // listener setup below still runs for them.
            if (listdata.get(position - 1).getViewtype() == 2) {

                holder.rootLayout.setVisibility(View.GONE);
                holder.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.loadingLayout.setVisibility(View.GONE);

                if (classcontext.comment.getPageData() != null) {
                    // Copies the header comment's page data onto each reply before binding. This
                    // changes the shared list item, not just the view.
                    listdata.get(position - 1).setPageData(classcontext.comment.getPageData());
                }
                // Set the data
                if (listdata.get(position - 1).getIsLiked() != null && listdata.get(position - 1).getIsLiked().equalsIgnoreCase("1")) {

                    holder.likeButton.setText("Like");
                    holder.likeLayout.setVisibility(View.VISIBLE);
                    holder.likeButton.setTextColor(ContextCompat.getColor(context, R.color.theme_primary_dark));

                } else {
                    holder.likeButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));
                    holder.likeButton.setText("Like");

                }


                // Like count visibility follows the count alone. For example, a count of 2 shows
                // "2", and null or 0 hides the layout.
                if (listdata.get(position - 1).getCount() != null && listdata.get(position - 1).getCount() >= 1) {
                    holder.likeLayout.setVisibility(View.VISIBLE);
                    holder.likeCount.setText(listdata.get(position - 1).getCount() + "");
                } else {
                    holder.likeLayout.setVisibility(View.GONE);

                }


                // The edit button appears only when the reply's user id, as a string, matches the
                // session user id case-insensitively.
                if (listdata.get(position - 1).getUserId().toString().equalsIgnoreCase(UserSession.getUserId(context) + "")) {
                    holder.editButton.setVisibility(View.VISIBLE);
                } else {
                    holder.editButton.setVisibility(View.GONE);
                }

                // Rows with sync equal to 1 take name and avatar from the reply's flat fields,
                // show "Just Now" and draw everything in a faded gray. Other rows read the nested
                // user object and a relative time.
                if (listdata.get(position - 1).getSync() == 1) {
                    if (listdata.get(position - 1).getIsPageComment() != null && listdata.get(position - 1).getIsPageComment() == 1) {

                        if (listdata.get(position - 1).getPageData().getImage() != null) {
                            ImageLoaderUtils.loadImage(context, holder.userImage, listdata.get(position - 1).getPageData().getImage());
                        }
                        if (listdata.get(position - 1).getPageData().getName() != null) {
                            holder.username.setText(listdata.get(position - 1).getPageData().getName());
                        }
                    } else {
                        if (listdata.get(position - 1).getAvatar() != null) {
                            ImageLoaderUtils.loadImage(context, holder.userImage, listdata.get(position - 1).getAvatar());
                        }
                        if (listdata.get(position - 1).getName() != null) {
                            holder.username.setText(listdata.get(position - 1).getName());
                        }
                    }

                    holder.commentTime.setText("Just Now");
                    // The faded color is also applied to the like button, replacing the liked
                    // color set above for these rows.
                    holder.username.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_15));
                    holder.commentText.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_15));
                    holder.likeButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_15));
                    holder.editButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_15));
                    holder.commentTime.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_15));
                } else {
                    // For page comments, image and name come from page data, which was copied from
                    // the header above when available.
                    if (listdata.get(position - 1).getIsPageComment() != null && listdata.get(position - 1).getIsPageComment() == 1) {

                        if (listdata.get(position - 1).getPageData().getImage() != null) {
                            ImageLoaderUtils.loadImage(context, holder.userImage, listdata.get(position - 1).getPageData().getImage());
                        }
                        if (listdata.get(position - 1).getPageData().getName() != null) {
                            holder.username.setText(listdata.get(position - 1).getPageData().getName());
                        }
                    } else {
                        if (listdata.get(position - 1).getUser().getAvatar() != null) {
                            ImageLoaderUtils.loadImage(context, holder.userImage, listdata.get(position - 1).getUser().getAvatar());
                        }
                        if (listdata.get(position - 1).getUser().getName() != null) {
                            holder.username.setText(listdata.get(position - 1).getUser().getName());
                        }
                    }

                    // Normal colors are set explicitly here because a recycled view may still
                    // carry the faded colors from a sync row.
                    AppUtils.setRelativeTimeText(holder.commentTime, listdata.get(position - 1).getCreatedAt().toString(), context);
                    holder.username.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));
                    holder.commentText.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));
                    holder.editButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));
                    holder.commentTime.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));

                    // Reapplies the liked color after the color resets above, so liked replies
                    // keep the primary color.
                    if (listdata.get(position - 1).getIsLiked() != null && listdata.get(position - 1).getIsLiked().equalsIgnoreCase("1")) {

                        holder.likeButton.setText("Like");
                        holder.likeButton.setTextColor(ContextCompat.getColor(context, R.color.theme_primary_dark));
                    } else {
                        holder.likeButton.setText("Like");

                        holder.likeButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray_opacity_70));
                    }
                }
            }

            // Link styling is set up only for non-empty text. Null or empty text clears the view
            // so a recycled row does not show another reply's text.
            if (listdata.get(position - 1).getComment() != null && !listdata.get(position - 1).getComment().isEmpty()) {

                holder.commentText.addAutoLinkMode(

                        AutoLinkMode.MODE_HASHTAG,
                        AutoLinkMode.MODE_PHONE,
                        AutoLinkMode.MODE_EMAIL,
                        AutoLinkMode.MODE_URL);

                holder.commentText.setBoldAutoLinkModes(AutoLinkMode.MODE_HASHTAG,
                        AutoLinkMode.MODE_PHONE,
                        AutoLinkMode.MODE_EMAIL);
                holder.commentText.setUrlModeColor(ContextCompat.getColor(context, R.color.funngage_marine_opacity_50));
                holder.commentText.setEmailModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                holder.commentText.setHashtagModeColor(ContextCompat.getColor(context, R.color.dark_Gray));
                holder.commentText.setPhoneModeColor(ContextCompat.getColor(context, R.color.dark_Gray));

                // Display the text and make it linkable
                if (listdata.get(position - 1).getComment() != null && listdata.get(position - 1).getComment().length() >= 140) {
                    AppUtils.showTruncatedText(context, listdata.get(position - 1).getComment(), holder.commentText);
                } else {
                    holder.commentText.setText(listdata.get(position - 1).getComment());
                    AppUtils.setAutoLinkHandler(context, listdata.get(position - 1).getComment(), holder.commentText);
                }
            } else {
                holder.commentText.setText("");
            }


            // The reply-count link appears only for a positive count. For example, 3 gives "View
            // replies ( 3 )", and null or 0 hides it.
            if (listdata.get(position - 1).getReplyCount() != null && listdata.get(position - 1).getReplyCount() > 0) {
                holder.viewRepliesLayout.setVisibility(View.VISIBLE);
                holder.viewRepliesText.setText("View replies ( " + listdata.get(position - 1).getReplyCount() + " )");
            } else {
                holder.viewRepliesLayout.setVisibility(View.GONE);

            }

            // Opens the reply screen for this reply, passing the reply object itself as the "data"
            // extra.
            holder.viewRepliesLayout.setOnClickListener((View view) -> {

                context.startActivity(new Intent(context, CommentReplyActivity.class).putExtra("data", listdata.get(position - 1)));

            });



            // The reply button opens the same screen with the same extra as the view-replies link.
            holder.replyButton.setOnClickListener((View view) -> {

                context.startActivity(new Intent(context, CommentReplyActivity.class).putExtra("data", listdata.get(position - 1)));

            });



            // Uses the same page-or-profile rule as the header, but with this reply's own page
            // data and user id.
            holder.username.setOnClickListener((View view) -> {
                if (listdata.get(position - 1).getIsPageComment() != null && listdata.get(position - 1).getIsPageComment() == 1) {

                    if (listdata.get(position - 1).getPageData().getId() != null && listdata.get(position - 1).getPageData().getId() != 0) {
                        try {
                            context.startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", listdata.get(position - 1).getPageData().getId()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (listdata.get(position - 1).getUserId() != null) {

                        try {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", listdata.get(position - 1).getUserId()));

                        } catch (Exception e) {
                        }
                    }

                }
            });


            // The avatar tap repeats the name-tap navigation for this reply.
            holder.userImage.setOnClickListener((View view) -> {
                if (listdata.get(position - 1).getIsPageComment() != null && listdata.get(position - 1).getIsPageComment() == 1) {

                    if (listdata.get(position - 1).getPageData().getId() != null && listdata.get(position - 1).getPageData().getId() != 0) {
                        try {
                            context.startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", listdata.get(position - 1).getPageData().getId()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (listdata.get(position - 1).getUserId() != null) {

                        try {
                            context.startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", listdata.get(position - 1).getUserId()));

                        } catch (Exception e) {
                        }
                    }

                }
            });


            // A long press offers the options dialog for the session user's own replies and the
            // copy dialog for anyone else's. Both get the text, id and list index. Returning false
            // leaves the long click unconsumed.
            holder.itemView.setOnLongClickListener((View view) -> {

                if (listdata.get(position - 1).getUserId().toString().equalsIgnoreCase(UserSession.getUserId(context).toString())) {
                    classcontext.showOptionsDialog(listdata.get(position - 1).getComment(), listdata.get(position - 1).getId(), position - 1);
                } else {
                    classcontext.showCopyDialog(listdata.get(position - 1).getComment(), listdata.get(position - 1).getId(), position - 1);
                }


                return false;
            });

            // The text view gets the same long-press choice as the row.
            holder.commentText.setOnLongClickListener((View view) -> {

                if (listdata.get(position - 1).getUserId().toString().equalsIgnoreCase(UserSession.getUserId(context).toString())) {
                    classcontext.showOptionsDialog(listdata.get(position - 1).getComment(), listdata.get(position - 1).getId(), position - 1);
                } else {
                    classcontext.showCopyDialog(listdata.get(position - 1).getComment(), listdata.get(position - 1).getId(), position - 1);
                }


                return false;
            });


            // The reply like is forwarded to the fragment with the reply id and list index. The
            // call is made only when the header comment has an id.
            holder.likeButton.setOnClickListener((View view) -> {

                if (classcontext.comment.getId() != null) {
                    classcontext.toggleLikeReply(listdata.get(position - 1).getId(), position - 1);
                }

            });

            // Hands the reply's text, id and list index to the fragment to begin editing.
            holder.editButton.setOnClickListener((View view) -> {

                classcontext.startEditing(listdata.get(position - 1).getComment(), listdata.get(position - 1).getId(), position - 1);

            });


            // Tapping a reply's like count opens the liker list for that reply, with the same
            // fragment-manager condition as the header.
            holder.likeLayout.setOnClickListener((View view) -> {

                DialogFragment dialog = CommentReplyLikedialogFullscreen.newInstance(listdata.get(position - 1).getId() + "");
                FragmentTransaction ft = null;
                if (classcontext.getFragmentManager() != null) {
                    ft = classcontext.getFragmentManager().beginTransaction();
                }

                if (ft != null) {
                    dialog.show(ft, "COMMENT_REPLY_LIKE");
                }

            });
        }

    }

    // One header row plus one row per reply
    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty reply list still shows the parent comment.
        return listdata.size() + 1;
    }

    // The onCreateViewHolder method is called when RecyclerView needs a new ViewHolder of the given type to represent an item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches item views itself.
        if (viewType == TYPE_ITEM) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.commentreply_layout, parent, false);
            return new CommentViewHolder(listItem);
        } else if (viewType == TYPE_HEADER) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.herader_layout, parent, false);
            return new HeaderViewHolder(listItem);
        }


        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        throw new RuntimeException("");

    }

}
