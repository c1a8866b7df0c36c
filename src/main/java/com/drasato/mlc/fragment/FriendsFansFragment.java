/*
 * Lists the device's phone contacts in a RecyclerView, one row per distinct phone number.
 * onActivityCreated sets up the list and an adapter over the shared contacts list, and it loads
 * contacts at once when permission is already held; otherwise loading waits for a granted
 * permission result. A denied result with no contacts shows a no-friends message instead.
 */
package com.drasato.mlc.fragment;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.ContactListAdapter;
import com.drasato.mlc.model.contact.Contact;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FriendsFansFragment extends BaseFragment {


    @BindView(R.id.all_friends_fans_rv)
    RecyclerView all_friends_fans_rv;
    @BindView(R.id.invite_friend)
    TextView invite_friend;
    ContactListAdapter contactListAdapter;

    LinearLayoutManager layoutManager;

    String contactName;
    String contactPhone;
    Cursor cursor;
    /**
     * Shared with contactListAdapter: loadContacts clears and refills this same list, then
     * notifies the adapter.
     */
    List<Contact> contacts = new ArrayList<>();

    public FriendsFansFragment() {
        // Required empty public constructor
    }

    public static FriendsFansFragment newInstance() {
        Bundle args = new Bundle();
        FriendsFansFragment fragment = new FriendsFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run only after onActivityCreated has created contactListAdapter, which it notifies once
     * the list is refilled.
     */
    public void loadContacts()
    {
        if(getContext()==null || getActivity()==null)
            return;

if(contacts.size()!=0)
    contacts.clear();

        // Phone numbers already added, so each number is listed once
        Set<String> contactNumberList = new HashSet<>();

        // Reads every phone row sorted by display name ascending; a contact with several numbers
        // yields several rows.
        cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI , null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        while(cursor != null && cursor.moveToNext()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            Contact contact = new Contact();
            // Whitespace is removed from both name and number, so "98 765" and "98765" count as
            // the same number, and only the first such row in name order is kept.
            contact.setName(contactName.replaceAll("\\s+",""));
            contact.setNumber(contactPhone.replaceAll("\\s+",""));
            if(!contactNumberList.contains(contactPhone.replaceAll("\\s+",""))) {
                contacts.add(contact);
                contactNumberList.add(contactPhone.replaceAll("\\s+",""));
            }
        }
        contactListAdapter.notifyDataSetChanged();

        if(cursor != null)
            cursor.close();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        all_friends_fans_rv.setLayoutManager(layoutManager);
        all_friends_fans_rv.setItemAnimator(new DefaultItemAnimator());
        all_friends_fans_rv.addItemDecoration(new SpacingItemDecoration(getContext(),1,0));
        // The adapter must exist before loadContacts runs, since loading ends by notifying it.
        contactListAdapter = new ContactListAdapter(getContext(),contacts);
        all_friends_fans_rv.setAdapter(contactListAdapter);

        if(checkContactsPermission(getContext()))
            loadContacts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends_fans, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contacts permission request
        if(requestCode == 110){

            // An empty grantResults array means the request was interrupted, and it is handled
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
            } else {

                // The message appears only when nothing was loaded earlier, so an existing list
                // stays visible after a later denial.
                if(contacts!=null && contacts.size()==0){
                    invite_friend.setVisibility(View.VISIBLE);
                    invite_friend.setText("You have no friends to invite");
                    invite_friend.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
                }

                showToast("Permission Cancelled,  your application cannot access CONTACTS.");
            }
        }
    }
}
