/*
 * Lists the teams a user belongs to in a RecyclerView, loading them through ServerRequest with
 * this fragment as the ApiCallback. onActivityCreated builds the list and its adapter around the
 * shared teamMembers list, then calls loadTeam, which takes the user ID from the arguments or from
 * the session. The request reports back through onMessage to show progress, then through onSuccess
 * or onError. Each callback acts only on the "my_team" name. onSuccess refills teamMembers in
 * place and notifies the adapter.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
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

public class MyTeam extends BaseFragment implements ApiCallback {

  @BindView(R.id.recycle_my_team) RecyclerView recyclerView;
  @BindView(R.id.noteam_member_found) TextView noteam_member_found;
  /**
   * The adapter is built on this same list, so the list is cleared and refilled, never replaced.
   */
  List<TeamListResponse.Team> teamMembers = new ArrayList<>();
  LinearLayoutManager layoutManager ;
  /**
   * Stays null when the fragment has no arguments; loadTeam then uses the signed-in user instead.
   */
  Integer userId ;

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private String mParam2;

  private TeamListener mListener;
  private MyTeamAdapter2 my_teamAdapter;

  public MyTeam() {
    // Required empty public constructor
  }


  /**
   * userId must not be null, because putInt unboxes it and a null would throw.
   */
  public static MyTeam newInstance(Integer userId) {
    MyTeam fragment = new MyTeam();
    Bundle args = new Bundle();
    args.putInt("user_id",userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt returns 0 when the key is missing, and loadTeam treats 0 the same as no ID.
      userId = getArguments().getInt("user_id");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_my_team2, container, false);
    ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

    @Override
    public void onSuccess(String API_NAME, Object result) {
        if (API_NAME.equalsIgnoreCase("my_team")) {
            TeamListResponse teamListResponse = (TeamListResponse) result;
            // Status "1" means a usable result and "0" is handled further down; any other status
            // leaves the screen unchanged.
            if(teamListResponse.getStatus().equalsIgnoreCase("1")){
                if(teamListResponse.getData() !=  null) {
                    // Clearing first means a reload that returns 3 teams after an earlier 5 shows
                    // exactly 3 rows, not 8.
                    if(teamMembers.size() != 0)
                        teamMembers.clear();
                    teamMembers.addAll(teamListResponse.getData());
                    my_teamAdapter.notifyDataSetChanged();

                }
                // getContext is null once the fragment is detached, so the dialog is hidden only
                // while attached.
                if(getContext() != null)
                    hideProgressDialog();
                // This runs even when data is null, so the empty-team message appears whenever the
                // list holds nothing.
                if(teamMembers !=  null && teamMembers.size() == 0){
                    noteam_member_found.setVisibility(View.VISIBLE);
                    noteam_member_found.setText("You are not a part of any team yet");
                    if(getContext() != null)
                        noteam_member_found.setTypeface(AppUtils.getRegularTypeface(getContext()));
                }

        }
            if(teamListResponse.getStatus().equalsIgnoreCase("0")){
                AppUtils.dismissProgressDialog(getContext());
                showErrorMessage(teamListResponse.getMessage());
            }
    }

    }
    @Override
    public void onError(String API_NAME, VolleyError error, boolean networkError) {
        if(API_NAME.equalsIgnoreCase("my_team")){
            // A timeout and a missing connection share one message; each branch shows its text and
            // then hides the progress dialog.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showErrorMessage("Timeout Error");
                hideProgressDialog();

            } else if (error instanceof AuthFailureError) {
                showErrorMessage("Authentication Error");
                hideProgressDialog();

            } else if (error instanceof ServerError) {
                showErrorMessage("Server Error");
                hideProgressDialog();
            } else if (error instanceof NetworkError) {
                showErrorMessage("Network Error");
                hideProgressDialog();
            } else if (error instanceof ParseError) {
                showErrorMessage("Parsering  Error");
                hideProgressDialog();
            }
        }

    }

    @Override
    public void onMessage(String API_NAME) {

        if(API_NAME.equalsIgnoreCase("my_team")){
            showProgressDialog();
        }
    }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  public void loadTeam(){
      String myteamurl;
      // For example, newInstance(42) loads user 42's teams, while newInstance(0) or missing
      // arguments load the session user's teams.
      if(userId!=null&&userId!=0){
          myteamurl = MyTeamsUrls.myTeams(userId);
      }else {
          myteamurl = MyTeamsUrls.myTeams(UserSession.getUserId(Objects.requireNonNull(getContext())));
      }
      // The "my_team" name passed here is the value the three callbacks above compare API_NAME
      // against.
      new ServerRequest(getContext(), Request.Method.GET, myteamurl, "my_team", this, HttpHeaders.getAuthorizedHeaders());
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    FragmentActivity activity = getActivity();
    layoutManager = new LinearLayoutManager(activity);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // requireNonNull throws here if the fragment has no context by this point.
    recyclerView.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 36));
    recyclerView.setLayoutManager(layoutManager);
    if(getActivity() !=  null) {
        my_teamAdapter = new MyTeamAdapter2(getContext(),teamMembers);
        recyclerView.setAdapter(my_teamAdapter);
    }

    // The request starts only after the adapter is created, so onSuccess has an adapter to notify.
    loadTeam();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  public interface TeamListener {
  }
}
