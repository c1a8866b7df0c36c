package com.drasato.mlc.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import com.drasato.mlc.DialogActivity.FriendTagListDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api.CompletionListener;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.services.GPSTracker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helpers apart from the two static fields; all methods are static.
 */
public class AppUtils {
    public static GPSTracker gpsTracker;

    /**
     * Shared by every screen. dismissProgressDialog nulls it after dismissing, so a later dismiss
     * call does nothing until it is set again.
     */
    static ProgressDialog progressDialog;

    public static void applyUserLinks(Context context, TextView tv, String message, FeedResponse.Post post, CompletionListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        // Every span below runs the listener before it navigates, so the caller always gets
        // onCompleted on a tap, even when no branch starts an activity.
        ClickableSpan pageSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Underline is turned off so links show only through the bold and colour spans
                // added with them.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // getIsPagePost values 1 and 2 open the page, which requires getPage() to be
                // non-null for those posts.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                    // application instance, not an activity.
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getUser() != null && post.getUser().getId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getUser().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan taggedUserSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // Only the first mention is opened. The list must be non-empty and its id numeric,
                // or parseInt throws.
                if (post != null && post.getMentions() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", Integer.parseInt(post.getMentions().get(0).getId()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                // For page posts (value 1), getIsShared() must be non-null, and a value other than
                // "true" or "false" opens nothing.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getSharedBy().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan tagsUserSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class)
                            .putExtra("pageId", post.getPage().getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class)
                            .putExtra("USERID", post.getMentions().get(0).getId())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };

        ClickableSpan friendsSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                listener.onCompleted();
                // Unlike the other spans, this one has no null check on post, and it requires
                // context to be an AppCompatActivity for the cast below.
                FriendTagListDialogFragment fragment = FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()));
                FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragment.show(ft, "FullScreenDialog");
            }
        };

        // " > " is tested before " with ", so a message holding both is handled here and the "
        // with " branch below is skipped. Example: "PageX > UserA with UserB and 3 others" splits
        // into pageName "PageX" and userName "UserA with UserB and 3 others".
        if (builder.toString().contains(" > ")) {
            // Only the first two pieces are read; text after a second " > " stays inside userName.
            // Both sides of the separator must be non-empty, or the second index does not exist.
            String[] messageSplit = builder.toString().split(" > ");
            String pageName = messageSplit[0];
            String userName = messageSplit[1];
            if (userName.contains(" with ")) {
                // In the example, sharerName is "UserA" and taggedName is "UserB and 3 others",
                // which splits again into "UserB" and "3 others".
                String[] taggedSplit = userName.split(" with ");
                String sharerName = taggedSplit[0];
                String taggedName = taggedSplit[1];
                if (taggedName.contains(" and ")) {
                    String[] taggedSpain = taggedName.split(" and ");
                    String taggedUserName = taggedSpain[0];
                    String taggeedFriends = taggedSpain[1];

                    // Each name here came out of splitting this same message, so indexOf finds it.
                    // It finds the first occurrence, though, so a name that also appears earlier
                    // in the text gets its spans on that earlier copy.
                    builder.setSpan(tagsUserSpan, builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.setSpan(friendsSpan, builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    builder.setSpan(userSpan, builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                builder.setSpan(pageSpan, builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(sharerName), builder.toString().indexOf(sharerName) + sharerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // This covers the whole remainder after " > ", overlapping the finer spans set above
            // for the sharer and the tagged names.
            builder.setSpan(userSpan, builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(userName), builder.toString().indexOf(userName) + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(userSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (builder.toString().contains(" with ")) {
            // Example: "PageX with UserB and 3 others" gives pageName "PageX", taggedUserName
            // "UserB" and taggeedFriends "3 others".
            String[] taggedSplit = builder.toString().split(" with ");
            String pageName = taggedSplit[0];
            String taggedName = taggedSplit[1];
            if (taggedName.contains(" and ")) {
                String[] taggedSpain = taggedName.split(" and ");
                String taggedUserName = taggedSpain[0];
                String taggeedFriends = taggedSpain[1];
                builder.setSpan(friendsSpan, builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(taggedUserSpan, builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggeedFriends), builder.toString().indexOf(taggeedFriends) + taggeedFriends.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedUserName), builder.toString().indexOf(taggedUserName) + taggedUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(taggedUserSpan, builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(taggedName), builder.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (post != null && post.getPage() != null && post.getPage().getRole() != null && post.getPage().getRole().equals("admin")) {
                builder.setSpan(pageSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(pageSpan, builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mdtp_white)), builder.toString().indexOf(pageName), builder.toString().indexOf(pageName) + pageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(builder);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Bitmap captureView(View view) {
        // The view must already be measured and laid out, or there is no drawing cache to copy.
        view.setDrawingCacheEnabled(true);
        // A copy is taken before the cache is turned off, because disabling the cache may release
        // the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public static int getUsableHeight(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int usableHeight = (displayMetrics.heightPixels);
        // On a display 2000 px tall this gives 900. Below 1100 px the result is negative.
        usableHeight = usableHeight - 1100; // done statically

        return usableHeight;
    }

    public static String formatTimeOfDay(String string) {
        // Only the first whitespace-separated token is parsed, so the input must start with the
        // time. "09:30:00 extra" gives "09:30 AM". An empty string throws when the token is read.
        StringTokenizer tk = new StringTokenizer(string);
        String date = tk.nextToken();

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");

        SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any unparseable time yields an empty string, not an exception.
        if (date1 != null)
            return dateFormatter.format(date1);
        else return "";
    }

    public static Typeface getLightTypeface(Context context) {
        // Each call creates a new Typeface from the asset, which must sit at the root of the
        // assets folder.
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Light.ttf");
    }

    public static com.drasato.mlc.api.model.pages.FriendSuggestionResponse parseUserPage(String response) {
        com.drasato.mlc.api.model.pages.FriendSuggestionResponse pageDetailResponse = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse();
        com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage pageDetailRes = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage();
        List<com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry> pageDetailDataList = new ArrayList<>();
        try {
            // A null response fails inside the try and returns an empty response object.
            JSONObject jsonObject = new JSONObject(response.toString());

            // optInt yields 0 when "status" is missing, so the stored status is then "0".
            pageDetailResponse.setStatus(jsonObject.optInt("status") + "");
            pageDetailResponse.setMessage(jsonObject.optString("message"));

            JSONObject jsonObject1 = jsonObject.optJSONObject("data");

            if (jsonObject1 != null) {
                pageDetailRes.setCurrentPage(jsonObject1.optInt("current_page"));
                pageDetailRes.setLastPage(jsonObject1.optInt("last_page"));
                pageDetailRes.setFrom(jsonObject1.optInt("from"));

                pageDetailRes.setNextPageUrl(jsonObject1.optString("next_page_url"));
                pageDetailRes.setPath(jsonObject1.optString("path"));
                pageDetailRes.setLastPage(jsonObject1.optInt("last_page"));
                pageDetailRes.setPerPage(jsonObject1.optInt("per_page"));

                pageDetailRes.setPrevPageUrl(jsonObject1.optString("prev_page_url"));

                pageDetailRes.setTo(jsonObject1.optInt("to"));
                pageDetailRes.setTotal(jsonObject1.optInt("total"));

                pageDetailResponse.setData(pageDetailRes);
            }
            // The items array is the nested "data" key inside the outer "data" object. If the
            // outer object is absent, parsing stops here in the catch, with only status and
            // message set.
            JSONArray cityJsonArray = jsonObject1.optJSONArray("data");
            if (cityJsonArray != null) {
                for (int i = 0; i < cityJsonArray.length(); i++) {
                    JSONObject cityJsonObject = cityJsonArray.optJSONObject(i);

                    com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry pageDetailData = new com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry();
                    pageDetailData.setUsername(cityJsonObject.optString("username"));
                    pageDetailData.setFirstName(cityJsonObject.optString("fname"));
                    pageDetailData.setLastName(cityJsonObject.optString("lname"));
                    pageDetailData.setUserId(cityJsonObject.optInt("id"));
                    pageDetailData.setFriend(cityJsonObject.optBoolean("is_friend"));
                    pageDetailData.setRequested(cityJsonObject.optBoolean("is_requested"));
                    pageDetailData.setFromRequested(cityJsonObject.optBoolean("from_requested"));

                    pageDetailData.setName(cityJsonObject.optString("name"));
                    pageDetailData.setAvatar(cityJsonObject.optString("avatar"));
                    // Per-entry current_page is kept as a string, unlike the int paging field of
                    // the same name.
                    pageDetailData.setCurrentPage(cityJsonObject.optString("current_page"));
                    pageDetailData.setFriendCount(cityJsonObject.optInt("friendcount"));

                    pageDetailData.setLocation(cityJsonObject.optString("location"));
                    pageDetailData.setProfileUrl(cityJsonObject.optString("profile_url"));

                    pageDetailData.setAvatar2(cityJsonObject.optString("avatar2"));
                    pageDetailData.setFacebookLink(cityJsonObject.optString("facebook_link"));

                    pageDetailData.setAvatar3(cityJsonObject.optString("avatar3"));

                    pageDetailData.setAvatarSmall(cityJsonObject.optString("avatarsmall"));
                    pageDetailData.setAvatarMedium(cityJsonObject.optString("avatarmedium"));

                    pageDetailData.setIsUserActive(cityJsonObject.optString("is_user_active"));

                    pageDetailData.setUserBirthday(cityJsonObject.optString("user_birthday"));
                    pageDetailData.setMutualFriends(cityJsonObject.optString("mutaualfriends"));

                    pageDetailData.setUserType(cityJsonObject.optString("usertype"));
                    pageDetailData.setEmail(cityJsonObject.optString("email"));
                    pageDetailData.setPhone(cityJsonObject.optString("phone"));
                    pageDetailData.setRole(cityJsonObject.optString("role"));

                    pageDetailDataList.add(pageDetailData);
                }

                pageDetailRes.setItems(pageDetailDataList);
            }
        } catch (Exception e) {
            // malformed response: return whatever was parsed so far
        }

        return pageDetailResponse;
    }

    @SuppressLint("SimpleDateFormat")
    public static void setRelativeTimeText(TextView textView, String timeText, Context context) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Server times are read as Asia/Kolkata wall-clock time, whatever the device zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Date t = simpleDateFormat.parse(timeText);
            // The comparison is against English output, so "Just Now" replaces it only when the
            // relative string comes out in English. On a parse failure the text view is left
            // unchanged.
            if (String.valueOf(DateUtils.getRelativeTimeSpanString(t.getTime())).equalsIgnoreCase("0 minutes ago")) {
                textView.setText("Just Now");
            } else {
                textView.setText(DateUtils.getRelativeTimeSpanString(t.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static Typeface getMediumTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Medium.ttf");
    }

    public static void dismissProgressDialog(final Context context) {
        // Contexts that are not AppCompatActivity leave the dialog showing.
        if (context instanceof AppCompatActivity) {
            if (!((AppCompatActivity) context).isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    ((AppCompatActivity) context).runOnUiThread(() -> {
                        progressDialog.dismiss();
                        progressDialog = null;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String toTitleCase(String str) {
        // Null passes through as null. An empty string returns an empty string.
        if (str == null) {
            return null;
        }

        // Example: "hELLO wORLD" becomes "Hello World".
        StringBuilder builder = new StringBuilder(str.length());
        String[] strs = str.split(" ");
        for (String string : strs) {
            if (!string.isEmpty()) {
                builder.append(Character.toUpperCase(string.charAt(0)));
                builder.append(string.substring(1).toLowerCase());
            }
            // The length check puts separators back. "a  b" becomes "A  B" with both spaces kept,
            // and no space follows the last word once the lengths match.
            if (builder.length() != str.length()) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    public static Typeface getRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Exo2-Regular.ttf");
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // Without a focused view there is no window token to pass, so nothing is hidden.
            View currentFocusedView = activity.getWindow().getCurrentFocus();
            if (currentFocusedView != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUnderlinedText(AppCompatTextView textView, String textToUnderline) {
        SpannableString content = new SpannableString(textToUnderline);
        // The underline covers the whole string, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "sfui_display_bold.ttf");
    }

    public static void animateLikeButton(AppCompatImageButton appCompatImageButton, int likeType) {
        // Only likeType 1 shows the red icon. Every other value shows the plain one.
        if (likeType == 1) {
            appCompatImageButton.setImageResource(R.drawable.like_video_red);
        } else {
            appCompatImageButton.setImageResource(R.drawable.like_video);
        }

        // Scale always restarts at 0.8, then overshoots to 1.2 and settles at 1, whatever the
        // button's current scale.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(appCompatImageButton, "scaleX", 0.8f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(appCompatImageButton, "scaleY", 0.8f, 1.2f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        // Both axes run together for 3000 ms, shaped by the damped interpolator.
        animatorSet.setDuration(3000);
        animatorSet.setInterpolator(new DampedSineInterpolator(0.1, 10));
        animatorSet.start();
    }

}
