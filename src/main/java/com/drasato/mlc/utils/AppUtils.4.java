package com.drasato.mlc.utils;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drasato.mlc.DialogActivity.FriendTagListDialogFragment;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.model.contact.UserDetails;
import com.drasato.mlc.data.model.feed.post.Mention;
import com.drasato.mlc.feed.model.Post;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

/**
 * Static helpers for reading device contacts, showing a blocking progress dialog, cycling shade
 * colours and styling feed post headers.
 */
public class AppUtils {

    // Shade last handed out by nextShadeColor(), cycling through 1..6
    public static int colorIndex;

    /**
     * Returns only contacts that have a display name, a photo URI and at least one phone number.
     * Any other contact is dropped.
     */
    public static List<UserDetails> loadContacts(Context context) {
        List<UserDetails> mlstcontact = new ArrayList<>();

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_URI};
        // Without contacts read permission, this query throws SecurityException. This method does
        // not catch it.
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        if ((cursor != null ? cursor.getCount() : 0) > 0) {
            while (cursor != null && cursor.moveToNext()) {
                UserDetails userDetails = new UserDetails();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String imageURI = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                // HAS_PHONE_NUMBER is stored as the text "0" or "1", hence the parse.
                int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (name != null && imageURI != null) {
                    if (hasPhoneNumber > 0) {

                        userDetails.setName(name);
                        // This runs one phone query and one email query per contact, so N contacts
                        // cost 2N extra queries, all on the calling thread.
                        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // When a contact has several numbers, each one overwrites the last, so
                        // only the final row is kept. Emails below behave the same way.
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                            if (phoneNumber != null) {
                                userDetails.setNumber(phoneNumber);
                            }

                        }
                        phones.close();

                        Cursor emails = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        while (emails.moveToNext()) {
                            String email = emails.getString(
                                    emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            String emailType = emails.getString(
                                    emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                            if (email != null) {
                                userDetails.setEmail(email);
                            }

                        }
                        emails.close();
                        if (imageURI != null) {

                            Bitmap bitmap = null;
                            // A photo that fails to load is ignored, and the contact is still
                            // added without a bitmap.
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imageURI));
                                if (bitmap != null) {
                                    userDetails.setBitmap(bitmap);
                                }
                            } catch (IOException e) {
                            }
                        }
                        mlstcontact.add(userDetails);
                    }

                }
            }
        }

        // Strip spaces and keep only the last ten digits of longer numbers
        for (int i = 0; i < mlstcontact.size(); i++) {

            // Only numbers are normalised here. Names and emails are left as read.
            if (mlstcontact.get(i) != null && mlstcontact.get(i).getNumber() != null) {
                String phone = mlstcontact.get(i).getNumber();

                if (phone != null) {
                    phone = phone.replace(" ", "");
                }

                // Example: "+1 555 123 4567" becomes "+15551234567" (12 chars), which is cut to
                // "5551234567". Numbers of 10 characters or fewer are left as they are.
                if (phone.length() >= 11) {
                    phone = phone.substring(phone.length() - 10, phone.length());
                }

                if (phone != null) {
                    mlstcontact.get(i).setNumber(phone);
                }

            }

        }

        return mlstcontact;
    }

    /**
     * Shows the dialog at once and returns it so the caller can close it later.
     */
    public static ProgressDialog showProgressDialog(Context context, String strTitle, String strMessage) {
        ProgressDialog pDialog = new ProgressDialog(context);
        pDialog.setMessage(strMessage);
        pDialog.setTitle(strTitle);
        // 0 is ProgressDialog.STYLE_SPINNER.
        pDialog.setProgressStyle(0);
        // The user cannot cancel this dialog, so the caller must dismiss the returned dialog
        // itself.
        pDialog.setCancelable(false);
        pDialog.show();
        return pDialog;
    }

    /**
     * With colorIndex at 0, the first call returns shade 1. After 6 it wraps to 1, giving
     * 1,2,…,6,1,…
     */
    public static int nextShadeColor() {

        // Only an exact 6 wraps. A value set above 6 from outside keeps rising and always maps to
        // shade 1 through the default branch. A negative value climbs back into range.
        if (colorIndex == 6) {
            colorIndex = 1;
        } else {
            colorIndex = colorIndex + 1;
        }

        // This returns a colour resource id, not a colour value. Callers must resolve it through
        // Resources.
        int colorCode = R.color.colorshade1;
        switch (AppUtils.colorIndex) {
            case 1:
                colorCode = R.color.colorshade1;
                break;
            case 2:
                colorCode = R.color.colorshade2;
                break;
            case 3:
                colorCode = R.color.colorshade3;
                break;
            case 4:
                colorCode = R.color.colorshade4;
                break;
            case 5:
                colorCode = R.color.colorshade5;
                break;
            case 6:
                colorCode = R.color.colorshade6;
                break;
            default:
                colorCode = R.color.colorshade1;
                break;
        }
        return colorCode;
    }


    /**
     * Marks names in clickString as bold, coloured, tappable spans, based on the " > ", " with "
     * and " and " separators. Text with none of these is set unchanged.
     */
    public static void applyClickableSpans(final Context context, TextView textView, String clickString, Post post) {

        SpannableStringBuilder ss = new SpannableStringBuilder(clickString);
        ClickableSpan userClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // isPagePost values 1 and 2 open the page screen by pageId. Any other value falls
                // through to the user profile, but only when a user id is present.
                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    // Callers may pass a non-Activity context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting an activity from outside an Activity.
                    // So every click handler here adds it.
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getUser() != null && post.getUser().getUserId() != null) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getUser().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This keeps the default link drawing but removes the underline. Colour and weight
                // come from the separate ForegroundColorSpan and StyleSpan.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan mentionClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (post != null && (post.getIsPagePost() == 1 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getMentions() != null) {
                    // This opens the profile of the first mention only. Its user id must parse as
                    // an int, or the tap throws NumberFormatException.
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", Integer.parseInt(((Mention) post.getMentions().get(0)).getUserId())).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan sharedDetail = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // For isPagePost 1, getIsShared() must be non-null. "true" opens the sharer's
                // profile and "false" opens the page. For 0 or 2, the sharer's profile opens.
                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", post.getSharedBy().getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan sharedRoot = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("true")) {
                    // Unlike mentionClickable, this passes the first mention's id as it stands,
                    // without parsing it to an int.
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", ((Mention) post.getMentions().get(0)).getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && post.getIsPagePost() == 1 && post.getIsShared().equalsIgnoreCase("false")) {
                    AppApplication.getInstance().startActivity(new Intent(context, PagesPitstopActivity.class).putExtra("pageId", post.getPage().getPageId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                } else if (post != null && (post.getIsPagePost() == 0 || post.getIsPagePost() == 2)) {
                    AppApplication.getInstance().startActivity(new Intent(context, NewProfileActivityKotlin.class).putExtra("USERID", ((Mention) post.getMentions().get(0)).getUserId()).addFlags(FLAG_ACTIVITY_NEW_TASK));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan showTaggedPeople = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                FriendTagListDialogFragment taggedFriendsListDialogFragment = FriendTagListDialogFragment.newInstance(String.valueOf(post.getPostId()));

                // The context must be an AppCompatActivity, or this cast throws when the tagged
                // names are tapped.
                taggedFriendsListDialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager().b(), "FullScreenDialog");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Shared-post text has the form "P > Q with R and S". Example: shareToName "P",
        // shareFromName "Q with R and S", posterName "Q", name3 "R", name4 "S".
        if (ss.toString().contains(" > ")) {
            String arr[] = ss.toString().split(" > ");
            String shareToName = arr[0];
            String shareFromName = arr[1];
            if (shareFromName.contains(" with ")) {
                arr = shareFromName.split(" with ");
                String posterName = arr[0];
                String taggedName = arr[1];
                if (taggedName.contains(" and ")) {
                    arr = taggedName.split(" and ");
                    String name3 = arr[0];
                    String name4 = arr[1];
                    // Each range starts at the first indexOf match in the whole text. A name that
                    // also appears earlier, or inside another name, is styled at that earlier
                    // spot.
                    ss.setSpan(sharedRoot, ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name3), ss.toString().indexOf(name3) + name3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(showTaggedPeople, ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name4), ss.toString().indexOf(name4) + name4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(sharedDetail, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                ss.setSpan(userClickable, ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(posterName), ss.toString().indexOf(posterName) + posterName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // shareFromName still holds the whole tail after " > ", tagged names included. So its
            // bold and colour cover "Q with R and S", not just "Q".
            ss.setSpan(sharedDetail, ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareFromName), ss.toString().indexOf(shareFromName) + shareFromName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(sharedDetail, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (ss.toString().contains(" with")) {

            String arr[] = ss.toString().split(" with ");
            String shareToName = arr[0];
            String taggedName = arr[1];

            if (taggedName.contains(" and ")) {
                arr = taggedName.split(" and ");
                taggedName = arr[1];
                String name1 = arr[0];
                ss.setSpan(showTaggedPeople, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(mentionClickable, ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(name1), ss.toString().indexOf(name1) + name1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(mentionClickable, ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(taggedName), ss.toString().indexOf(taggedName) + taggedName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (post != null && post.getPage() != null && post.getPage().getRole() != null && post.getPage().getRole().equals("admin")) {
                ss.setSpan(userClickable, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                ss.setSpan(userClickable, ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.z_black_90_alpha)), ss.toString().indexOf(shareToName), ss.toString().indexOf(shareToName) + shareToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }


        }

        textView.setText(ss);
        // Without LinkMovementMethod, the ClickableSpans draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unlike loadContacts, starred contacts need only a phone number. A missing name or photo does
     * not exclude them.
     */
    public static List<UserDetails> loadStarredContacts(Context context) {
        List<UserDetails> mlstcontact = new ArrayList<>();

        ContentResolver cr = context.getContentResolver();
        // STARRED holds 1 for favourite contacts. Only those rows are returned.
        String selectionClause = ContactsContract.Contacts.STARRED + "='1'";

        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, selectionClause, null, null);
        // Any exception, including a failed bitmap decode or a missing contacts permission, ends
        // the whole loop silently. Contacts gathered before the failure are still normalised and
        // returned.
        try {
            if ((cursor != null ? cursor.getCount() : 0) > 0) {
                while (cursor.moveToNext()) {
                    UserDetails userDetails = new UserDetails();
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String imageURI = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                    if (hasPhoneNumber > 0) {

                        userDetails.setName(name);
                        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // A null cursor here only skips phone lookup. The contact still counts as
                        // having a number if HAS_PHONE_NUMBER was set.
                        if (phones != null) {
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                                if (phoneNumber != null) {
                                    userDetails.setNumber(phoneNumber);
                                }

                            }
                            phones.close();
                        }

                        Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        if (emails != null) {
                            while (emails.moveToNext()) {
                                String email = emails.getString(
                                        emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                String emailType = emails.getString(
                                        emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                                if (email != null) {
                                    userDetails.setEmail(email);
                                }

                            }
                            emails.close();
                        }


                        if (imageURI != null) {

                            Bitmap bitmap = null;

                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imageURI));
                            if (bitmap != null) {
                                userDetails.setBitmap(bitmap);
                            }

                        }
                        mlstcontact.add(userDetails);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Strip spaces and keep only the last ten digits of longer numbers
        for (int i = 0; i < mlstcontact.size(); i++) {
            if (mlstcontact.get(i) != null && mlstcontact.get(i).getNumber() != null) {
                String phone = mlstcontact.get(i).getNumber();

                if (phone != null) {
                    phone = phone.replace(" ", "");
                }

                if (phone != null && phone.length() >= 11) {
                    phone = phone.substring(phone.length() - 10, phone.length());
                }

                if (phone != null) {
                    mlstcontact.get(i).setNumber(phone);

                }

            }

        }
        return mlstcontact;
    }
}
