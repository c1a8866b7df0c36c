/*
 * Lists a tournament's groups as rows labelled "Group " followed by each group's name. newInstance
 * stores the group list and tournament id as arguments. onCreateView reads them, sets a vertical
 * LinearLayoutManager and calls populateGroups, which rebuilds the name list and installs a new
 * NumOfGroupFragmentAdapter. onSuccess for get_team_for_tournament_tag stores the team reply and
 * rebuilds the rows again, but the adapter still receives the group reply, not the team reply.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.NumOfGroupFragmentAdapter;
import com.drasato.mlc.model.group.GroupListResponse;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupsDetailedFragment extends BaseFragment implements ApiCallback {
    @BindView(R.id.groups_detailed_list_of_groups_rv)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Display labels built by populateGroups, one per group in list order.
     */
    List<String> groupNames = new ArrayList<>();
    GroupListResponse groupResponse;
    /**
     * Team reply for the tournament; it stays null until onSuccess receives
     * get_team_for_tournament_tag.
     */
    GroupsResponse teamResponse = null;
    /**
     * Tournament id from the arguments; it stays 0 when no arguments were set.
     */
    int tournamentId;
    private NumOfGroupFragmentAdapter adapter;

    /**
     * Public no-argument constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GroupsDetailedFragment() {
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    public static GroupsDetailedFragment newInstance(GroupListResponse groupListResponse, int tournamentDetail){
        Bundle bundle = new Bundle();
        // The group list travels as a Serializable, so GroupListResponse must be serializable for
        // this bundle to be saved.
        bundle.putSerializable("group_response",groupListResponse);
        bundle.putInt("tournament_id",tournamentDetail);
        GroupsDetailedFragment groupsDetailedFragment = new GroupsDetailedFragment();
        groupsDetailedFragment.setArguments(bundle);
        return groupsDetailedFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_groups_detailed, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            groupResponse = (GroupListResponse) getArguments().getSerializable("group_response");
            tournamentId =  getArguments().getInt("tournament_id");
        }

        // The layout manager is set before populateGroups attaches the adapter, so the rows can be
        // laid out.
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        populateGroups();
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSuccess(String callbackKey, Object result) {

        // Rows are rebuilt when the team reply arrives; a null reply leaves the current rows in
        // place.
        if(callbackKey.equals("get_team_for_tournament_tag")){
            GroupsResponse groupTeamResponse = (GroupsResponse) result;
            teamResponse= groupTeamResponse;
            if(teamResponse!=null) {
                LogUtil.logWithTag("AK","Team Response Gotcha");
                populateGroups();
            }
        }
    }// end method

    @Override
    public void onError(String callbackKey, VolleyError volleyError, boolean networkError) {

        if(callbackKey.equalsIgnoreCase("all_friends_tag")){

        }
    }// end method

    @Override
    public void onMessage(String callbackKey) {
        if(callbackKey.equalsIgnoreCase("all_friends_tag")){
        }
    }// end method

    public void populateGroups() {
        // A new list is made on each call, so repeated calls replace rather than append; for
        // example groups named A, B and C become "Group A", "Group B" and "Group C".
        groupNames = new ArrayList<>();
        // Without a group reply the adapter gets an empty list and a null response.
        if(groupResponse!=null) {
            for (int i = 0; i < groupResponse.getData().size(); i++) {
                groupNames.add("Group " + groupResponse.getData().get(i).getGroupName());
            }
        }

        // A new adapter is made on every call and given the activity, the labels, the tournament
        // id and the full group reply.
        adapter = new NumOfGroupFragmentAdapter(getActivity(), groupNames,tournamentId,groupResponse);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }// end method

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears the options menu so this screen shows no menu items.
        menu.clear();

    }



    @Override
    public void onResume() {
        super.onResume();
    }
}
