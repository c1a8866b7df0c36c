/*
 * Shows a tournament's standings as rows built in code inside a TableLayout. onCreateView reads a
 * tournament id or a serialized tournament from the arguments and calls loadPointTable, which
 * sends one GET request tagged "get_point_table" with this fragment as the ApiCallback. The
 * callbacks answer in turn: onMessage opens a progress dialog, then onSuccess or onError closes
 * it. On success the response is kept in pointTable and, when its status is "1", one of two row
 * builders appends a header row at each change of group name and one row of seven cells per team.
 */
package com.drasato.mlc.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.PointTableUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.standings.StandingsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

/**
 * Implements ApiCallback so ServerRequest can report progress, success and failure back by tag
 * string; each callback ignores every tag other than "get_point_table".
 */
public class PointTableFragment extends BaseFragment implements ApiCallback {
    /**
     * Filled by ButterKnife.bind in onCreateView. Both row builders append to it, so they can only
     * run after onCreateView has bound the view.
     */
    @BindView(R.id.tablelayout)
    TableLayout tablelayout;
    /**
     * Read from the "tournament_object" argument and null when the fragment was made by
     * newInstance, which sets only "tournamentId". It must be non-null whenever tournamentId is
     * null, both for the request id and for the group flag in buildGroupedTableRows.
     */
    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * Last response cast in onSuccess; both row builders read its data list and return early while
     * it is null.
     */
    StandingsResponse pointTable;
    /**
     * Besides choosing the request id, this picks the row builder: non-null leads to
     * buildTableRows, null to buildGroupedTableRows.
     */
    String tournamentId;
    /**
     * Set once in onCreateView and used for every team cell; stays null if getContext() returned
     * null at that point.
     */
    Typeface typeface;
    /**
     * Reassigned from getActivity() on every onResume.
     */
    BottomNavigationActivity navigationActivity;

