/*
 * Shows a tournament's qualifier bracket as four collapsible sections: teams, quarter finals, semi
 * finals and final. onCreateView reads the tournament and schedule from the arguments and at once
 * requests the qualifier matches. onMessage shows a loading dialog, and onSuccess or onError
 * closes it. On success, each section present in the response is made visible, its list is
 * refilled and a new adapter is attached; the match adapters also receive the tournament, the
 * schedule and the full response. Each header click flips a 0/1 flag that shows or hides that
 * section's list.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.drasato.mlc.adapters.QualifierTournamentFinalMatchesAdapter;
import com.drasato.mlc.adapters.QualifierTournamentMatchesAdapter;
import com.drasato.mlc.adapters.QualifierTournamentQuaterFinalMatchesAdapter;
import com.drasato.mlc.adapters.QualifierTournamentSemiFinalMatchesAdapter;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own ApiCallback for its one request tag, get_qualifier_match.
 */
public class QualifierTournamentFragment extends BaseFragment implements ApiCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    @BindView(R.id.quaterFinalRelative)
    RelativeLayout quaterFinalRelative;
    @BindView(R.id.semiFinalRelative)
    RelativeLayout semiFinalRelative;
    @BindView(R.id.teamRelative)
    RelativeLayout teamRelative;
    @BindView(R.id.qualifierTournament)
    RecyclerView qualifierTournament;
    @BindView(R.id.quaterFinalTournament)
    RecyclerView quaterFinalTournament;
    @BindView(R.id.qualifiersemiFinalTournament)
    RecyclerView qualifiersemiFinalTournament;
    @BindView(R.id.qualifierFinalTournament)
    RecyclerView qualifierFinalTournament;

    @BindView(R.id.lblListHeader)
    TextView lblListHeader;
    @BindView(R.id.quaterFinalHeader)
    TextView quaterFinalHeader;
    @BindView(R.id.semiFinalHeader)
    TextView semiFinalHeader;
    QualifierTournamentFinalMatchesAdapter finalAdapter;


    @BindView(R.id.FinalHeader)
    TextView FinalHeader;
    @BindView(R.id.FinalRelative)
    RelativeLayout FinalRelative;


    /**
     * onSuccess replaces this with a fresh manager for each list, since a LinearLayoutManager can
     * belong to only one RecyclerView; afterwards the field holds the last one created.
     */
    LinearLayoutManager layoutManager;
    QualifierTournamentMatchesAdapter teamsAdapter;
    QualifierTournamentQuaterFinalMatchesAdapter quarterFinalAdapter;
    QualifierTournamentSemiFinalMatchesAdapter semiFinalAdapter;
    TournamentDetail tournament;
    MatchListResponse scheduleResponse;


    /**
     * Each flag is 0 or 1 and starts at 0. The first click on a section sets its list VISIBLE, and
     * the next click sets it GONE.
     */
    int teamsExpanded = 0, semiFinalExpanded = 0, finalExpanded = 0, quarterFinalExpanded = 0;
    /**
     * These lists are created once and kept. onSuccess clears and refills them rather than
     * replacing them, so adapters built from them keep working on the same list objects.
     */
    List<MatchResponse.MatchTeam> teams = new ArrayList<>();
    List<MatchResponse.MatchBracket.SemiFinalMatch> semiFinalMatches = new ArrayList<>();
    List<MatchResponse.MatchBracket.FinalMatch> finalMatches = new ArrayList<>();
    List<MatchResponse.MatchBracket.QuarterFinalMatch> quarterFinalMatches = new ArrayList<>();

    public QualifierTournamentFragment() {
        // Required empty public constructor
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();

    }

    /**
     * Both objects are stored in the arguments as Serializable, and onCreateView reads them back
     * under the same keys.
     */
    public static QualifierTournamentFragment newInstance(TournamentDetail tournament, MatchListResponse match) {
        QualifierTournamentFragment fragment = new QualifierTournamentFragment();
        Bundle args = new Bundle();
        args.putSerializable("tournament_object", tournament);
        args.putSerializable("schedule_response", match);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qualifier_tournament, container, false);
        ButterKnife.bind(this, view);

        // tournament must be set before loadQualifierMatches reads its id, so the fragment relies
        // on the arguments that newInstance supplies.
        if (getArguments() != null) {
            tournament = (TournamentDetail) getArguments().getSerializable("tournament_object");
            scheduleResponse = (MatchListResponse) getArguments().getSerializable("schedule_response");
        }

        // Runs on every view creation, so the matches are fetched again each time the view is
        // rebuilt.
        loadQualifierMatches();


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onSuccess(String tag, Object object) {
        // The object is cast before the tag is checked; get_qualifier_match is the only tag this
        // fragment requests.
        MatchResponse qualifierMatchResponse = (MatchResponse) object;

        // All work is skipped once the fragment has no context or activity, for example when the
        // reply arrives after it has been detached.
        if (tag.equalsIgnoreCase("get_qualifier_match") && getContext() != null && getActivity() != null && qualifierMatchResponse != null) {
            // Each section follows the same pattern: a non-null list sets the header text, shows
            // the section container and replaces the stored list's contents. A null section leaves
            // its views as they were.
            if (qualifierMatchResponse.getTeams() != null) {
                lblListHeader.setText("Teams");
                teamRelative.setVisibility(View.VISIBLE);
                if (teams != null) {
                    teams.clear();
                }

                teams.addAll(qualifierMatchResponse.getTeams());


            }
            // getMatches() is checked separately for each of the three rounds, so a response may
            // carry any mix of rounds.
            if (qualifierMatchResponse.getMatches().getQuarterFinal() != null) {
                quaterFinalHeader.setText("Quater Final");
                quaterFinalRelative.setVisibility(View.VISIBLE);
                if (quarterFinalMatches != null) {
                    quarterFinalMatches.clear();
                }

                quarterFinalMatches.addAll(qualifierMatchResponse.getMatches().getQuarterFinal());


            }
            if (qualifierMatchResponse.getMatches().getSemiFinal() != null) {
                semiFinalHeader.setText("Semi Final");
                semiFinalRelative.setVisibility(View.VISIBLE);
                if (semiFinalMatches != null) {
                    semiFinalMatches.clear();
                }

                semiFinalMatches.addAll(qualifierMatchResponse.getMatches().getSemiFinal());

            }
            if (qualifierMatchResponse.getMatches().getFinal() != null) {
                FinalHeader.setText("Final");
                FinalRelative.setVisibility(View.VISIBLE);
                if (finalMatches != null) {
                    finalMatches.clear();
                }
                finalMatches.addAll(qualifierMatchResponse.getMatches().getFinal());
            }
            // Adapters are built in a second pass after all the lists are filled, each with its
            // own new layout manager, and only for the sections present in the response.
            if (qualifierMatchResponse.getTeams() != null) {
                layoutManager = new LinearLayoutManager(getActivity());
                qualifierTournament.setLayoutManager(layoutManager);
                qualifierTournament.setHasFixedSize(true);
                teamsAdapter = new QualifierTournamentMatchesAdapter(getActivity(), teams);
                qualifierTournament.setAdapter(teamsAdapter);
                teamsAdapter.notifyDataSetChanged();
            }
            if (qualifierMatchResponse.getMatches().getQuarterFinal() != null) {
                layoutManager = new LinearLayoutManager(getActivity());
                quaterFinalTournament.setLayoutManager(layoutManager);
                quaterFinalTournament.setHasFixedSize(true);
                // Unlike the teams adapter, the bracket adapters receive the tournament, the
                // schedule and the whole response along with their round's list.
                quarterFinalAdapter = new QualifierTournamentQuaterFinalMatchesAdapter(getActivity(), quarterFinalMatches,tournament,scheduleResponse,qualifierMatchResponse);
                quaterFinalTournament.setAdapter(quarterFinalAdapter);
                quarterFinalAdapter.notifyDataSetChanged();
            }
            if (qualifierMatchResponse.getMatches().getSemiFinal() != null) {
                layoutManager = new LinearLayoutManager(getActivity());
                qualifiersemiFinalTournament.setLayoutManager(layoutManager);
                qualifiersemiFinalTournament.setHasFixedSize(true);
                semiFinalAdapter = new QualifierTournamentSemiFinalMatchesAdapter(getActivity(), semiFinalMatches,tournament,scheduleResponse,qualifierMatchResponse);
                qualifiersemiFinalTournament.setAdapter(semiFinalAdapter);
                semiFinalAdapter.notifyDataSetChanged();
            }
            if (qualifierMatchResponse.getMatches().getFinal() != null) {
                layoutManager = new LinearLayoutManager(getActivity());
                qualifierFinalTournament.setLayoutManager(layoutManager);
                qualifierFinalTournament.setHasFixedSize(true);
                finalAdapter = new QualifierTournamentFinalMatchesAdapter(getActivity(), finalMatches,tournament,scheduleResponse,qualifierMatchResponse);
                qualifierFinalTournament.setAdapter(finalAdapter);
                finalAdapter.notifyDataSetChanged();
            }


            // The loading dialog opened in onMessage is closed only after every present section
            // has been set up.
            cancelProgressDialog(getContext());

        }

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equalsIgnoreCase("get_qualifier_match")) {
            // Without a context, no message is shown and the dialog is not closed.
            if (getContext() == null) {
                return;
            }
            // Each error type shows a short label, and the loading dialog is then closed.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
            } else {
                showMessage("Error");
            }
            cancelProgressDialog(getContext());

        }
    }

    @Override
    public void onMessage(String tag) {

        if (tag.equalsIgnoreCase("get_qualifier_match")) {

            // Shown when the request reports under this tag; cancelProgressDialog in onSuccess or
            // onError closes it.
            showProgressDialogWithMessage(getContext(), "Loading");


        }

    }

    /**
     * Builds the qualifiers URL from the tournament id and issues an authorized GET. Results come
     * back through this fragment's callbacks under get_qualifier_match.
     */
    public void loadQualifierMatches() {
        String url = ScheduleUrls.getQualifiersUrl(tournament.getId());
        new ServerRequest(getContext(), Request.Method.GET, url, "get_qualifier_match", this,
                HttpHeaders.getAuthorizedHeaders());
    }

    @OnClick
    public void FinalRelative() {
        // Toggles the final round list, and the flag records which way the next click goes.
        if (finalExpanded == 0) {
            finalExpanded = 1;
            qualifierFinalTournament.setVisibility(View.VISIBLE);
        } else if (finalExpanded == 1) {
            finalExpanded = 0;
            qualifierFinalTournament.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void lblListHeader() {
        // Toggles the teams list in the same way as the other sections.
        if (teamsExpanded == 0) {
            teamsExpanded = 1;
            qualifierTournament.setVisibility(View.VISIBLE);
        } else if (teamsExpanded == 1) {
            teamsExpanded = 0;
            qualifierTournament.setVisibility(View.GONE);
        }

    }

    @OnClick
    public void semiFinalRelative() {
        // Unlike the other toggles, showing the semi final list also asks its adapter to redraw,
        // so semiFinalAdapter must already have been created by onSuccess.
        if (semiFinalExpanded == 0) {
            semiFinalExpanded = 1;
            qualifiersemiFinalTournament.setVisibility(View.VISIBLE);
            semiFinalAdapter.notifyDataSetChanged();
        } else if (semiFinalExpanded == 1) {
            semiFinalExpanded = 0;
            qualifiersemiFinalTournament.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void quaterFinalRelative() {
        // Toggles the quarter final list; this only changes visibility, and the adapter is left as
        // onSuccess set it up.
        if (quarterFinalExpanded == 0) {
            quarterFinalExpanded = 1;
            quaterFinalTournament.setVisibility(View.VISIBLE);
        } else if (quarterFinalExpanded == 1) {
            quarterFinalExpanded = 0;
            quaterFinalTournament.setVisibility(View.GONE);
        }
    }

}
