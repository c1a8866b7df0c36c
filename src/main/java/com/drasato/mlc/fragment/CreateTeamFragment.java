/*
 * Shows a paged, searchable list of teams from the server, lets the user pick teams for a
 * tournament and posts the chosen ids. onActivityCreated reads the tournament from the arguments,
 * seeds selectedTeamIds and a horizontal strip of names and logos from its teams, builds the list
 * adapter and requests page 1. After that, the scroll listener requests later pages while
 * hasNextPage is set. Replies arrive through the ApiCallback methods, which branch on the request
 * tag, and each page is appended to both the adapter and teamList, the list that search filters.
 * Sticky TeamSelectionEvents edit the strip, and saveButtonPressed posts the selection and
 * finishes the host activity on success.
 */
package com.drasato.mlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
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
import com.melnykov.fab.FloatingActionButton;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.adapters.TeamFragmentAdapter;
import com.drasato.mlc.adapters.TeamSelectionAdapter;
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.api.team.TeamsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the callback for its own requests, so one instance receives the replies for both
 * the get_teams and the add_team_tag tags.
 */
public class CreateTeamFragment extends BaseFragment implements ApiCallback{

    boolean bundleHandled = false;
    @BindView(R.id.add_team_btn)
    FloatingActionButton add_team_btn;
    @BindView(R.id.create_team_list_of_teams_rv)
    RecyclerView create_team_list_of_teams_rv;
    @BindView(R.id.horizontalRecycleView)
    RecyclerView horizontalRecycleView;
    @BindView(R.id.create_team_search_et)
    EditText searchTeamEt;
    /**
     * Backs the horizontal strip and is built over teamNames and teamImages, so onMessageEvent
     * edits those lists and then only notifies it.
     */
    TeamSelectionAdapter teamSelectionAdapter;
    /**
     * Backs the main list. updateTeamAdapter replaces this field, so page responses, the save body
     * and the scroll listener's item count all use whichever adapter was built last.
     */
    TeamFragmentAdapter teamFragmentAdapter;
    /**
     * Null until loadTournamentTeams runs; onMessageEvent ignores events while it is null.
     */
    List<String> teamNames;
    List<String> teamImages;
    LinearLayoutManager layoutManager;
    /**
     * Read from the argument key createMatchValue; when it is non-null, a successful save finishes
     * the activity without setting a result.
     */
    String createMatchValue;
    /**
     * Read from the argument key value; when true, onResume hides the save action.
     */
    boolean valueFlag;
    /**
     * Non-null when a create_team argument was given; onResume then hides the save action.
     */
    String createTeam;
    CreateTeamActivity createTeamActivity;

    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * isPaginating becomes true once any page reports a next page URL, and this class never resets
     * it. After that, responses remove the loading footer instead of clearing the list, and no
     * progress dialog is shown.
     */
    boolean isPaginating =false;
    /**
     * Gates the scroll listener: set when a response has a next page URL and cleared as soon as
     * the request for that page is sent, so scrolling sends one request per advertised page.
     */
    boolean hasNextPage = false;
    /**
     * Number of rows from the end of the list at which the next page is requested.
     */
    int pageThreshold =5;
    int firstVisibleItem =0;
    int lastVisibleItem =0;
    /**
     * Starts at 2 because onActivityCreated fetches page 1 itself; the scroll listener passes the
     * current value and then increments it.
     */
    int pageNumber =2;
    /**
     * Every team received so far, unfiltered and in arrival order. Search filters it, and an empty
     * query restores it.
     */
    List<TeamsResponse.TeamsPage.TeamSummary> teamList = new ArrayList<>();
    /**
     * Ids of teams already in the tournament; each TeamFragmentAdapter is built with them.
     */
    List<Integer> selectedTeamIds = new ArrayList<>();
    List<TournamentDetailResponse.TeamEntry> tournamentTeams = new ArrayList<>();


    /**
     * Stores the tournament and the create_team marker as arguments. createMatchValue and value
     * are not put here, so onActivityCreated reads them as null and false for fragments made this
     * way.
     */
    public static CreateTeamFragment newInstance(TournamentDetailResponse.TournamentDetail tournamentDetail, String createTeam){
        CreateTeamFragment createTeamFragment = new CreateTeamFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tournament_object",tournamentDetail);
        bundle.putSerializable("create_team",createTeam);
        createTeamFragment.setArguments(bundle);
        return createTeamFragment;
    }

    /**
     * Shows teamNames and teamImages in a horizontal row. Those lists must already exist, so
     * loadTournamentTeams runs before this.
     */
    private void setupHorizontalList()
    {
        layoutManager = new LinearLayoutManager(getContext());
        horizontalRecycleView.setLayoutManager(layoutManager);
        horizontalRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        teamSelectionAdapter = new TeamSelectionAdapter(getContext(),teamNames,teamImages);
        horizontalRecycleView.setAdapter(teamSelectionAdapter);
    }

