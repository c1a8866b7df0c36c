/*
 * Shows a user's teams in a vertical list and fetches them from the server once the hosting
 * activity is created. The user comes from the "user_id" argument set by newInstance, or from the
 * saved session when no argument was read. onActivityCreated sets up the RecyclerView and its
 * adapter over the teamItems list and only then calls loadTeams, so the adapter exists before a
 * response can arrive. The request is tagged "team_member". onSuccess refills teamItems in place
 * and refreshes the adapter or shows an empty-state message, while onError turns the Volley error
 * type into a toast.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.drasato.mlc.adapters.MyTeamAdapter2;
import com.drasato.mlc.api2.MyTeamsUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.teams2.TeamListResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Use the {@link TeamMember#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TeamMember extends BaseFragment implements ApiCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TeamMemberListener mListener;

    @BindView(R.id.recycle_teamMember)
    RecyclerView recyclerView;
    @BindView(R.id.noteams_found)
    TextView noteams_found;

    /**
     * This is the backing list for the adapter. It is cleared and refilled in place, so the object
     * the adapter received stays the one that changes.
     */
    List<TeamListResponse.Team> teamItems = new ArrayList<>();
    LinearLayoutManager layoutManager;

    private MyTeamAdapter2 feedItemAdapter;
    /**
     * Stays null when the fragment has no arguments, which makes loadTeams fall back to the
     * session user.
     */
    Integer userId;


    public TeamMember() {
        // Required empty public constructor
    }

    /**
     * user_id must not be null. putInt takes a primitive, so the Integer is unboxed and a null
     * would throw NullPointerException.
     */
    public static TeamMember newInstance(Integer user_id) {
        TeamMember fragment = new TeamMember();
        Bundle args = new Bundle();
        args.putInt("user_id",user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle lacking "user_id" would give 0, not null, because getInt defaults to 0.
        // Fragments made by newInstance always carry the key.
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team_member, container, false);
        // Fills recyclerView and noteams_found through TeamMember_ViewBinding. Both are used in
        // onActivityCreated, which runs after this.
        ButterKnife.bind(this,view);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSuccess(String result, Object response) {

        // A response can arrive after the fragment is detached. With no context there is nothing
        // to update, so the response is dropped.
        if (getContext() == null)
            return;
        // Only responses tagged "team_member", the tag loadTeams sends, are handled; any other tag
        // falls through.
        if (result.equalsIgnoreCase("team_member")) {
            TeamListResponse res = (TeamListResponse) response;

            // Status "1" means success and "0" means failure with a message to show. Any other
            // status is ignored.
            if (res.getStatus().equalsIgnoreCase("1")) {

                // A null data field leaves the current list as it is.
                if (res.getData() != null) {
                    if (teamItems.size()!=0){
                        teamItems.clear();
                    }
                    teamItems.addAll(res.getData());
                    feedItemAdapter.notifyDataSetChanged();
                }

                // Checked after the refill. For example, data holding 0 teams empties the list and
                // shows "You have no teams". A null data field after an earlier load of 3 teams
                // keeps those 3 and shows no message.
                if (teamItems!= null && teamItems.size() == 0){
                    noteams_found.setVisibility(View.VISIBLE);
                    noteams_found.setText("You have no teams");
                    noteams_found.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
                }
            }
            else if (res.getStatus().equalsIgnoreCase("0")){
                Toast.makeText(getContext(),res.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onError(String result, VolleyError error, boolean networkError) {
        if (getContext() == null)
            return;

        if (result.equalsIgnoreCase("team_member")){
            // NoConnectionError is tested before NetworkError because Volley makes it a subclass
            // of NetworkError. Reversing the order would report a lost connection as "Network
            // Error" instead of "Timeout Error".
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onMessage(String result) {
        if (result.equalsIgnoreCase("team_member")){

        }
    }

    public void loadTeams()
    {
        String url;
        // An explicit user from the arguments wins. Otherwise the session user's id is used, which
        // needs an attached context or requireNonNull throws.
        if (userId!=null){
            url= MyTeamsUrls.memberIn(userId);
        }
        else {
            url= MyTeamsUrls.memberIn(UserSession.getUserId(Objects.requireNonNull(getContext())));
        }

        // The tag "team_member" is what onSuccess and onError compare against, and this fragment
        // is passed as the callback.
        new ServerRequest(getContext(), Request.Method.GET,url,"team_member",
                this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound recyclerView is already set.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 36));
        recyclerView.setLayoutManager(layoutManager);


        // The adapter is built on teamItems itself, so changes to that list followed by
        // notifyDataSetChanged are what update the screen.
        if (getActivity() != null){
            feedItemAdapter =
                    new MyTeamAdapter2(getContext(),teamItems);
            recyclerView.setAdapter(feedItemAdapter);
        }

        // Called last so the adapter is in place before a response is handled. Each run of
        // onActivityCreated requests the teams again.
        loadTeams();
    }

    public interface TeamMemberListener {

    }
}
