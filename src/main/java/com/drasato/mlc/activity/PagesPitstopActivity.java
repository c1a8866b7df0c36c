/*
 * Shows one page's profile: a collapsing header with name, counts, about text and join, like and
 * fan controls, a strip of up to five recent moment images, and a paginated post feed in a
 * video-capable Container. Every server call goes through ServerRequest with a string tag, and
 * onSuccess, onError and onMessage branch on that tag. onCreate sends the first feed request and
 * the moments request. Paging is driven by the shared fields currentPage, isLoading,
 * shouldLoadNextPage and refresh: a response with a next page adds a loading footer and arms
 * shouldLoadNextPage, and the adapter's bottom-reached listener then fetches the next page. Sticky
 * EventBus events, received between onStart and onStop, switch the page id, toggle scrolling on
 * connectivity changes, start a post share and reload the profile image.
 */
package com.drasato.mlc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.C;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.drasato.mlc.DialogActivity.LogoutBottomSheetDialog;
import com.drasato.mlc.DialogActivity.PageMenuSettingsFragmentDialog;
import com.drasato.mlc.Listener.CustomGridLayoutManager;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.PagesFeedAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.feed3.MediaResponse;
import com.drasato.mlc.data.remote.page.CountsResponse;
import com.drasato.mlc.events.ConnectionEvent;
import com.drasato.mlc.events.ProfilePhotoUpdatedEvent;
import com.drasato.mlc.events.TextHolder;
import com.drasato.mlc.events.ThumbnailFrame;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.SlowSmoothScroller;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.serverApi.UrlResponse;
import com.drasato.mlc.api2.NotificationUrls;
import com.drasato.mlc.api2.PageUrls;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.TimeoutError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the ApiCallback for every tagged request it sends, as the pull-to-refresh listener, as
 * the adapter's ActionCallback (the retry path through onAction), and as the click listener for
 * the about row, the cover image and the profile layout.
 */