    public PointTableFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the id, under "tournamentId"; onCreateView reads it back from the arguments
     * bundle, which the framework keeps when it recreates the fragment.
     */
    public static PointTableFragment newInstance(String tournamentId) {
        PointTableFragment fragment = new PointTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tournamentId", tournamentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs once the "get_point_table" request succeeds. The detached check comes first, so a
     * fragment without a context neither cancels the progress dialog nor builds rows.
     */
    @Override
    public void onSuccess(String tag, Object resultObj) {
        if (tag.equalsIgnoreCase("get_point_table")) {
            if (getContext() == null)
                return;
            // A result of any type other than StandingsResponse throws ClassCastException here.
            pointTable = (StandingsResponse) resultObj;
            cancelProgressDialog(getContext());
            // Only status "1" builds rows. Any other status leaves the table as it is.
            if (pointTable != null && pointTable.getStatus().equalsIgnoreCase("1")) {
                // The id path adds group headers whenever rows carry a group name; the tournament
                // path adds them only when tournament.getGroup() is 1.
                if (tournamentId != null)
                    buildTableRows();
                else
                    buildGroupedTableRows();
            }
        }
    }

    /**
     * Each branch shows one long toast naming the failure and closes the dialog opened by
     * onMessage; a new branch must also call cancelProgressDialog or the dialog stays on screen.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equalsIgnoreCase("get_point_table")) {
            if (getContext() == null || getActivity() == null)
                return;

            // In Volley, NoConnectionError is a subclass of NetworkError, so testing it here first
            // gives it the timeout message rather than the network one.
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

    /**
     * Opens the loading dialog only for the point table tag.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_point_table")) {
            // The dialog opened here is closed by onSuccess or by any branch of onError.
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    //get point tables data
    public void loadPointTable() {
        // The id argument wins: tournamentId must be a decimal integer string, since
        // Integer.parseInt throws NumberFormatException otherwise, and when it is null tournament
        // must be non-null. For example "42" becomes pointTableUrl(42).
        String URL="";
        if(tournamentId!=null)
            URL = PointTableUrls.pointTableUrl(Integer.parseInt(tournamentId));
        else
            URL = PointTableUrls.pointTableUrl(tournament.getId());
        // No reference to the ServerRequest is kept; the outcome comes back only through this
        // fragment's ApiCallback methods under the tag "get_point_table".
        new ServerRequest(getContext(), Request.Method.GET, URL, "get_point_table", PointTableFragment.this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * Builder used when the fragment has no tournamentId. Rows are appended after whatever
     * tablelayout already holds, in the order of the data list, and nothing here removes earlier
     * rows. Unlike buildTableRows it does not check getContext() and it compares group names
     * case-sensitively.
     */
    public void buildGroupedTableRows() {
        if (pointTable == null) return;
        // Starts empty so the first entry with a group name gets a header, unless that name is
        // itself empty.
        String lastGroupName = "";
        for (int i = 0; i < pointTable.getData().size(); i++) {
            // Null entries are skipped and add no row.
            if (pointTable.getData().get(i) == null)
                continue;
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            // A header is added only when the tournament is grouped (getGroup() == 1) and the name
            // differs from the previous header. The list is not sorted here, so names A, A, B give
            // two headers while A, B, A give three. Entries with a null group name add no header
            // and leave lastGroupName unchanged.
            if (tournament.getGroup() == 1 && pointTable.getData().get(i).getGroupName() != null && !pointTable.getData().get(i).getGroupName().equals(lastGroupName)) {

                //create a new row for group
                TableRow groupRow = new TableRow(getContext());
                groupRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                groupRow.setBackgroundColor(getResources().getColor(R.color.logo_blue_opacity_10));
                groupRow.setPadding(10, 10, 0, 10);
                TextView txtGroup = new TextView(getContext());
                txtGroup.setText("   Group " + pointTable.getData().get(i).getGroupName());
                // Width 0 with weight 1.5 makes the row share its width by weight; as the only
                // cell, the header text takes the whole row.
                txtGroup.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
                txtGroup.setGravity(Gravity.LEFT);
                txtGroup.setPadding(10, 15, 0, 15);
                txtGroup.setTypeface(typeface);
                txtGroup.setTextSize(14);
                txtGroup.setMaxLines(1);
                txtGroup.setTextColor(getResources().getColor(R.color.dark_Gray));
                // Switches on the exact name: "A" to "E" each get their own colored circle left of
                // the text, and any other name, lowercase "a" included, falls back to the green
                // circle used for "A".
                switch (pointTable.getData().get(i).getGroupName()) {
                    case "A":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0);
                        break;
                    case "B":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_circle, 0, 0, 0);
                        break;
                    case "C":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_circle, 0, 0, 0);
                        break;
                    case "D":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_circle, 0, 0, 0);
                        break;
                    case "E":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.purple_circle, 0, 0, 0);
                        break;
                    default:
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0);
                        break;
                }
                groupRow.addView(txtGroup);
                // Remembered so the next entry with the same name adds no second header.
                lastGroupName = pointTable.getData().get(i).getGroupName();
                tablelayout.addView(groupRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            }
            // All seven cells use width 0 and weight 1.5, so each takes one seventh of the row
            // whatever its text; maxLines 1 with END ellipsizing cuts long values such as team
            // names with an ellipsis.
            TextView txtTeamName = new TextView(getContext());
            txtTeamName.setText(pointTable.getData().get(i).getTeamName());
            txtTeamName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtTeamName.setGravity(Gravity.CENTER);
            txtTeamName.setMaxLines(1);
            txtTeamName.setTypeface(typeface);
            txtTeamName.setTextSize(12);
            txtTeamName.setEllipsize(TextUtils.TruncateAt.END);
            txtTeamName.setPadding(0, 20, 0, 20);
            txtTeamName.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtTeamName);

            // Columns follow the team name as played, won, lost, tie, net run rate and points;
            // both builders use this same order.
            TextView txtMPD = new TextView(getContext());
            txtMPD.setText(pointTable.getData().get(i).getMatchesPlayed());
            txtMPD.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPD.setGravity(Gravity.CENTER);
            txtMPD.setMaxLines(1);
            txtMPD.setTypeface(typeface);
            txtMPD.setTextSize(12);
            txtMPD.setEllipsize(TextUtils.TruncateAt.END);
            txtMPD.setPadding(0, 20, 0, 20);
            txtMPD.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPD);

            TextView txtMPW = new TextView(getContext());
            txtMPW.setText(pointTable.getData().get(i).getMatchesWon());
            txtMPW.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPW.setGravity(Gravity.CENTER);
            txtMPW.setMaxLines(1);
            txtMPW.setTypeface(typeface);
            txtMPW.setTextSize(12);
            txtMPW.setEllipsize(TextUtils.TruncateAt.END);
            txtMPW.setPadding(0, 20, 0, 20);
            txtMPW.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPW);

            TextView txtMPL = new TextView(getContext());
            txtMPL.setText(pointTable.getData().get(i).getMatchesLoss());
            txtMPL.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPL.setGravity(Gravity.CENTER);
            txtMPL.setMaxLines(1);
            txtMPL.setTypeface(typeface);
            txtMPL.setTextSize(12);
            txtMPL.setEllipsize(TextUtils.TruncateAt.END);
            txtMPL.setPadding(0, 20, 0, 20);
            txtMPL.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPL);

            TextView txtMPT = new TextView(getContext());
            txtMPT.setText(pointTable.getData().get(i).getMatchesTie());
            txtMPT.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPT.setGravity(Gravity.CENTER);
            txtMPT.setMaxLines(1);
            txtMPT.setTypeface(typeface);
            txtMPT.setTextSize(12);
            txtMPT.setEllipsize(TextUtils.TruncateAt.END);
            txtMPT.setPadding(0, 20, 0, 20);
            txtMPT.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPT);

            TextView txtMPN = new TextView(getContext());
            txtMPN.setText(pointTable.getData().get(i).getNetRr());
            txtMPN.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPN.setGravity(Gravity.CENTER);
            txtMPN.setMaxLines(1);
            txtMPN.setTypeface(typeface);
            txtMPN.setTextSize(12);
            txtMPN.setEllipsize(TextUtils.TruncateAt.END);
            txtMPN.setPadding(0, 20, 0, 20);
            txtMPN.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPN);

            TextView txtPoints = new TextView(getContext());
            txtPoints.setText(pointTable.getData().get(i).getPoints());
            txtPoints.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtPoints.setGravity(Gravity.CENTER);
            txtPoints.setMaxLines(1);
            txtPoints.setTypeface(typeface);
            txtPoints.setTextSize(12);
            txtPoints.setEllipsize(TextUtils.TruncateAt.END);
            txtPoints.setPadding(0, 20, 0, 20);
            txtPoints.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtPoints);

            // The team row is added after any header built in this pass, so a header sits directly
            // above the first team of its group.
            tablelayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Builder used when tournamentId is set, with the same seven cells as buildGroupedTableRows
     * and three differences: it returns early without a context, it adds a header for any non-null
     * group name without checking the tournament, and it compares names ignoring case, so a run
     * "A", "a" gives one header, "   Group A".
     */
    public void buildTableRows() {
        if (getContext()==null) return;
        if (pointTable == null) return;
        String lastGroupName = "";
        for (int i = 0; i < pointTable.getData().size(); i++) {
            if (pointTable.getData().get(i) == null)
                continue;
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));  //for create table row object

            //if group name not equal to "lastGroupName" then we will add a group name row
            if (pointTable.getData() != null && pointTable.getData().get(i).getGroupName() != null && !pointTable.getData().get(i).getGroupName().equalsIgnoreCase(lastGroupName)) {
                //create a new row for group
                TableRow groupRow = new TableRow(getContext());
                groupRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                groupRow.setBackgroundColor(getResources().getColor(R.color.logo_blue_opacity_10));
                groupRow.setPadding(10, 10, 0, 10);
                TextView txtGroup = new TextView(getContext());
                txtGroup.setText("   Group " + pointTable.getData().get(i).getGroupName());
                txtGroup.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
                txtGroup.setGravity(Gravity.LEFT);
                txtGroup.setPadding(10, 15, 0, 15);
                txtGroup.setTextSize(14);
                // Headers here use the header typeface from AppUtils, while buildGroupedTableRows
                // gives its headers the default typeface.
                txtGroup.setTypeface(AppUtils.getHeaderTypeface(getContext()));
                txtGroup.setMaxLines(1);
                txtGroup.setTextColor(getResources().getColor(R.color.dark_Gray));  // set dark gray color to group header
                // Same case-sensitive color switch as above, so a lowercase name that started a
                // new header still gets the default green circle.
                switch (pointTable.getData().get(i).getGroupName()) {
                    case "A":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0);
                        break;
                    case "B":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_circle, 0, 0, 0);
                        break;
                    case "C":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_circle, 0, 0, 0);
                        break;
                    case "D":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_circle, 0, 0, 0);
                        break;
                    case "E":
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.purple_circle, 0, 0, 0);
                        break;
                    default:
                        txtGroup.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0);
                        break;
                }
                groupRow.addView(txtGroup);  //for adding a group name row
                // After this, a name that differs only in case counts as the same group and adds
                // no header.
                lastGroupName = pointTable.getData().get(i).getGroupName();
                tablelayout.addView(groupRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }

            TextView txtTeamName = new TextView(getContext());
            txtTeamName.setText(pointTable.getData().get(i).getTeamName());   // it is a team name of point table
            txtTeamName.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtTeamName.setGravity(Gravity.CENTER);
            txtTeamName.setMaxLines(1);
            txtTeamName.setTypeface(typeface);
            txtTeamName.setTextSize(12);
            txtTeamName.setEllipsize(TextUtils.TruncateAt.END);
            txtTeamName.setPadding(0, 20, 0, 20);
            txtTeamName.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtTeamName);

            TextView txtMPD = new TextView(getContext());
            txtMPD.setText(pointTable.getData().get(i).getMatchesPlayed());  //it is a Matched Played point table
            txtMPD.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPD.setGravity(Gravity.CENTER);
            txtMPD.setMaxLines(1);
            txtMPD.setTypeface(typeface);
            txtMPD.setTextSize(12);
            txtMPD.setEllipsize(TextUtils.TruncateAt.END);
            txtMPD.setPadding(0, 20, 0, 20);
            txtMPD.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPD);

            TextView txtMPW = new TextView(getContext());
            txtMPW.setText(pointTable.getData().get(i).getMatchesWon());
            txtMPW.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPW.setGravity(Gravity.CENTER);
            txtMPW.setMaxLines(1);
            txtMPW.setTypeface(typeface);
            txtMPW.setTextSize(12);
            txtMPW.setEllipsize(TextUtils.TruncateAt.END);
            txtMPW.setPadding(0, 20, 0, 20);
            txtMPW.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPW);

            TextView txtMPL = new TextView(getContext());
            txtMPL.setText(pointTable.getData().get(i).getMatchesLoss());
            txtMPL.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPL.setGravity(Gravity.CENTER);
            txtMPL.setMaxLines(1);
            txtMPL.setTypeface(typeface);
            txtMPL.setTextSize(12);
            txtMPL.setEllipsize(TextUtils.TruncateAt.END);
            txtMPL.setPadding(0, 20, 0, 20);
            txtMPL.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPL);

            TextView txtMPT = new TextView(getContext());
            txtMPT.setText(pointTable.getData().get(i).getMatchesTie());
            txtMPT.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPT.setGravity(Gravity.CENTER);
            txtMPT.setMaxLines(1);
            txtMPT.setEllipsize(TextUtils.TruncateAt.END);
            txtMPT.setTypeface(typeface);
            txtMPT.setTextSize(12);
            txtMPT.setPadding(0, 20, 0, 20);
            txtMPT.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPT);

            TextView txtMPN = new TextView(getContext());
            txtMPN.setText(pointTable.getData().get(i).getNetRr());
            txtMPN.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtMPN.setGravity(Gravity.CENTER);
            txtMPN.setMaxLines(1);
            txtMPN.setEllipsize(TextUtils.TruncateAt.END);
            txtMPN.setTypeface(typeface);
            txtMPN.setTextSize(12);
            txtMPN.setPadding(0, 20, 0, 20);
            txtMPN.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtMPN);

            TextView txtPoints = new TextView(getContext());
            txtPoints.setText(pointTable.getData().get(i).getPoints());
            txtPoints.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f));
            txtPoints.setGravity(Gravity.CENTER);
            txtPoints.setMaxLines(1);
            txtPoints.setEllipsize(TextUtils.TruncateAt.END);
            txtPoints.setTypeface(typeface);
            txtPoints.setTextSize(12);
            txtPoints.setPadding(0, 20, 0, 20);
            txtPoints.setTextColor(getResources().getColor(R.color.dark_Gray_opacity_70));
            tableRow.addView(txtPoints);

            tablelayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));  // add the point table row to the table layout
        }
    }

    /**
     * Only forwards to the superclass; view setup and the request happen in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears every item already in the menu so this screen shows none; it is called only because
     * onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_point_table, container, false);
        // Binding has to come before loadPointTable below, since the success handler writes into
        // tablelayout.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        if (getContext() != null)
            typeface = AppUtils.getDefaultTypeface(getContext());

        // With no arguments no request is sent and the table stays empty.
        if (getArguments() != null) {
            // getSerializable returns null when "tournament_object" is absent, as it is for
            // fragments made by newInstance.
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            tournamentId = getArguments().getString("tournamentId");
            // Runs on every onCreateView, so a recreated view fetches the table again into its
            // new, empty layout.
            loadPointTable();
        }
        return view;
    }

    /**
     * On each return to the screen, the hosting activity must be a BottomNavigationActivity or the
     * cast throws; the toolbar action is hidden and the title set.
     */
    @Override
    public void onResume() {
        super.onResume();
        navigationActivity = (BottomNavigationActivity) getActivity();
        if (navigationActivity != null) {
            navigationActivity.setToolbarActionVisible(false);
            navigationActivity.setActionBarTitle("Points Table");
        }
    }

}
