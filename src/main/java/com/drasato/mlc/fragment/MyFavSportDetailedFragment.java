/*
 * Shows the user's tournaments, fetched from the tournament sort URL, as up to two list entries:
 * one for tournaments of interest and one for the user's own. Buttons open the match list or the
 * create match, team and tournament screens. The request is sent when the view is created while
 * the fragment is user-visible, or later when setUserVisibleHint reports it visible with a view in
 * place. onMessage shows a progress dialog for the "MY_TOURNAMENTS" tag, and onSuccess or onError
 * hides it. onActivityCreated attaches the adapter and, inside a BottomNavigationActivity, adjusts
 * that activity's toolbar.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateMatchActivity;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.activity.CreateTournamentActivity;
import com.drasato.mlc.adapters.MyFavSportDetailAdapter;
import com.drasato.mlc.adapters.MyTournamentAdapter;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.tournament2.TournamentResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyFavSportDetailedFragment extends BaseFragment implements ApiCallback
{

	@BindView(R.id.recycleview_fav)
	RecyclerView recycleview_fav;

	@BindView(R.id.coordinatorLayout)
	CoordinatorLayout coordinatorLayout;

	@BindView(R.id.relativeLayout)
	RelativeLayout relativeLayout;

	@BindView(R.id.nodata_found_layout)
	RelativeLayout noDataFoundLayout;

	@BindView(R.id.no_data_found)
	TextView noDataFound;

	private MyFavSportDetailAdapter myFavSportDetailAdapter;
	/**
	 * Rebuilt on each successful status-1 response and handed to MyFavSportDetailAdapter in
	 * onActivityCreated; holds zero, one or two entries.
	 */
	private List<TournamentResponse.Tournaments> tournaments = new ArrayList<>();
	private MyTournamentAdapter myTournamentAdapter;

	/**
	 * Null unless the host activity is a BottomNavigationActivity.
	 */
	private BottomNavigationActivity bottomNavigationActivity;

	public MyFavSportDetailedFragment()
	{
		// Requires empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_my_fav_sport_detailed, container, false);
		ButterKnife.bind(this, root);
		// Lets onCreateOptionsMenu run for this fragment so it can hide the camera and
		// notification items.
		setHasOptionsMenu(true);
		// A fragment that is not user-visible when its view is created requests data once it
		// becomes visible, in setUserVisibleHint.
		if (this.getUserVisibleHint())
		{
			loadTournaments();
		}
		return root;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null until onCreateView returns, so a visibility change that early sends
		// nothing and onCreateView makes the request instead.
		if (isVisibleToUser && getView() != null)
		{
			loadTournaments();
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (getActivity() != null)
		{
			recycleview_fav.setLayoutManager(new LinearLayoutManager(FacebookSdk.getApplicationContext(), RecyclerView.VERTICAL, false));
			myFavSportDetailAdapter = new MyFavSportDetailAdapter(getActivity(), tournaments);
			recycleview_fav.setAdapter(myFavSportDetailAdapter);
		}

		bottomNavigationActivity = getActivity() instanceof BottomNavigationActivity ? (BottomNavigationActivity) getActivity() : null;

		if (getActivity() instanceof BottomNavigationActivity)
		{
			if (bottomNavigationActivity != null)
			{
				bottomNavigationActivity.setToolbarActionVisible(false);
				bottomNavigationActivity.setActionBarTitle("Tournament");
			}
		}

		if (getActivity() != null && myTournamentAdapter != null)
		{
			myTournamentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Both items are looked up with null checks because the menu may not contain them.
		MenuItem item = menu.findItem(R.id.action_camera);
		if (item != null)
		{
			item.setVisible(false);
		}
		MenuItem item1 = menu.findItem(R.id.action_notification);
		if (item1 != null)
		{
			item1.setVisible(false);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Tournaments related methods
	 */
	private void loadTournaments()
	{
		if (getActivity() != null && isNetworkAvailable(getActivity()))
		{
			String requestUrl = TournamentUrls.tournamentSort();
			new ServerRequest(getActivity(), Request.Method.GET, requestUrl, "MY_TOURNAMENTS", this, HttpHeaders.getAuthorizedHeaders());
		}
	}

	@Override
	public void onError(String tag, VolleyError error, boolean networkError)
	{
		if (tag.equalsIgnoreCase("MY_TOURNAMENTS"))
		{
			// NoConnectionError is tested with TimeoutError before NetworkError; since Volley's
			// NoConnectionError extends NetworkError, this order makes a missing connection report
			// "Timeout Error".
			if (error instanceof TimeoutError || error instanceof NoConnectionError)
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
				//Show timeout error message
				hideProgressDialog();
			}
			else if (error instanceof AuthFailureError)
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
				hideProgressDialog();
			}
			else if (error instanceof ServerError)
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
				hideProgressDialog();
			}
			else if (error instanceof NetworkError)
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
				hideProgressDialog();
			}
			else if (error instanceof ParseError)
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
				hideProgressDialog();
			}
			else
			{
				Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
				hideProgressDialog();
			}
		}
	}

	@Override
	public void onSuccess(String tag, Object response)
	{
		if (tag.equalsIgnoreCase("MY_TOURNAMENTS"))
		{
			TournamentResponse tournamentResponse = (TournamentResponse) response;
			if (tournamentResponse != null && tournamentResponse.getTournaments() != null)
			{
				// Status 1 rebuilds the list, and status 0 shows the server's message and leaves
				// the list as it was; any other status changes nothing but still hides the dialog.
				if (tournamentResponse.getStatus() == 1)
				{
					if (tournaments.size() != 0)
					{
						tournaments.clear();
					}

					// Example: 3 interested and 0 own tournaments leave one entry holding only the
					// interested list; when both lists are non-empty the interested entry comes
					// first, and each entry carries just one of the two lists.
					if (tournamentResponse.getTournaments().getInterested() != null && tournamentResponse.getTournaments().getInterested().size() != 0)
					{
						TournamentResponse.Tournaments tournamentsData = new TournamentResponse.Tournaments();
						tournamentsData.setInterested(tournamentResponse.getTournaments().getInterested());
						tournaments.add(tournamentsData);
					}

					if (tournamentResponse.getTournaments().getMyTournaments() != null && tournamentResponse.getTournaments().getMyTournaments().size() != 0)
					{
						TournamentResponse.Tournaments tournamentsData = new TournamentResponse.Tournaments();
						tournamentsData.setMyTournaments(tournamentResponse.getTournaments().getMyTournaments());
						tournaments.add(tournamentsData);
					}

					myFavSportDetailAdapter.notifyDataSetChanged();

					// Returning here also skips hideProgressDialog below, so the dialog is hidden
					// only while the fragment still has a context.
					if (getContext() == null)
					{
						return;
					}

					// An empty list after the rebuild, for instance when both lists are missing or
					// empty, shows the no-data layout.
					if (tournaments != null && tournaments.size() == 0)
					{
						noDataFoundLayout.setVisibility(View.VISIBLE);
						noDataFound.setText("No cricket tournament/matches found");
						noDataFound.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
					}
				}

				if (tournamentResponse.getStatus() == 0)
				{
					showMessage(tournamentResponse.getMessage());
				}

			}
			else
			{
				// A null response or a null tournaments block is reported as a generic failure.
				Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
			}

			hideProgressDialog();
		}
	}

	/**
	 * Needs the host to be a BottomNavigationActivity, since bottomNavigationActivity is set only
	 * in that case.
	 */
	@OnClick(R.id.view_match)
	public void openOngoingCricketMatches()
	{
		bottomNavigationActivity.showMatchList();
	}

	@OnClick(R.id.create_match)
	public void createCricketMatch()
	{
		startActivity(new Intent(getActivity(), CreateMatchActivity.class));
	}

	@OnClick(R.id.create_team)
	public void createCricketTeam()
	{
		// The extra uses "create_team" as both key and value.
		startActivity(new Intent(getContext(), CreateTeamActivity.class).putExtra("create_team", "create_team"));
	}

	@OnClick(R.id.create_tournament)
	public void createCricketTournament()
	{
		startActivity(new Intent(getActivity(), CreateTournamentActivity.class));
	}

	@Override
	public void onMessage(String tag)
	{
		// Pairs with hideProgressDialog in onSuccess and onError for the same tag.
		if (tag.equalsIgnoreCase("MY_TOURNAMENTS"))
		{
			showProgressDialog();
		}
	}
}