public class PagesPitstopActivity extends BaseActivity implements ApiCallback, SwipeRefreshLayout.OnRefreshListener,
        PagesFeedAdapter.ActionCallback, View.OnClickListener {
    @BindView(R.id.collapsing_toolbar)
    Toolbar collapsing_toolbar;
    /**
     * Id of the page whose posts are requested. onCreate sets it from the extras, where a non-zero
     * int extra overrides a string extra, and a TextHolder event replaces it. When set, it
     * overrides both extras in loadPitstop.
     */
    String pageId;
    /**
     * Latest pages_pitstop_tag response, replaced on every successful feed response, later pages
     * included. It is null until the first response arrives, which is why the click handlers check
     * it before reading the page.
     */
    FeedResponse pageDetail;
    /**
     * Post thumbnail kept by onShareImageReady until the get_branch_data_other response supplies
     * the link to share it with.
     */
    Bitmap pendingShareBitmap;
    @BindView(R.id.collapsing_toolbar_appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.fan_icon_click)
    AppCompatTextView fan_icon_click;
    @BindView(R.id.like_icon_click)
    AppCompatTextView like_icon_click;
    @BindView(R.id.join_icon_click)
    AppCompatTextView join_icon_click;
    @BindView(R.id.onetypeImage)
    AppCompatImageView onetypeImage;
    @BindView(R.id.twotypeImage)
    AppCompatImageView twotypeImage;
    @BindView(R.id.threetypeImage)
    AppCompatImageView threetypeImage;
    @BindView(R.id.fourtypeImage)
    AppCompatImageView fourtypeImage;
    @BindView(R.id.fivetypeImage)
    AppCompatImageView fivetypeImage;
    @BindView(R.id.sixtypeImage)
    AppCompatImageView sixtypeImage;
    @BindView(R.id.seventypeImage)
    AppCompatImageView seventypeImage;
    @BindView(R.id.eighttypeImage)
    AppCompatImageView eighttypeImage;
    @BindView(R.id.ninetypeImage)
    AppCompatImageView ninetypeImage;
    @BindView(R.id.tentypeImage)
    AppCompatImageView tentypeImage;
    @BindView(R.id.eleventypeImage)
    AppCompatImageView eleventypeImage;
    @BindView(R.id.twelevetypeImage)
    AppCompatImageView twelevetypeImage;
    @BindView(R.id.thirteentypeImage)
    AppCompatImageView thirteentypeImage;
    @BindView(R.id.fourteentypeImage)
    AppCompatImageView fourteentypeImage;
    @BindView(R.id.fifteentypeImage)
    AppCompatImageView fifteentypeImage;
    @BindView(R.id.pagesFeedRv)
    Container pagesFeedRv;
    @BindView(R.id.btnFloatingAction)
    FloatingActionButton btnFloatingAction;
    @BindView(R.id.refreshLayout_profile)
    SwipeRefreshLayout refreshLayout_profile;
    /**
     * Backing list handed to the adapter constructor. removeFeedItem and removeFeedItemAt delete
     * from it by position.
     */
    List<FeedResponse.Post> feedItems;
    PagesFeedAdapter.ListCallback adapterCallback;
    private PagesFeedAdapter pagesFeedItemAdapter;
    @BindView(R.id.tournament_button)
    Button tournament_button;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.noPageDataAvailable)
    TextView noPageDataAvailable;
    @BindView(R.id.numberOfMembers)
    TextView numberOfMembers;
    @BindView(R.id.numberOfFans)
    TextView numberOfFans;
    @BindView(R.id.academyorclub)
    TextView academyorclub;
    @BindView(R.id.numberOfLikes)
    TextView numberOfLikes;

    @BindView(R.id.header_cover_image)
    ImageView header_cover_image;
    @BindView(R.id.profile_user_pic_iv)
    CircleImageView profile_user_pic_iv;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    @BindView(R.id.sharelayout)
    RelativeLayout sharelayout;
    @BindView(R.id.page_link_one)
    RelativeLayout page_link_one;
    @BindView(R.id.like_layout)
    RelativeLayout like_layout;
    @BindView(R.id.fan_layout)
    RelativeLayout fan_layout;
    @BindView(R.id.call_layout)
    RelativeLayout call_layout;
    @BindView(R.id.email_layout)
    RelativeLayout email_layout;
    @BindView(R.id.page_about)
    RelativeLayout page_about;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    @BindView(R.id.profile_layout)
    FrameLayout profile_layout;
    @BindView(R.id.ismpmenulayout)
    LinearLayout ismpmenulayout;
    @BindView(R.id.page_info_layout)
    LinearLayout page_info_layout;
    @BindView(R.id.joinLayout)
    RelativeLayout joinLayout;
    @BindView(R.id.oneImageLayout)
    LinearLayout oneImageLayout;
    @BindView(R.id.twoImageLayout)
    LinearLayout twoImageLayout;
    @BindView(R.id.threeImageLayout)
    LinearLayout threeImageLayout;
    @BindView(R.id.fourImageLayout)
    LinearLayout fourImageLayout;
    @BindView(R.id.fiveImageLayout)
    LinearLayout fiveImageLayout;
    im.ene.toro.PlayerSelector playerSelector = im.ene.toro.PlayerSelector.NONE;
    @BindView(R.id.memoriesandseealltextviewlayout)
    LinearLayout memoriesandseealltextviewlayout;
    private CustomGridLayoutManager mLayoutManager;
    @BindView(R.id.seeAllMoments)
    TextView seeAllMoments;
    /**
     * Request code shared by both storage-permission prompts: the share layout click and
     * onShareImageReady.
     */
    int writeStoragePermissionRequest = 10101;
    @BindView(R.id.scoreboard_url)
    AppCompatTextView scoreboard_url;
    @BindView(R.id.website_lay)
    AppCompatTextView website_lay;
    @BindView(R.id.page_about_text)
    AppCompatTextView page_about_text;
    private int firstVisibleItem, visibleItemCount, totalItemCount, firstVisibleItemPosition;
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0;

    /**
     * One-based feed page number. It is reset to 1 on start, on refresh and on a page switch, and
     * only loadNextPageIfNeeded advances it. onSuccess fills the header only while it is 1.
     */
    private int currentPage = 1;

    private int previousTotal = 0;
    /**
     * The chained assignment leaves both flags false. isLoading means a loading footer is at the
     * end of the adapter. shouldLoadNextPage means the next bottom-reached callback may request
     * another page.
     */
    private Boolean shouldLoadNextPage, isLoading = shouldLoadNextPage = false;
    private int scrollDy = 0;
    /**
     * Set by pull-to-refresh and by a page switch so that the next feed response clears the old
     * posts and stops the refresh spinner. Both onSuccess and onError reset it.
     */
    private boolean refresh;
    private boolean initCollapseToolbar = false;
    private boolean stopVideo;
    /**
     * Back-press confirmation flag. The first press only shows a Snackbar and sets it, the second
     * press finishes, and any feed scroll clears it again.
     */
    private boolean exit = false;

    /* Menthod are used for share content */
    private void shareContent(Uri uri, String url) {
        // Shares the MediaStore image with a caption that carries the link. The read-URI grant
        // lets the receiving app open the stream. The chooser lets the user pick the target app,
        // and any exception is caught here so a failed share does not end the activity.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + url);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Chooses the retry-footer text: no active network gives the no-internet message, otherwise a
     * TimeoutError gives the timeout message, and anything else gives the unknown-error message.
     * It also disarms shouldLoadNextPage, so after a failure a bottom-reached event will not fetch
     * again until onAction re-arms it.
     */
    private String getErrorMessage(Throwable e) {
        Context c = getActivity();
        shouldLoadNextPage = false;
        String msg = getResources().getString(R.string.error_msg_unknown);

        if (!isNetworkAvailable()) {
            msg = getResources().getString(R.string.error_msg_no_internet);
        } else if (e instanceof TimeoutError) {
            msg = getResources().getString(R.string.error_msg_timeout);
        }
        return msg;
    }

    private void setupCollapsingToolbar() {

        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // A single space keeps the expanded header free of a title. The page name is only set once
        // the bar is fully collapsed.
        collapsingToolbarLayout.setTitle(" ");
        appBarLayout = findViewById(R.id.collapsing_toolbar_appbarlayout);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Listener-local state: isShow records whether the collapsed title is currently set,
            // and scrollRange is read lazily on the first callback, with -1 meaning not yet read,
            // because the total range is only known after layout.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // Pull-to-refresh works only while the app bar is fully expanded (offset 0).
                // Otherwise a downward swipe in a collapsed header would trigger a reload instead
                // of expanding it.
                refreshLayout_profile.setEnabled(verticalOffset == 0);

                // The offset runs from 0 when expanded to minus the scroll range when collapsed.
                // With a range of 400 and an offset of -400, the sum is 0, so the page name
                // becomes the title. Any other offset after that clears the title once and resets
                // isShow.
                if (scrollRange + verticalOffset == 0) {
                    if (pageDetail != null && pageDetail.getPage() != null && pageDetail.getPage().getName() != null)
                        collapsingToolbarLayout.setTitle(pageDetail.getPage().getName());
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getActivity().getResources().getColor(R.color.z_black_70_alpha));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Returns true whenever ConnectivityManager reports an active network. The application context
     * is used, so the check does not depend on this activity's state.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppApplication.getInstance().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * Deletes the row that the adapter reports through its removal callback. A position of -1 is
     * ignored. notifyItemRangeChanged from the removed position to the end rebinds the rows after
     * it, so their bound positions shift down. For example, removing row 2 of 6 rebinds the new
     * rows 2 to 4.
     */
    private void removeFeedItem(int position) {
        if (position == -1) return;

        feedItems.remove(position);

        if (pagesFeedItemAdapter != null) {
            pagesFeedItemAdapter.notifyItemRemoved(position);
            pagesFeedItemAdapter.notifyItemRangeChanged(position, pagesFeedItemAdapter.getItemCount());
        }
    }


    private void scrollFeedToTop() {
        // Passes the idle scroll state (0) straight to the Container, as if a scroll had just
        // ended. wrapParamBehavior in onCreate uses this as its callback.
        pagesFeedRv.onScrollStateChanged(0);
    }


    /**
     * The index argument is not used. The pre-increment makes a footer shown after page 1 request
     * page 2. The flag is cleared right after the request is queued, so repeated bottom-reached
     * callbacks before the response arrives do not send duplicate requests.
     */
    private void loadNextPageIfNeeded(int index) {
        if (shouldLoadNextPage) {
            loadPitstop(++currentPage);
            shouldLoadNextPage = false;
        }
    }


    /**
     * Same removal as removeFeedItem. It is the callback of the adapter that onSuccess builds when
     * none exists yet.
     */
    private void removeFeedItemAt(int feedItemPosition) {
        if (feedItemPosition == -1) return;

        feedItems.remove(feedItemPosition);

        if (pagesFeedItemAdapter != null) {
            pagesFeedItemAdapter.notifyItemRemoved(feedItemPosition);
            pagesFeedItemAdapter.notifyItemRangeChanged(feedItemPosition, pagesFeedItemAdapter.getItemCount());
        }
    }


    /**
     * Picks the feed URL in order: the non-zero int extra, then the string extra, then the pageId
     * field, with each later source overriding the earlier one. They normally agree, because
     * onCreate copies the extras into pageId. After a TextHolder event only pageId differs. If no
     * source is present, the url stays null and is still passed to ServerRequest.
     */
    private void loadPitstop(int page) {
        String url = null;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("pageId") != 0) {
            url = PageUrls.pagePosts(String.valueOf(getIntent().getExtras().getInt("pageId")), page);
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("pageId") != null) {
            url = PageUrls.pagePosts(getIntent().getExtras().getString("pageId"), page);
        }
        // pageId, once set from the extras or a page-id event, takes precedence.
        if (pageId != null) {
            url = PageUrls.pagePosts(pageId, page);
        }
        new ServerRequest(PagesPitstopActivity.this, Request.Method.GET, url, "pages_pitstop_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onSuccess(String url, Object object) {

        if (url.equals("pages_pitstop_tag")) {
            pageDetail = (FeedResponse) object;
            // Only a response with status 1 updates the screen. For any other status the shimmer
            // keeps running and only the progress dialog is hidden.
            if (pageDetail != null && pageDetail.getStatus() != null && pageDetail.getStatus() == 1) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                refreshLayout_profile.setVisibility(View.VISIBLE);
                if (pageDetail.getPage() != null) {

                    // The adapter is normally built in onCreate. This builds it if it is still
                    // missing.
                    if (pagesFeedItemAdapter == null) {
                        pagesFeedItemAdapter = new PagesFeedAdapter(this, feedItems, pageDetail, position -> {
                            removeFeedItemAt(position);
                        });
                    }
                    // A refresh or page switch drops the old rows before the new first page is
                    // added, so no posts are duplicated. previousTotal is reset along with them.
                    if (refresh) {
                        previousTotal = 0;
                        pagesFeedItemAdapter.clearItems();
                    }
                    // Header fields are written only for the first page. Later pages change only
                    // the post button, the footer and the rows.
                    if (currentPage == 1) {
                        if (pageDetail.getPage() != null && pageDetail.getPage().getName() != null) {
                            name.setText(pageDetail.getPage().getName());
                        }
                        if (pageDetail.getPage() != null && pageDetail.getPage().getVerifiedStatus() != null && pageDetail.getPage().getVerifiedStatus() == 1) {
                            name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.verify_icon, 0);
                        } else {
                            name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        if ("admin".equalsIgnoreCase(pageDetail.getPage().getRole()) || pageDetail.getPage().isManager()) {
                            tournament_button.setVisibility(View.VISIBLE);
                        } else {
                            tournament_button.setVisibility(View.GONE);
                        }
                        // Shows the link row when there is exactly one link and hides it when the
                        // list is empty. With several links, or a null list, its visibility is
                        // left as it was.
                        if (pageDetail.getPageLinks() != null) {
                            if (pageDetail.getPageLinks().size() != 0) {
                                if (pageDetail.getPageLinks().size() == 1) {
                                    page_link_one.setVisibility(View.VISIBLE);
                                }
                            } else {
                                page_link_one.setVisibility(View.GONE);
                            }
                        }
                        if (pageDetail.getPage().getAbout() != null) {
                            page_about_text.setVisibility(View.VISIBLE);
                            String aboutText = pageDetail.getPage().getAbout();
                            // About texts of 80 or more characters are cut to 80 and given the
                            // 13-character suffix "... read more". The span covers the last 10
                            // characters, " read more". For example, a 120-character text becomes
                            // 93 characters, and the link runs from 83 to 93.
                            if (aboutText.length() >= 80) {
                                Spannable spannable = new SpannableStringBuilder(aboutText.substring(0, 80) + "... read more");
                                spannable.setSpan(new ClickableSpan() {
                                                      @Override
                                                      public void onClick(@NonNull View widget) {
                                                          if (pageDetail != null && pageDetail.getPage() != null && pageDetail.getPage().getId() != null)
                                                              startActivity(new Intent(PagesPitstopActivity.this, PagesAboutActivityNew.class).putExtra("pageId", pageDetail.getPage().getId()));

                                                      }

                                                      @Override
                                                      public void updateDrawState(@NonNull TextPaint ds) {
                                                          super.updateDrawState(ds);
                                                          ds.setUnderlineText(false);
                                                          if (Build.VERSION.SDK_INT >= 23) {
                                                              ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                              ds.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "sfui_display_regular.ttf"));
                                                              ds.setColor(ContextCompat.getColor(getActivity(), R.color.dark_Gray_opacity_50));
                                                          } else {
                                                              ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                              ds.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "sfui_display_regular.ttf"));
                                                              ds.setColor(getActivity().getResources().getColor(R.color.dark_Gray_opacity_50));
                                                          }
                                                      }
                                                  }
                                        , spannable.length() - 10, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Without LinkMovementMethod the TextView does not pass taps to
                                // the ClickableSpan, and "read more" would not open the about
                                // screen.
                                page_about_text.setMovementMethod(LinkMovementMethod.getInstance());
                                page_about_text.setText(spannable);

                            } else {
                                page_about_text.setText(aboutText);
                            }


                        } else {
                            page_about_text.setVisibility(View.GONE);
                        }
                        if(pageDetail.getPage()!=null && pageDetail.getPage().getRole()!=null ){
                            if(pageDetail.getPage().getRole().equals("")){

                            }
                        }

                        if (pageDetail.getPage() != null && pageDetail.getPage().getCategory() != null && pageDetail.getPage().getCategory().getName() != null) {
                            academyorclub.setText(pageDetail.getPage().getCategory().getName());
                        }

                        if (pageDetail.getPage() != null && pageDetail.getPage().getRole() != null && pageDetail.getPage().getRole().equals("admin")) {
                            joinLayout.setVisibility(View.VISIBLE);
                        } else {
                            joinLayout.setVisibility(View.VISIBLE);
                        }

                        // The join status string sets the button's background, text colour and
                        // label. The member menu row ismpmenulayout is shown only for "yes". A
                        // status other than yes, pending or no leaves the button unchanged.
                        if (pageDetail.getPage() != null && pageDetail.getPage().getJoinStatus() != null && pageDetail.getPage().getJoinStatus().equalsIgnoreCase("yes")) {
                            joinLayout.setBackgroundResource(R.drawable.bt_round_st);
                            join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.mdtp_white));
                            join_icon_click.setText("JOINED");
                            ismpmenulayout.setVisibility(View.VISIBLE);
                        } else if (pageDetail.getPage() != null && pageDetail.getPage().getJoinStatus() != null && pageDetail.getPage().getJoinStatus().equalsIgnoreCase("pending")) {
                            joinLayout.setBackgroundResource(R.drawable.bt_round);
                            join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray));
                            join_icon_click.setText("REQUESTED");
                            ismpmenulayout.setVisibility(View.GONE);
                        } else if (pageDetail.getPage() != null && pageDetail.getPage().getJoinStatus() != null && pageDetail.getPage().getJoinStatus().equalsIgnoreCase("no")) {
                            joinLayout.setBackgroundResource(R.drawable.bt_round);
                            join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray));
                            join_icon_click.setText("JOIN");
                            ismpmenulayout.setVisibility(View.GONE);
                        }
                        if (pageDetail.getPage() != null && pageDetail.getPage().getCoverImage() != null) {
                            requestImage2(header_cover_image, pageDetail.getPage().getCoverImage());
                        }
                        if (pageDetail.getPage() != null) {
                            requestImage2(profile_user_pic_iv, pageDetail.getPage().getLogoUrl());
                        }
                        if (pageDetail.getPage() != null) {
                            // AppUtils.formatCount turns the raw member, fan and like counts into
                            // their display text.
                            numberOfMembers.setText(AppUtils.formatCount(pageDetail.getPage().getMemberCount()));
                        }
                        if (pageDetail.getPage() != null) {
                            numberOfFans.setText(AppUtils.formatCount(pageDetail.getPage().getFanCount()));
                        }
                        if (pageDetail.getPage() != null) {
                            numberOfLikes.setText(AppUtils.formatCount(pageDetail.getPage().getLikeCount()));
                        }

                        // A liked status of exactly "1" shows the filled like icon. Any other
                        // value, or null, shows the plain one.
                        if (pageDetail.getPage() != null && pageDetail.getPage().getLikedStatus() != null && pageDetail.getPage().getLikedStatus().equals("1")) {
                            like_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_1, 0, 0, 0);

                        } else {
                            like_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        }
                        if (pageDetail.getPage() != null && pageDetail.getPage().isFanned()) {
                            fan_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fan_selected, 0, 0, 0);
                        } else {
                            fan_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fan_icon_black, 0, 0, 0);
                        }


                    }


                    // Runs for every page of the response, so the post button follows the latest
                    // canPost value.
                    if (pageDetail.getCanPost()) {
                        btnFloatingAction.setVisibility(View.VISIBLE);
                    } else {
                        btnFloatingAction.setVisibility(View.GONE);
                    }

                    // When isLoading is set, the previous page left a footer. It is removed before
                    // the new posts are appended so that the footer never sits between pages.
                    if (isLoading) {
                        if (pagesFeedItemAdapter != null)
                            pagesFeedItemAdapter.removeLoadingFooter();
                    }
                    if (pageDetail != null) {
                        if (pagesFeedItemAdapter != null) {
                            // Gives the adapter the latest response, including the page data that
                            // was still null when the adapter was built in onCreate.
                            pagesFeedItemAdapter.setAllPost(pageDetail);
                        }
                    }
                    // Any response without posts, a later page included, makes the empty-state
                    // text visible.
                    if (pageDetail.getPosts() != null && pageDetail.getPosts().size() != 0 && pagesFeedItemAdapter != null) {
                        pagesFeedItemAdapter.addItems(pageDetail.getPosts());
                        noPageDataAvailable.setVisibility(View.GONE);
                    } else {
                        noPageDataAvailable.setVisibility(View.VISIBLE);
                    }
                    // When another page exists, a footer is appended after the posts and both
                    // flags are armed. The bottom-reached listener then loads currentPage + 1.
                    if (pageDetail.getPagination() != null && pageDetail.getPagination().hasNextPage()) {
                        if (pagesFeedItemAdapter != null) {
                            pagesFeedItemAdapter.addLoadingFooter();
                            isLoading = shouldLoadNextPage = true;
                        }
                    }

                }


                // Ends the pull-to-refresh spinner only after the response has been applied, then
                // clears the flag so later pages do not clear the list again.
                if (refresh) {
                    if (refreshLayout_profile != null) {
                        refreshLayout_profile.setRefreshing(false);
                    }
                    refresh = false;
                }
            }
            // Hides the progress dialog for every pages_pitstop_tag response, whatever its status.
            hideProgressDialogSafely();
        } if (url.equals("pages_moment_tag")) {
            MediaResponse mediaResponse = (MediaResponse) object;
            if (mediaResponse != null && mediaResponse.getStatus() != null && mediaResponse.getStatus() == 1) {
                if (mediaResponse.getData() != null) {
                    if (mediaResponse.getData().getItems() != null) {
                        // The number of moments selects one of five layouts with one to five image
                        // slots. Because each case matches the slot count, item i always fills
                        // slot i. A count of 0 or above 5 hides the whole strip. Each slot opens
                        // the image viewer at its own index with the full URL list.
                        switch (mediaResponse.getData().getItems().size()) {
                            case 1:

                                memoriesandseealltextviewlayout.setVisibility(View.VISIBLE);
                                oneImageLayout.setVisibility(View.VISIBLE);
                                twoImageLayout.setVisibility(View.GONE);
                                threeImageLayout.setVisibility(View.GONE);
                                fourImageLayout.setVisibility(View.GONE);
                                fiveImageLayout.setVisibility(View.GONE);
                                final List<ImageView> imageViews = new ArrayList<>();
                                imageViews.add(onetypeImage);
                                final List<String> imageUrls = new ArrayList<>();
                                for (int item = 0; item < mediaResponse.getData().getItems().size(); item++) {
                                    imageUrls.add(mediaResponse.getData().getItems().get(item).getLargeImage());
                                    requestImage2(imageViews.get(item), mediaResponse.getData().getItems().get(item).getLargeImage());
                                }
                                for (int image = 0; image < imageViews.size(); image++) {
                                    // The index is copied into a final local so that each click
                                    // listener opens the viewer at its own slot rather than at the
                                    // loop's last value.
                                    final int capturedIndex = image;
                                    final AppCompatImageView imageView = findViewById(imageViews.get(capturedIndex).getId());
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppCompatImageViewer(capturedIndex, imageView, imageUrls, imageViews);
                                        }
                                    });
                                }
                                break;
                            case 2:

                                memoriesandseealltextviewlayout.setVisibility(View.VISIBLE);
                                oneImageLayout.setVisibility(View.GONE);
                                twoImageLayout.setVisibility(View.VISIBLE);
                                threeImageLayout.setVisibility(View.GONE);
                                fourImageLayout.setVisibility(View.GONE);
                                fiveImageLayout.setVisibility(View.GONE);
                                final List<ImageView> imageViews2 = new ArrayList<>();
                                imageViews2.add(twotypeImage);
                                imageViews2.add(threetypeImage);
                                final List<String> imageUrls2 = new ArrayList<>();
                                for (int item = 0; item < mediaResponse.getData().getItems().size(); item++) {
                                    imageUrls2.add(mediaResponse.getData().getItems().get(item).getLargeImage());
                                }
                                for (int image = 0; image < imageViews2.size(); image++) {
                                    final int capturedIndex = image;
                                    final AppCompatImageView imageView = findViewById(imageViews2.get(capturedIndex).getId());
                                    // In this case the images load inside the click-listener loop.
                                    // With exactly two items and two slots, the effect is the same
                                    // as in the other cases.
                                    requestImage2(imageViews2.get(capturedIndex), mediaResponse.getData().getItems().get(image).getLargeImage());

                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppCompatImageViewer(capturedIndex, imageView, imageUrls2, imageViews2);
                                        }
                                    });
                                }
                                break;
                            case 3:

                                memoriesandseealltextviewlayout.setVisibility(View.VISIBLE);
                                oneImageLayout.setVisibility(View.GONE);
                                twoImageLayout.setVisibility(View.GONE);
                                threeImageLayout.setVisibility(View.VISIBLE);
                                fourImageLayout.setVisibility(View.GONE);
                                fiveImageLayout.setVisibility(View.GONE);
                                final List<ImageView> imageViews3 = new ArrayList<>();
                                imageViews3.add(fourtypeImage);
                                imageViews3.add(fivetypeImage);
                                imageViews3.add(sixtypeImage);
                                final List<String> imageUrls3 = new ArrayList<>();
                                for (int item = 0; item < mediaResponse.getData().getItems().size(); item++) {
                                    imageUrls3.add(mediaResponse.getData().getItems().get(item).getLargeImage());
                                    requestImage2(imageViews3.get(item), mediaResponse.getData().getItems().get(item).getLargeImage());
                                }
                                for (int image = 0; image < imageViews3.size(); image++) {
                                    final int capturedIndex = image;
                                    final AppCompatImageView imageView = findViewById(imageViews3.get(capturedIndex).getId());
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppCompatImageViewer(capturedIndex, imageView, imageUrls3, imageViews3);
                                        }
                                    });

                                }
                                break;
                            case 4:

                                memoriesandseealltextviewlayout.setVisibility(View.VISIBLE);
                                oneImageLayout.setVisibility(View.GONE);
                                twoImageLayout.setVisibility(View.GONE);
                                threeImageLayout.setVisibility(View.GONE);
                                fourImageLayout.setVisibility(View.VISIBLE);
                                fiveImageLayout.setVisibility(View.GONE);
                                final List<ImageView> imageViews4 = new ArrayList<>();
                                imageViews4.add(seventypeImage);
                                imageViews4.add(eighttypeImage);
                                imageViews4.add(ninetypeImage);
                                imageViews4.add(tentypeImage);
                                final List<String> imageUrls4 = new ArrayList<>();
                                for (int item = 0; item < mediaResponse.getData().getItems().size(); item++) {
                                    imageUrls4.add(mediaResponse.getData().getItems().get(item).getLargeImage());
                                    requestImage2(imageViews4.get(item), mediaResponse.getData().getItems().get(item).getLargeImage());
                                }
                                for (int image = 0; image < imageViews4.size(); image++) {
                                    final int capturedIndex = image;
                                    final AppCompatImageView imageView = findViewById(imageViews4.get(capturedIndex).getId());
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppCompatImageViewer(capturedIndex, imageView, imageUrls4, imageViews4);
                                        }
                                    });
                                }
                                break;
                            case 5:

                                memoriesandseealltextviewlayout.setVisibility(View.VISIBLE);
                                oneImageLayout.setVisibility(View.GONE);
                                twoImageLayout.setVisibility(View.GONE);
                                threeImageLayout.setVisibility(View.GONE);
                                fourImageLayout.setVisibility(View.GONE);
                                fiveImageLayout.setVisibility(View.VISIBLE);
                                final List<ImageView> imageViews5 = new ArrayList<>();
                                imageViews5.add(eleventypeImage);
                                imageViews5.add(twelevetypeImage);
                                imageViews5.add(thirteentypeImage);
                                imageViews5.add(fourteentypeImage);
                                imageViews5.add(fifteentypeImage);
                                final List<String> imageUrls5 = new ArrayList<>();
                                for (int item = 0; item < mediaResponse.getData().getItems().size(); item++) {
                                    imageUrls5.add(mediaResponse.getData().getItems().get(item).getLargeImage());
                                    requestImage2(imageViews5.get(item), mediaResponse.getData().getItems().get(item).getLargeImage());
                                }
                                for (int image = 0; image < imageViews5.size(); image++) {
                                    final int capturedIndex = image;
                                    final AppCompatImageView imageView = findViewById(imageViews5.get(capturedIndex).getId());
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openAppCompatImageViewer(capturedIndex, imageView, imageUrls5, imageViews5);
                                        }
                                    });

                                }
                                break;
                            default:
                                memoriesandseealltextviewlayout.setVisibility(View.GONE);
                                oneImageLayout.setVisibility(View.GONE);
                                twoImageLayout.setVisibility(View.GONE);
                                threeImageLayout.setVisibility(View.GONE);
                                fourImageLayout.setVisibility(View.GONE);
                                fiveImageLayout.setVisibility(View.GONE);
                                break;

                        }
                    }
                }
            }


        }
        if (url.equals("get_branch_data")) {
            UrlResponse urlResponse = (UrlResponse) object;
            // The link returned under this tag is shared together with a snapshot of the cover
            // image through sharePageCover.
            sharePageCover(urlResponse.getUrl());
            if (urlResponse.getStatus()) {

            }
        }
        if (url.equalsIgnoreCase("get_branch_data_other")) {
            // Needs the bitmap stored by onShareImageReady. The bitmap is written to MediaStore,
            // and the resulting Uri is shared with the returned link.
            if (pendingShareBitmap != null) {
                UrlResponse feedResponse = (UrlResponse) object;
                if (feedResponse != null) {
                    String branchUrl = feedResponse.getUrl();
                    shareContent(AppUtils.insertBitmapIntoMediaStore(this, pendingShareBitmap), branchUrl);
                } else
                    showNormalToast("Something went wrong!");
            } else {
                Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show();
            }
        }
        if (url.equals("page_like_on_pitstop")) {
            // The like endpoint returns the new count and a type. A type of "liked" shows the
            // filled icon, and anything else shows the plain icon. The server message is shown as
            // a toast in both cases.
            CountsResponse response = (CountsResponse) object;
            if (response != null) {
                numberOfLikes.setText(AppUtils.formatCount(response.getCounts()));
                if (response.getType() != null && response.getType().equals("liked")) {
                    like_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_1, 0, 0, 0);
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    like_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }

        }
        if (url.equals("page_fan_on_pitstop")) {
            // Same pattern as likes. A type of "fan", in any case, selects the highlighted fan
            // icon.
            CountsResponse response = (CountsResponse) object;
            if (response != null) {
                numberOfFans.setText(AppUtils.formatCount(response.getCounts()));
                if (response.getType() != null && response.getType().equalsIgnoreCase("fan")) {
                    fan_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fan_selected, 0, 0, 0);
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    fan_icon_click.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fan_icon_black, 0, 0, 0);
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }
        if (url.equals("join_page_tag")) {
            // joinPage already switched the button and the local join status before sending, so
            // this response changes nothing on screen.
            final CountsResponse response = (CountsResponse) object;
            if (response != null) {
                if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("1")) {
                }
            }


        }
    }

    @Override
    public void onError(String url, VolleyError error, boolean networkError) {
        if (url.equals("pages_pitstop_tag")) {
            shimmer_view_container.setVisibility(View.GONE);
            refreshLayout_profile.setVisibility(View.VISIBLE);
            shimmer_view_container.stopShimmer();
            if (refresh) {
                if (refreshLayout_profile != null) {
                    refreshLayout_profile.setRefreshing(false);
                }
                refresh = false;
            }
            if (pagesFeedItemAdapter != null)
                pagesFeedItemAdapter.setRetryState(true, getErrorMessage(error));
        }
        if (url.equals("pages_moment_tag")) {

        }


    }

    /**
     * Uses the same extra precedence as loadPitstop but never reads the pageId field, so a
     * TextHolder page switch does not reload the moments. The URL also carries the signed-in user
     * id from UserSession.
     */
    public void loadMoments() {
        String url = null;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("pageId") != 0) {
            url = PageUrls.pageLatestMoments(String.valueOf(getIntent().getExtras().getInt("pageId")), UserSession.getUserId(this));
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("pageId") != null) {
            url = PageUrls.pageLatestMoments(getIntent().getExtras().getString("pageId"), UserSession.getUserId(this));
        }
        new ServerRequest(PagesPitstopActivity.this, Request.Method.GET, url, "pages_moment_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    public void requestBranchData() {

        // pageId must be set and numeric, since Integer.parseInt throws NumberFormatException on
        // any other text. The response arrives in onSuccess under get_branch_data and is shared by
        // sharePageCover.
        String url = NotificationUrls.getMediaLinkUrl(Integer.parseInt(pageId), "page");
        getActivity();

        HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();
        new ServerRequest(PagesPitstopActivity.this, Request.Method.GET, url, "get_branch_data", this, headers);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and shows the shimmer in place of the list. isLoading is cleared so
        // the response does not try to remove a footer. Setting refresh after the request is
        // queued still takes effect, because the response is delivered later.
        currentPage = 1;
        shimmer_view_container.setVisibility(View.VISIBLE);
        refreshLayout_profile.setVisibility(View.GONE);
        shimmer_view_container.startShimmer();
        loadPitstop(currentPage);
        refresh = true;
        isLoading = false;
    }

    public void openPageMenu() {
        // Kotlin companion access: newInstance builds the bottom sheet, and show commits it
        // through a new transaction under the companion's tag.
        LogoutBottomSheetDialog.Companion companion = LogoutBottomSheetDialog.Companion;
        companion.newInstance().show(getSupportFragmentManager().beginTransaction(), companion.getTag());
    }

    public void sharePageCover(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Snapshots the cover ImageView as a bitmap and writes it to MediaStore. The caption is
        // the page name followed by the returned link.
        intent.putExtra(Intent.EXTRA_STREAM, AppUtils.insertBitmapIntoMediaStore(getActivity(), AppUtils.getViewBitmap(header_cover_image)));
        intent.putExtra(Intent.EXTRA_TEXT, name.getText() + " " + url);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * The bitmap is stored before the permission check so the post-link response can attach it.
     * Below Android 10, without the permission, only the prompt is shown and no link is requested.
     */
    public void onShareImageReady(Bitmap bitmap, int postId) {
        this.pendingShareBitmap = bitmap;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PagesPitstopActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writeStoragePermissionRequest);

        } else {
            // Reached when storage permission is not needed or is already granted. The response,
            // handled under get_branch_data_other, attaches pendingShareBitmap.
            String url = NotificationUrls.getMediaLinkUrl(postId, "post");
            HashMap<String, String> headers = HttpHeaders.getAuthorizedHeaders();
            new ServerRequest(PagesPitstopActivity.this, Request.Method.GET, url, "get_branch_data_other", this, headers);
        }
    }

    @Override
    public void onAction() {
        // Retry from the adapter. It re-arms paging and requests currentPage again. Because
        // loadNextPageIfNeeded advanced currentPage before its request, a failed page 3 is retried
        // as page 3.
        shouldLoadNextPage = true;
        loadPitstop(currentPage);
    }

    @Override
    public void onMessage(String message) {
        // A full shimmer appears only for the first page. For later pages the animation restarts
        // without changing its visibility.
        if (message.equals("pages_pitstop_tag")) {
            if (currentPage == 1) {
                shimmer_view_container.setVisibility(View.VISIBLE);
            }
            shimmer_view_container.startShimmer();
        }
        if (message.equals("pages_moment_tag")) {
        }

    }

    @OnClick
    void fanPage() {
        // The body always carries fanfor "fan". The icon and count come from the response type in
        // onSuccess, not from this request. Nothing is sent until pageDetail has a page id.
        if (pageDetail != null && pageDetail.getPage() != null && pageDetail.getPage().getId() != null) {
            String url = PageUrls.fanPages();
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("page_id", pageDetail.getPage().getId());
                jsonBody.put("fanfor", "fan");
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ServerRequest(PagesPitstopActivity.this, Request.Method.POST, url, "page_fan_on_pitstop", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
        }

    }

    @OnClick
    void joinPage() {
        String url;
        url = PageUrls.pageMember(String.valueOf(pageDetail.getPage().getNumericId()));

        JSONObject jsonBody = new JSONObject();
        try {
            if (pageDetail.getPage().getJoinStatus() != null && pageDetail.getPage().getJoinStatus().equalsIgnoreCase("yes")) {
                jsonBody.put("type", "leave");
                join_icon_click.setText("JOIN");
                pageDetail.getPage().setJoinStatus("no");
                joinLayout.setBackgroundResource(R.drawable.bt_round);
                join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray));
                Toast.makeText(this, "Successfully page left", Toast.LENGTH_SHORT).show();

            } else {
                if (pageDetail.getPage().getJoinStatus() != null && pageDetail.getPage().getJoinStatus().equalsIgnoreCase("no")) {
                    jsonBody.put("type", "join");
                    if (pageDetail.getPage().getPrivacy().equals("Public")) {

                        joinLayout.setBackgroundResource(R.drawable.bt_round_st);
                        join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.mdtp_white));
                        pageDetail.getPage().setJoinStatus("yes");
                        join_icon_click.setText("JOINED");
                        Toast.makeText(this, "Successfully page joined", Toast.LENGTH_SHORT).show();


                    }
                    if (pageDetail.getPage().getPrivacy().equals("Private")) {

                        join_icon_click.setText("REQUESTED");
                        joinLayout.setBackgroundResource(R.drawable.bt_round);
                        join_icon_click.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray));
                        pageDetail.getPage().setJoinStatus("pending");
                        Toast.makeText(this, "Requested successfully", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServerRequest(this, Request.Method.POST, url, "join_page_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());


    }


    @OnClick
    void likePage() {
        ServerRequest serverRequest;
        // The same endpoint serves like and unlike, and onSuccess reads the resulting state from
        // the response type. Nothing is sent until pageDetail is loaded.
        if (pageDetail == null || pageDetail.getPage() == null) {
            return;
        }
        String url = PageUrls.likedPages();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("page_id", pageDetail.getPage().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        serverRequest = new ServerRequest(this, Request.Method.POST, url, "page_like_on_pitstop", this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry data are handled. They hold the playback
        // info for the player at adapter position order.
        if (
                resultCode == RESULT_OK
                        && requestCode == 100
                        && data != null) {
            BaseActivity.Companion companion = BaseActivity.Companion;
            im.ene.toro.media.PlaybackInfo pbInfo = data.getParcelableExtra(companion.getPlaybackInfoExtra());
            int order = data.getIntExtra(companion.getPlayerOrderExtra(), -1);

            if (order >= 0 && pagesFeedRv != null) {
                // Restore Container's Playback Selector logic
                pagesFeedRv.setPlayerSelector(im.ene.toro.PlayerSelector.DEFAULT);
                pagesFeedRv.savePlaybackInfo(order, pbInfo);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Double-press exit. The first press shows the exit Snackbar and arms the flag, the second
        // press finishes. A feed scroll between the presses disarms the flag again.
        if (exit) {
            super.onBackPressed();
            finish();
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.exit, Snackbar.LENGTH_SHORT).show();
            exit = true;

        }
    }

    @Override
    public void onClick(View view) {
        int ViewId = view.getId();
        switch (ViewId) {
            // The about row and the cover image both open the about screen, and only once the page
            // id is known.
            case R.id.page_about:
            case R.id.header_cover_image:
                if (pageDetail != null && pageDetail.getPage() != null && pageDetail.getPage().getId() != null)
                    startActivity(new Intent(this, PagesAboutActivityNew.class).putExtra("pageId", pageDetail.getPage().getId()));
                break;
            case R.id.profile_layout:

                // The profile layout opens the bottom-sheet page menu.
                openPageMenu();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages_pitstop);
        ButterKnife.bind(this);
        // The list is created once and shared with every adapter this activity builds.
        if (feedItems == null) {
            feedItems = new ArrayList<>();
        }
        // Adapter, layout manager and player setup run whenever the layout manager is not yet
        // set, which includes a start from saved state.
        if (mLayoutManager == null) {
            setSupportActionBar(collapsing_toolbar);

            // pageDetail is still null here. setAllPost in onSuccess supplies the page data later.
            // Removals from the adapter come back through removeFeedItem.
            pagesFeedItemAdapter = new PagesFeedAdapter(this, feedItems, pageDetail, position -> removeFeedItem(position));
            adapterCallback = new PagesFeedAdapter.ListCallback() {
            };


            // Only smoothScrollToPosition is overridden, so that programmatic smooth scrolls use
            // SlowSmoothScroller.
            mLayoutManager = new CustomGridLayoutManager(this) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    SlowSmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            pagesFeedRv.setAdapter(pagesFeedItemAdapter);
            pagesFeedRv.setLayoutManager(mLayoutManager);
            pagesFeedRv.setPlayerSelector(im.ene.toro.PlayerSelector.DEFAULT);
            pagesFeedRv.setItemAnimator(new DefaultItemAnimator());
            if (pagesFeedItemAdapter != null)
                pagesFeedItemAdapter.setItemCallback(this);

            // Every player is given the same play delay of 200, the value the dispatcher returns.
            pagesFeedRv.setPlayerDispatcher(dispatcher -> 200);

            // Each new player starts from an unset window index and position, with sound on at
            // 0.75 volume.
            pagesFeedRv.setPlayerInitializer(order -> {
                im.ene.toro.media.VolumeInfo volumeInfo = new im.ene.toro.media.VolumeInfo(false, 0.75F);

                return new im.ene.toro.media.PlaybackInfo(C.INDEX_UNSET, C.TIME_UNSET, volumeInfo);
            });


            // Connects the Container to its layout behaviour, with scrollFeedToTop as the
            // callback.
            im.ene.toro.ToroUtil.wrapParamBehavior(pagesFeedRv, () -> scrollFeedToTop());

            refreshLayout_profile.setOnRefreshListener(this);
            refreshLayout_profile.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light);
            if (pagesFeedItemAdapter != null) {
                pagesFeedItemAdapter.setCallback(adapterCallback);

            }
            // Paging entry point: reaching the last row asks loadNextPageIfNeeded, which fetches
            // only while shouldLoadNextPage is armed.
            pagesFeedItemAdapter.setOnBottomReachedListener(lastIndex -> {
                loadNextPageIfNeeded(lastIndex);
            });

        }
        pagesFeedRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button comes back only when the page allows posting. Until pageDetail is
                // set it stays hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pageDetail != null && pageDetail.getCanPost()) {
                    btnFloatingAction.show();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Because && binds tighter than ||, any downward scroll hides the button, and an
                // upward scroll hides it only if it is shown. Either one also clears the
                // back-press flag.
                if (dy > 0 || dy < 0 && btnFloatingAction.isShown()) {
                    btnFloatingAction.hide();
                    exit = false;
                }
            }
        });
        page_about.setOnClickListener(this);
        header_cover_image.setOnClickListener(this);
        profile_layout.setOnClickListener(this);
        // Shows the user's stored profile picture, or passes an empty URL when none is saved.
        if (UserSession.getProfilePicUrl(this) != null) {
            ImageLoaderUtils.loadProfileImage(this, profile_image, UserSession.getProfilePicUrl(this));
        } else {
            ImageLoaderUtils.loadProfileImage(this, profile_image, "");
        }
        setupCollapsingToolbar();
        if (getIntent() != null) {
            // The string extra is read first, and a non-zero int extra replaces it. The paging
            // state is then reset before page 1 is requested.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("pageId") != null) {
                pageId = getIntent().getExtras().getString("pageId");

            }
            if (getIntent().getExtras() != null && getIntent().getExtras().getInt("pageId") != 0) {
                pageId = String.valueOf(getIntent().getExtras().getInt("pageId"));

            }
            isLoading = false;
            currentPage = 1;
            initCollapseToolbar = false;
            loadPitstop(1);
        }
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Android 10 the storage permission must be granted before the cover image
                // can be written to MediaStore. Without it, only the prompt is shown and no link
                // is requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PagesPitstopActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writeStoragePermissionRequest);

                } else requestBranchData();
            }
        });

        seeAllMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full moments list for whichever form of page id the intent holds. It
                // reads pageDetail's page for the logo, name and cover, so it needs the first
                // response to have arrived.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getInt("pageId") != 0) {
                    startActivity(new Intent(getActivity(), MomentActivityKotlin.class).putExtra("is_page_moment", "1").putExtra("page_id", String.valueOf(getIntent().getExtras().getInt("pageId"))).putExtra("page_logo", pageDetail.getPage().getLogoUrl()).putExtra("page_name", pageDetail.getPage().getName()).putExtra("page_cover", pageDetail.getPage().getCoverImage()));
                }
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("pageId") != null) {
                    startActivity(new Intent(getActivity(), MomentActivityKotlin.class).putExtra("is_page_moment", "1").putExtra("page_id", getIntent().getExtras().getString("pageId")).putExtra("page_logo", pageDetail.getPage().getLogoUrl()).putExtra("page_name", pageDetail.getPage().getName()).putExtra("page_cover", pageDetail.getPage().getCoverImage()));
                }
            }
        });
        AppUtils.setLinkText(website_lay, "sportsclub.example");
        AppUtils.setLinkText(scoreboard_url, "CLUB EXHIBITION - 2020");
        // The moments request runs alongside the first feed request. Its response fills the image
        // strip independently.
        loadMoments();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the layout manager and adapter when the activity is destroyed.
        mLayoutManager = null;
        pagesFeedItemAdapter = null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConnectionEvent event) {
        // Feed scrolling is enabled only while the event reports a connection. The sticky copy is
        // then removed so the same state is not redelivered on the next registration.
        if (event != null)
            if (event.isConnected()) {
                mLayoutManager.setScrollEnabled(true);
            } else {
                mLayoutManager.setScrollEnabled(false);
            }

        ConnectionEvent stickyEvent = EventBus.getDefault().getStickyEvent(ConnectionEvent.class);
        if (stickyEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyEvent);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tells the application that this screen has gone to the background. onResume marks it
        // visible again.
        AppApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppApplication.markActivityVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and removal in onStop, so sticky events posted while the
        // activity was stopped are delivered on return. The isRegistered checks keep a repeated
        // call from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @OnClick
    void openCustomTab() {
        AppUtils.openUrlInCustomTab("https://www.sportsclub.example/", this);
    }

    @OnClick
    void openEmail() {
        AppUtils.sendFeedbackEmail(this, new String[]{"contact@sportsclub.example"});
    }

    @OnClick
    void openPhoneDailer() {

        // Builds a non-cancelable list of numbers. Tapping an entry dials the selected item's text
        // and closes the dialog, and Cancel closes it without dialing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // add a list
        CharSequence phoneNumbers[] = new CharSequence[]{"+1(555)0100001", "+1(555)0100002"};
        builder.setTitle("Choose number to call");
        builder.setCancelable(false);
        builder.setSingleChoiceItems(phoneNumbers, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Object obj = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                AppUtils.dialPhone(getContext(), obj.toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    @OnClick
    void pageButtonThree() {
        try {
            // The check is on the numeric id, but the extra "slug" carries the page's string id.
            if (pageDetail != null && pageDetail.getPage() != null && pageDetail.getPage().getNumericId() != null)
                startActivity(new Intent(this, TournamentTypeActivity.class).putExtra("slug", pageDetail.getPage().getId()));


        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @OnClick
    void pageLinkClick() {

        // Opens the link dialog only when the first link exists and has a URL. The whole
        // pageDetail is passed to it.
        if (pageDetail != null && pageDetail.getPageLinks() != null && pageDetail.getPageLinks().size() > 0 && pageDetail.getPageLinks().get(0) != null && pageDetail.getPageLinks().get(0).getUrl() != null) {
            PageMenuSettingsFragmentDialog.newInstance(pageDetail).show(getSupportFragmentManager(), "fragment_alert");
        }
    }


    @OnClick
    public void post() {
        // Admins also pass the page name and logo to the post screen. Everyone else gets only the
        // page id.
        if (pageDetail != null && pageDetail.getPage() != null && "admin".equalsIgnoreCase(pageDetail.getPage().getRole())) {

            String pageImage = pageDetail.getPage().getLogoUrl();
            String pageName = pageDetail.getPage().getName();
            Intent intent = new Intent(this, PitstopPostActivity.class);
            intent.putExtra("page_id", pageId);
            intent.putExtra("pageName", pageName);
            intent.putExtra("pageImage", pageImage);

            startActivity(intent);
        } else {
            startActivity(new Intent(this, PitstopPostActivity.class).putExtra("page_id", pageId));

        }
    }

    @OnClick
    void scoreBoardOpen() {
        AppUtils.openUrlInCustomTab("https://www.sportsclub.example/exhibition2020", this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThumbnailFrame thumbnailFrame) {
        // The frame's position is used as the post id for the share link request. The sticky copy
        // is removed so the share is not repeated on the next registration.
        if (thumbnailFrame != null) {
            onShareImageReady(thumbnailFrame.getThumbnail(), thumbnailFrame.getPosition());
        }

        ThumbnailFrame stickyEvent = EventBus.getDefault().getStickyEvent(ThumbnailFrame.class);
        if (stickyEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyEvent);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder textHolder) {
        if (textHolder != null) {

            // Switches the screen to another page. refresh makes the coming page-1 response clear
            // the old rows, and the paging state starts over.
            pageId = textHolder.getText();
            isLoading = false;
            refresh = true;
            currentPage = 1;
            initCollapseToolbar = false;
            loadPitstop(1);
        }
        TextHolder stickyEvent = EventBus.getDefault().getStickyEvent(TextHolder.class);
        if (stickyEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyEvent);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfilePhotoUpdatedEvent photoEvent) {
        // Reloads the small profile picture from the session only when the event reports an
        // update, then removes the sticky copy.
        if (photoEvent != null && photoEvent.isUpdated()) {

            if (UserSession.getProfilePicUrl(this) != null) {
                ImageLoaderUtils.loadProfileImage(this, profile_image, UserSession.getProfilePicUrl(this));
            } else {
                ImageLoaderUtils.loadProfileImage(this, profile_image, "");
            }

        }
        ProfilePhotoUpdatedEvent stickyEvent = EventBus.getDefault().getStickyEvent(ProfilePhotoUpdatedEvent.class);
        if (stickyEvent != null)
            EventBus.getDefault().removeStickyEvent(stickyEvent);

    }

}