    /**
     * Opens NewTeamFragment for the same tournament in the add-team container and keeps this
     * fragment on the back stack, so Back returns to the list. commitAllowingStateLoss lets the
     * commit proceed even after state was saved, and that transaction is then not restored.
     */
    @OnClick(R.id.add_team_btn)
    public void addTeamPressed(){
        NewTeamFragment newTeamFragment = NewTeamFragment.newInstanceForTournament(tournament);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_add_team_navigation, newTeamFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Matches case-insensitively against a lowercased, trimmed name. The key is lowercased but not
     * trimmed, and a null name never matches. Example: key "Ra" matches "  Rangers " because
     * "rangers" contains "ra". The result replaces the adapter through updateTeamAdapter.
     */
    void filterTeams(String key) {
        List<TeamsResponse.TeamsPage.TeamSummary> filteredList = new ArrayList<>();
        for(int i=0;i<teamList.size();i++) {
            if (teamList.get(i).getName() != null && teamList.get(i).getName().toLowerCase().trim().contains(key.toLowerCase())) {
                filteredList.add(teamList.get(i));
            }
        }
        updateTeamAdapter(filteredList);
    }

    /**
     * Sends an authorized GET for the given page. onSuccess, onError and onMessage branch on this
     * same get_teams tag.
     */
    public void fetchTeams(int currentPageNum) {
        final String url = TeamUrls.teamsPage(currentPageNum);
        new ServerRequest(getContext(),
                Request.Method.GET, url, "get_teams", this,
                HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Rebuilds the selected ids and the strip lists from tournament.getTeams(), which must be
     * non-null. Each entry adds its team id, but a name or a logo is added only when present. As a
     * result, teamNames and teamImages can be shorter than selectedTeamIds and out of step with
     * each other.
     */
    public void loadTournamentTeams()
    {
        selectedTeamIds = new ArrayList<>();
        teamNames = new ArrayList<>();
        teamImages = new ArrayList<>();
        if(selectedTeamIds !=null)
            selectedTeamIds.clear();
        if(teamNames!=null)
            teamNames.clear();
        if(teamImages!=null)
            teamImages.clear();
        for (int i=0;i<tournament.getTeams().size();i++)
        {
            selectedTeamIds.add(tournament.getTeams().get(i).getTeamId());
            if(tournament.getTeams().get(i).getTeam()!=null && tournament.getTeams().get(i).getTeam().getName()!=null)
                teamNames.add(tournament.getTeams().get(i).getTeam().getName());
            if(tournament.getTeams().get(i).getTeam()!=null && tournament.getTeams().get(i).getTeam().getLogoImage()!=null)
                teamImages.add(tournament.getTeams().get(i).getTeam().getLogoImage());
        }
    }


    /**
     * POSTs the JSON from buildRequestBody to the new-team endpoint under the add_team_tag tag.
     */
    public void submitTeamTag(String mybody) {
        String url = TeamUrls.newTeam();
        new ServerRequest(getContext(),
                Request.Method.POST,url,"add_team_tag",this,
                HttpHeaders.getAuthorizedHeaders(),mybody);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if(tag.equals("get_teams")) {
            if(getContext()==null)
                return;
            TeamsResponse mResponse = (TeamsResponse) object;
            if (mResponse != null) {
                // Status 1 means success; any other value, including null, shows the server's
                // message when there is one.
                if(mResponse.getStatus()!=null && mResponse.getStatus() == 1) {
                    int size = mResponse.getData().getData().size();
                    // The adapter is emptied only when a non-paginated response arrives while
                    // the adapter holds items.
                    if (!isPaginating && teamFragmentAdapter.getItemCount()!=0) {
                        teamFragmentAdapter.clearItems();
                    }
                    // A paginating response first drops the footer added after the previous page,
                    // so the new rows follow the last real row.
                    if (isPaginating) {
                        teamFragmentAdapter.removeLoadingFooter();
                    }
                    for (int i = 0; i < size; i++) {
                        teamFragmentAdapter.addItem(mResponse.getData().getData().get(i));
                    }
                    // A next page URL re-arms the scroll listener and appends a footer row, which
                    // the following response removes.
                    if (mResponse.getData().getNextPageUrl()!=null ) {
                        hasNextPage = true;
                        isPaginating = true;
                        teamFragmentAdapter.addLoadingFooter();
                    }
                    // The same items are also kept in teamList so that search covers everything
                    // loaded so far.
                    for (int i = 0; i < size; i++) {
                        teamList.add(mResponse.getData().getData().get(i));
                    }
                    hideProgressDialog();
                }
                else {
                    if(mResponse.getMessage()!=null)
                        showMessage(mResponse.getMessage());
                    hideProgressDialog();
                }
            }
            else {
                showMessage("Something went wrong...!");
                hideProgressDialog();
            }
        }
        // On status 1, shows a toast, posts UploadPlaceholder and finishes the activity; when
        // createMatchValue is null, it first sets result code 8 with the tournament id under
        // TEAM_TAG. Status 0 only shows the message, and other statuses do nothing.
        if(tag.equals("add_team_tag")) {
            TeamResponse mResponse = (TeamResponse) object;
            if (mResponse != null) {
                if(mResponse.getStatus() == 1) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), mResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    EventBusHelper.post(new UploadPlaceholder());
                    if(createMatchValue!=null) {
                        getActivity().finish();
                    }
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("TEAM_TAG", tournament.getId());
                        getActivity().setResult(8, intent);
                        getActivity().finish();
                    }
                } else if (mResponse.getStatus() == 0) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), mResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error,boolean networkError) {
        // Failures of both requests are reported. Volley's
        // NoConnectionError extends NetworkError, so this timeout check must stay ahead of the
        // NetworkError branch.
        if(tag.equals("get_teams") || tag.equals("add_team_tag")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                //Error indicating that there was an Authentication Failure while performing the request
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                //Indicates that the server responded with an error response
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                //Indicates that there was network error while performing the request
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                //Indicates that the server response could not be parsed
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
            // Each branch ends by hiding the progress dialog that onMessage may have shown.
            hideProgressDialog();
        }
    }

    /**
     * Shows the progress dialog only for a get_teams request made while isPaginating is false, so
     * pages loaded by scrolling do not block the screen.
     */
    @Override
    public void onMessage(String tag) {
        if(tag.equals("get_teams")) {
            if (!isPaginating)
                showProgressDialog();
        }
    }

    /**
     * Example: selected ids [4, 9] and tournament id 7 give an object with tournament_id 7,
     * no_of_teams 2 and team_id [4,9]. tournament_id is left out when there is no id, and on a
     * JSONException the object built so far is returned.
     */
    public String buildRequestBody() {
        JSONObject main = new JSONObject();
        try {

            if(tournament !=null && tournament.getId()!=null)
                main.put("tournament_id", tournament.getId());


            main.put("no_of_teams", teamFragmentAdapter.getSelectedTeamIds().size());
            main.put("team_id", new JSONArray(teamFragmentAdapter.getSelectedTeamIds()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main.toString();
    }

    /**
     * Attaches the filter to the search box; it re-runs after every edit.
     */
    public void setupSearch(){

        searchTeamEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterTeams(s.toString());
                // With an empty query, filterTeams already keeps every named team. This second
                // call then swaps in the full teamList, so teams without a name show again too.
                if (TextUtils.isEmpty(s)) {
                    updateTeamAdapter(teamList);
                }
            }
        });
    }

    /**
     * Replaces the adapter instead of updating it. It uses the tournament-id constructor when an
     * id exists and otherwise the one that also takes createMatchValue, the same choice
     * onActivityCreated makes.
     */
    public void updateTeamAdapter(List<TeamsResponse.TeamsPage.TeamSummary> clubList) {
            if (tournament != null && tournament.getId() != null) {
                teamFragmentAdapter = new TeamFragmentAdapter(getActivity(), clubList, selectedTeamIds,tournament.getId(), tournament);
                create_team_list_of_teams_rv.setAdapter(teamFragmentAdapter);
                teamFragmentAdapter.notifyDataSetChanged();
            } else {
                teamFragmentAdapter = new TeamFragmentAdapter(getContext(), clubList, selectedTeamIds,tournament,createMatchValue);
                create_team_list_of_teams_rv.setAdapter(teamFragmentAdapter);
                teamFragmentAdapter.notifyDataSetChanged();
            }
        }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager must be set first, because it is read back below and cast to
        // LinearLayoutManager for the scroll listener.
        layoutManager = new LinearLayoutManager(getActivity());
        create_team_list_of_teams_rv.setLayoutManager(layoutManager);


        create_team_list_of_teams_rv.setHasFixedSize(true);
        add_team_btn.attachToRecyclerView(create_team_list_of_teams_rv);


        final RecyclerView.LayoutManager teamLayoutManager = create_team_list_of_teams_rv.getLayoutManager();
        final LinearLayoutManager recyclerLayoutManager = (LinearLayoutManager) teamLayoutManager;

        create_team_list_of_teams_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem receives the total item count and firstVisibleItem the last
                // visible position. Example: with 20 rows and position 15 visible, 20 <= 15 + 5,
                // so page pageNumber is requested.
                lastVisibleItem = recyclerLayoutManager.getItemCount();
                firstVisibleItem = recyclerLayoutManager.findLastVisibleItemPosition();
                // load the next page once the list is scrolled close to its end
                if(lastVisibleItem <= firstVisibleItem + pageThreshold){
                    if(hasNextPage) {
                        fetchTeams(pageNumber++);
                        // Clearing hasNextPage stops further scroll events from requesting again
                        // until a reply reports another page.
                        hasNextPage = false;
                        isPaginating = true;
                    }
                }
            }
        });
        // Arguments are read before the adapter is built because its constructor depends on
        // tournament, and loadTournamentTeams must run before setupHorizontalList.
        if(getArguments()!=null) {
            tournament =(TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            if(tournament!=null && tournament.getTeams()!=null) {
                tournamentTeams.addAll(tournament.getTeams());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                loadTournamentTeams();
                setupHorizontalList();
            }
            createMatchValue = getArguments().getString("createMatchValue");
            valueFlag = getArguments().getBoolean("value");
        }
        if(tournament !=null && tournament.getId()!=null){
            teamFragmentAdapter = new TeamFragmentAdapter(getContext(), teamList, selectedTeamIds, tournament.getId(), tournament);
            create_team_list_of_teams_rv.setAdapter(teamFragmentAdapter);
        }
        else {
            teamFragmentAdapter = new TeamFragmentAdapter(getContext(), teamList, selectedTeamIds,tournament,createMatchValue);
            create_team_list_of_teams_rv.setAdapter(teamFragmentAdapter);
        }
        // Page 1 is requested here only when the fragment is visible to the user.
        if (getUserVisibleHint()) {
            fetchTeams(1);
        }
        setupSearch();
        onDataReady();
    }


    public void onDataReady() {
    }
    /**
     * Clearing the shared menu also removes items that the activity or other fragments added, so
     * this screen shows none.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_create_team, container, false);
        ButterKnife.bind(this, root);
        // Registration also happens in onStart. onStop, onDetach and onDestroy all
        // unregister, so events stop after onStop until onStart runs again.
        EventBusHelper.register(this);
        if(getArguments()!=null) {
            // createTeam is read here, earlier than the other arguments, and only whether it is
            // null matters, in onResume.
            createTeam = getArguments().getString("create_team");
        }
        this.setHasOptionsMenu(true);
        return root;
    }

   @Override
   public void onDestroy() {
       super.onDestroy();
       EventBusHelper.unregister(this);
   }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * on register. Events are dropped while teamNames is null, and a removal takes out the first
     * entry equal to the given name and the first equal to the given image.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamSelectionEvent events) {
        if (events!=null && teamNames!=null) {
            if (events.getAction().equalsIgnoreCase("add")) {
                teamNames.add(events.getTeamName());
                teamImages.add(events.getTeamImage());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                teamSelectionAdapter.notifyDataSetChanged();
            }
            if (events.getAction().equalsIgnoreCase("remove")) {
                teamNames.remove(events.getTeamName());
                teamImages.remove(events.getTeamImage());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                teamSelectionAdapter.notifyDataSetChanged();
            }
        }
        // drop the sticky event so it is not delivered again
        final TeamSelectionEvent event = EventBus.getDefault().getStickyEvent(TeamSelectionEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
    /**
     * The title is always Teams. The Save Team action shows only when there is no create_team
     * argument and valueFlag is false. The host must be a CreateTeamActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(createTeam!=null) {
            createTeamActivity = (CreateTeamActivity) getActivity();

            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Teams");
            }
        }
        else {
            if (valueFlag) {
                createTeamActivity = (CreateTeamActivity) getActivity();
                if (createTeamActivity != null) {
                    createTeamActivity.setActionVisible(false);
                    createTeamActivity.setTitle("Teams");
                }
            } else {
                createTeamActivity = (CreateTeamActivity) getActivity();
                if (createTeamActivity != null) {
                    createTeamActivity.setActionVisible(true);
                    createTeamActivity.setTitle("Teams");
                    createTeamActivity.setActionText("Save Team");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        if (savedInstanceState == null && !bundleHandled) {
            bundleHandled = true;
        }
    }

    /**
     * Posts only when the adapter reports a non-null id list; an empty list still posts, with
     * no_of_teams 0.
     */
    public void saveButtonPressed() {
        if(teamFragmentAdapter!=null && teamFragmentAdapter.getSelectedTeamIds()!=null){
            submitTeamTag(buildRequestBody());
        }
    }
}
