/*
 * Lists contacts with a bold name and an invite button, and sends an invite request when a row's
 * button is tapped. Each holder is both the button's click listener and the ApiCallback for its
 * own request. onClick builds a JSON body from the contact and starts a ServerRequest tagged
 * "invite_friend". onMessage shows a progress dialog, and onSuccess or onError dismisses it and
 * reports the result in a toast. Every callback checks the tag, so other request types pass
 * through untouched.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.api2.InviteUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.contact.Contact;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.MyViewHolder> {

    private List<Contact> contacts;
    private LayoutInflater inflater;
    private Context mcontext;

    public ContactListAdapter(Context context, List<Contact> contactList) {
        this.mcontext = context;
        this.contacts = contactList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.textView.setText(contacts.get(position).getName());
            holder.textView.setTypeface(AppUtils.getMediumTypeface(mcontext), Typeface.BOLD);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contact_items_listview, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {

            @BindView(R.id.textView)
            TextView textView;

        @BindView(R.id.inviteButton)
        Button inviteButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Registered once, when the holder is created. The click handler reads the current
            // adapter position each time, so a recycled holder invites whichever contact it shows
            // at that moment.
            inviteButton.setOnClickListener(this);
        }

        @Override
        public void onSuccess(String requestType, Object response) {

            if(requestType.equalsIgnoreCase("invite_friend")){

                MatchPromo statusResponse = ((MatchPromo)response);
                // Dismissed before the null check, so the dialog closes even when the parsed
                // response is null.
                AppUtils.dismissProgressDialog(mcontext);

                if(statusResponse != null) {

                    // The progress dialog is dismissed for every response. Only status 1 and
                    // status 0 show a toast.
                    if (statusResponse.getStatus() == 1) {
                        Toasty.success(mcontext, statusResponse.getMessage(), 5).show();
                    }

                    if (statusResponse.getStatus() == 0) {
                        Toasty.error(mcontext, statusResponse.getMessage(), 5).show();
                    }
                }
            }
        }

        @Override
        public void onError(String requestType, VolleyError error, boolean networkError) {


            if(requestType.equalsIgnoreCase("invite_friend")){

                // Timeouts and missing connections share one message. In Volley, NoConnectionError
                // is a subclass of NetworkError, so it has to be caught here before the
                // NetworkError branch below.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Timeout Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof AuthFailureError) {
                 Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Authentication Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof ServerError) {

                 Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Server Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof NetworkError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Network Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else if (error instanceof ParseError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Parser Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                } else {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Something Went Wrong!", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mcontext);
                }
            }
        }

        @Override
        public void onMessage(String requestType) {

            if(requestType.equalsIgnoreCase("invite_friend")){
                // Opens the dialog that onSuccess and onError close for this tag.
                AppUtils.showProgressDialog(mcontext, "Sending Invite");
            }
        }

        @Override
        public void onClick(View view) {

            if(view.getId() == inviteButton.getId()){
                int position = getAdapterPosition();
                // NO_POSITION means the holder has no current position, for instance while its
                // item is being removed. The tap is then ignored instead of indexing contacts with
                // -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String inviteUrl = InviteUrls.invite();
                JSONObject jsonBody = new JSONObject();
                // The number is sent inside a one-element JSON array under "contact", next to the
                // contact's name.
                JSONArray contact = new JSONArray();
                contact.put(contacts.get(position).getNumber());
                try {
                    jsonBody.put("name", contacts.get(position).getName());
                    jsonBody.put("contact", contact);
                    jsonBody.put("email", "");
                } catch (JSONException e) {
                    // If a put throws, the error is printed and the request is still sent with the
                    // fields set so far.
                    e.printStackTrace();
                }

                // The new ServerRequest is not stored. This holder is passed as its callback, and
                // results are matched by the "invite_friend" tag.
                new ServerRequest(mcontext, Request.Method.POST, inviteUrl, "invite_friend",
                        this, HttpHeaders.getAuthorizedHeaders(), jsonBody.toString());
            }
        }
    }
}
