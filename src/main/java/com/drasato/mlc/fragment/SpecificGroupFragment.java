/*
 * Shows one tournament group as a list of teams to pick from and sends the chosen teams to the
 * server. onCreateView reads the group title, tournament id and group object from the arguments,
 * then starts a GET for the tournament's teams. The ServerRequest reports back through onMessage,
 * onSuccess and onError, and each response is matched by its request tag. A successful team
 * response fills the teams list, updates the count and builds the adapter, which then holds the
 * selection. Pressing Done checks the selection against the group's limit, builds a JSON body and
 * POSTs it; when that succeeds, the fragment is popped and an UploadPlaceholder event is posted.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.SpecificGroupFragmentAdapter;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.group.GroupListResponse;
import com.drasato.mlc.model.group.GroupResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.LogUtil;
import com.drasato.mlc.api2.GroupUrls;
import com.drasato.mlc.api2.TeamUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificGroupFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.specific_group_list_of_teams_rv)
    RecyclerView recyclerView;
    @BindView(R.id.specific_group_name_tv)
    TextView groupName;
    @BindView(R.id.specific_group_edit_iv)
    ImageView editGroupIv;
    @BindView(R.id.specific_group_no_of_teams_in_group_count_tv)
    TextView noOfTeamsTv;
    @BindView(R.id.specific_group_done_btn)
    Button doneButton;

    /**
     * Created only in setupRecyclerView, so it stays null until the team list has loaded;
     * doneButtonPressed and buildTeamsJson both check for that.
     */
    private SpecificGroupFragmentAdapter adapter;
    LinearLayoutManager layoutManager;
    int tournamentId;
    String groupTitle;
    /**
     * Group details passed in through newInstance; its first data entry supplies the maximum team
     * count that doneButtonPressed enforces.
     */
    GroupListResponse group;
    /**
     * Last successful team response, kept because buildTeamsJson reads the tournament id from its
     * first entry.
     */
    GroupsResponse teamResponse;
    /**
     * Teams shown in the list: those already in this group plus unassigned ones, rebuilt on every
     * team response.
     */
    List<GroupsResponse.Group> teams;

    public SpecificGroupFragment() {
    }

    /**
     * The argument keys here must match the ones onCreateView reads back.
     */
    public static SpecificGroupFragment newInstance(int tournamentId, String groupName,GroupListResponse obj) {
        Bundle args = new Bundle();
        args.putString("group_name",groupName);
        args.putSerializable("tournament_id",tournamentId);
        args.putSerializable("group_obj",obj);

        SpecificGroupFragment fragment = new SpecificGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Result of the POST from addTeamsToGroup; the dialog is dismissed and the screen closed
        // only when a parsed response came back.
        if (tag.equals("add_teams_to_group_tag")){
            // Drops the response if the fragment is no longer attached, since getActivity and the
            // dialog both need a context.
            if (getContext()==null){
                return;
            }
            GroupResponse obj = (GroupResponse) result;
            if (obj!=null) {
                cancelProgressDialog(getContext());
                // Returns to the previous screen, and the posted event lets other subscribers
                // refresh their data.
                getActivity().getSupportFragmentManager().popBackStack();
                EventBusHelper.post(new UploadPlaceholder());
            }
        }
        if (tag.equals("get_team_for_tournament_tag")) {
            if (getContext()==null){
                return;
            }
            teamResponse = (GroupsResponse) result;
            if (teamResponse!=null) {
                LogUtil.logWithTag("AK", "Team Response Gotcha");
                updateGroupViews();
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Both tags map each Volley error type to the same toast. TimeoutError and
        // NoConnectionError are tested before NetworkError, of which NoConnectionError is a
        // subclass. The toasts use the application context, so they can show even without an
        // attached fragment.
        if (tag.equals("add_teams_to_group_tag")){
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }
        if (tag.equalsIgnoreCase("get_team_for_tournament_tag")){
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onMessage(String tag) {
        // Fired when a request starts; the progress dialog shown here is dismissed by onSuccess or
        // onError.
        if (tag=="add_teams_to_group_tag") {
            showProgressDialogWithMessage(getContext(), "Adding Team");
        }
        if (tag.equalsIgnoreCase("get_team_for_tournament_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    /**
     * GET for the tournament's teams with the auth headers; the answer comes back to this fragment
     * under the given tag.
     */
    public void loadTeams(){
        String url = TeamUrls.teamById(tournamentId);
        new ServerRequest(getContext(), Request.Method.GET,url,
                "get_team_for_tournament_tag", this, HttpHeaders.getAuthorizedHeaders());
    }
    @OnClick(R.id.specific_group_done_btn)
    public void doneButtonPressed(){
        // The first two branches apply only once the adapter and team list exist. With no
        // selection it stops; with more than allowed, for example 5 selected when the group allows
        // 4, it shows a toast and sends nothing.
        if (adapter!=null&&adapter.getSelectedTeamIds()!=null&&teams!=null&&adapter.getSelectedTeamIds().size()==0){
            Toast.makeText(getContext(), "Please Select A Team", Toast.LENGTH_SHORT).show();
            return;
        } else if (adapter!=null&&adapter.getSelectedTeamIds()!=null&&teams!=null&&adapter.getSelectedTeamIds().size()>
                group.getData().get(0).getMaxTeamsAllowed()){
            Toast.makeText(getContext(), "You Can't Select More Than Specified Teams.", Toast.LENGTH_SHORT).show();
        }else {
            addTeamsToGroup(buildTeamsJson());
        }
    }

    /**
     * The body goes to the general groups URL, so the group is identified inside the JSON rather
     * than in the URL.
     */
    public void addTeamsToGroup(String body){
        String url = GroupUrls.getGroupsUrl();
        new ServerRequest(getContext(), Request.Method.POST,url,
                "add_teams_to_group_tag", this, HttpHeaders.getAuthorizedHeaders(),body);
    }


    /**
     * For the title "Group A" with teams 3 and 7 selected, this builds
     * {"tournament_id":…,"group_name":"A","team_id_arr":[3,7]}. The group name is the title's last
     * character, the same key updateGroupViews matches on. It returns null while no adapter
     * exists, and a JSONException is only printed, leaving whatever fields were already put.
     */
    public String buildTeamsJson(){
        if (adapter!=null&&adapter.getSelectedTeamIds()!=null){
            JSONObject object = new JSONObject();
            try {
                object.put("tournament_id",teamResponse.getData().get(0).getTournamentId());
                object.put("group_name",groupTitle.substring(groupTitle.length()-1));
                object.put("team_id_arr",new JSONArray(adapter.getSelectedTeamIds()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }else {
            return null;
        }
    }
    /**
     * Replaces any earlier adapter, together with the selection it held, each time the team
     * response is applied.
     */
    public void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SpecificGroupFragmentAdapter(getActivity(),groupTitle,teams);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the teams whose group name equals the title's last character, plus the teams with a
     * null or empty group name; only the first kind is counted. For the title "Group A" and teams
     * in groups A, A, B, none and "", the list gets four teams and the count shows 2.
     */
    public void updateGroupViews(){
        groupName.setText(groupTitle);
        //check for current group
        teams = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < teamResponse.getData().size() ; i++) {
            if (teamResponse.getData().get(i).getGroupName()!=null
                    &&teamResponse.getData().get(i).getGroupName().equals((groupTitle.substring(groupTitle.length()-1)))){
                teams.add(teamResponse.getData().get(i));
                count++;
            }else if (teamResponse.getData().get(i).getGroupName()==null||TextUtils.isEmpty(teamResponse.getData().get(i).getGroupName().toString())){
                teams.add(teamResponse.getData().get(i));
            }
        }

        // Locale.ENGLISH keeps the digits Western whatever the device locale.
        noOfTeamsTv.setText(String.format(Locale.ENGLISH,"%d",count));

        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_specific_group, container, false);
        ButterKnife.bind(this, v);
        // Arguments are read before loadTeams because the request URL needs tournamentId; without
        // arguments it stays 0 and groupTitle stays null.
        if (getArguments()!=null){
           groupTitle = getArguments().getString("group_name");
           tournamentId = getArguments().getInt("tournament_id");
           group = (GroupListResponse) getArguments().getSerializable("group_obj");
        }
        // Loading starts each time the view is created, so returning to this fragment fetches the
        // data again and rebuilds the list.
        loadTeams();
        return v;
    }


}
