/*
 * Shows a team's staff members in a vertical list and lets team admins open a user search to add
 * staff. The factory methods build the fragment for one of two team types. onCreateView reads
 * whichever team was passed, hides the add button for non-admins and creates the adapter over the
 * shared staffList. Callbacks tagged "get_staff_tag" refill that list in place and notify the
 * adapter, so the adapter keeps pointing at the same list object.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.adapters.StaffListFragmentAdapter;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.api.team.MembersResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.serverApi.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class StaffListFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.staff_list_rv)
    RecyclerView recyclerView;

    @BindView(R.id.staff_list_add_staff_btn)
    Button staff_list_add_staff_btn;
    /**
     * Owned by the fragment and handed to the adapter. It must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old list.
     */
    List<MembersResponse.Member> staffList = new ArrayList<>();
    private StaffListFragmentAdapter adapter;
    LinearLayoutManager layoutManager;
    TeamListResponse.Team teamObject;
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;

    /**
     * Stores the team under "myTeam", the key onCreateView reads back.
     */
    public static StaffListFragment newInstanceForTeam(com.drasato.mlc.teams2.TeamListResponse.Team myTeam) {
        Bundle args = new Bundle();
        args.putSerializable("myTeam", myTeam);
        StaffListFragment fragment = new StaffListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stores the other team type under "team_object".
     */
    public static StaffListFragment newInstanceForTeamObject(TeamListResponse.Team teamobject) {
        Bundle args = new Bundle();
        args.putSerializable("team_object", teamobject);
        StaffListFragment fragment = new StaffListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onSuccess(String identifier, Object result) {
        // On status 1, the list is replaced by the response data; on status 0, the server's
        // message is shown. A null response is ignored.
        if (identifier.equals("get_staff_tag")) {
            MembersResponse member = (MembersResponse) result;
            if (member != null) {
                if (member.getStatus() == 1) {
                    if (staffList.size() != 0) {
                        staffList.clear();
                    }

                    staffList.addAll(member.getData());
                    adapter.notifyDataSetChanged();
                } else if (member.getStatus() == 0) {
                    showMessage(member.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(String identifier, VolleyError message, boolean networkError) {
        if (identifier.equals("get_staff_tag")) {
            String text = message != null ? message.getMessage() : null;
            // Falls back to the error's string form, which is "null" when no error object is
            // given, so some message is always shown.
            showMessage(text != null ? text : String.valueOf(message));
        }
    }

    @Override
    public void onMessage(String message) {
        if (message.equals("get_staff_tag")) {
        }
    }


    @OnClick(R.id.staff_list_add_staff_btn)
    public void addStaffPressed() {
        // teamObject is checked after myTeam, so when both are set the search screen is built with
        // teamObject.
        SearchUserFragment searchUserFragment = null;
        if(myTeam!=null) {
            searchUserFragment = SearchUserFragment.newInstanceWithMyTeam(-1, "staff", myTeam);
        }
        if(teamObject!=null){
            searchUserFragment = SearchUserFragment.newInstanceWithTeam(-1, "staff", teamObject);
        }
        FragmentTransaction fragmentTransaction = null;
        if(getActivity()!=null){
            fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
        }

        // The search fragment replaces the content of the host's container, which is a different
        // container on the team creation screen than on the bottom navigation screen. The back
        // stack entry lets back return to this list.
        if (getActivity() instanceof CreateTeamActivity) {
            fragmentTransaction.replace(R.id.fragment_container_add_team_navigation, searchUserFragment);
        } else {
            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, searchUserFragment);
        }
        fragmentTransaction
                .addToBackStack("open_add_player_fragment_tag");
        fragmentTransaction
                .commit();

    }
    private void refreshTeamData() {
        if(teamObject!=null) {
            teamObject.getId();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshTeamData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_list, container, false);
        ButterKnife.bind(this, view);
        if(getArguments()!=null){
           myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
           teamObject = (TeamListResponse.Team) getArguments().getSerializable("team_object");
           // An admin flag of 0, or "0" for the other team type, hides the add button; any other
           // value leaves it visible.
           if(teamObject!=null) {
               if (teamObject.getIsAdmin() == 0) {
                   staff_list_add_staff_btn.setVisibility(View.GONE);
               }
           }
            if(myTeam!=null) {
                if (myTeam.getIsAdmin().equalsIgnoreCase("0")) {
                    staff_list_add_staff_btn.setVisibility(View.GONE);
                }
            }

        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 36));

        // If both teams were passed, the second adapter replaces the first, so myTeam takes effect
        // here, unlike in addStaffPressed.
        if (getActivity() != null) {
            if(teamObject!=null) {
                 adapter = new StaffListFragmentAdapter(getActivity(), staffList, teamObject);
                recyclerView.setAdapter(adapter);
            }
            if(myTeam!=null){
                 adapter = new StaffListFragmentAdapter(getActivity(), staffList, myTeam);
                recyclerView.setAdapter(adapter);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
