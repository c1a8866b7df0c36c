/*
 * Shows a paged list of teams in a RecyclerView. Each row can be selected for a tournament, opened
 * for editing or deleted on the server, and an optional last row acts as a loading or retry
 * footer. MyViewHolder binds each row: it copies the team summary into formData for the edit and
 * delete actions and restores checkbox state from selectedTeamIds. The caller's selectedTeamIds
 * list is held by reference, so row selections appear in that list and in getSelectedTeamIds, and
 * each change is also posted as a TeamSelectionEvent. The paging caller adds the footer with
 * addLoadingFooter, removes it with removeLoadingFooter, and switches it to an error row with
 * setRetryState.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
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
import com.drasato.mlc.api.team.MessageResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.api.team.TeamsResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.fragment.TeamDetailedFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; LOADING applies only to the last position while a
     * footer is present.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    List<TeamsResponse.TeamsPage.TeamSummary> items = new ArrayList<>();
    List<Integer> selectedTeamIds;
    int selectionMode;
    TournamentDetailResponse.TournamentDetail teamLimits;
    private boolean[] checkBoxState = null;
    private HashMap<TeamsResponse.TeamsPage.TeamSummary, Boolean> checkedForTeam = new HashMap<TeamsResponse.TeamsPage.TeamSummary, Boolean>();
    /**
     * True while the last entry of items is the empty entry added by addLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer shows errorMsg and its retry controls instead of the progress bar.
     */
    private boolean retryPageLoad = false;
    private String errorMsg;
    private Context mContext;
    private RetryListener mCallback;
    private String createMatchValue;

    /**
     * selectionMode is not assigned here, so it stays 0 and bind hides every row's checkbox. The
     * items and selectedTeamIds lists are kept by reference, so addItem and removals change the
     * caller's lists too.
     */
    public TeamFragmentAdapter(Context mContext, List<TeamsResponse.TeamsPage.TeamSummary> items, List<Integer> selectedTeamIds, TournamentDetailResponse.TournamentDetail teamLimits, String createMatchValue) {
        this.mContext = mContext;
        this.items = items;
        this.selectedTeamIds = new ArrayList<>();
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        this.teamLimits = teamLimits;
        checkBoxState = new boolean[this.items.size()];
        this.selectedTeamIds =selectedTeamIds;
        this.createMatchValue = createMatchValue;
    }

    /**
     * A selectionMode of 0 still hides the row checkboxes; any other value shows them.
     */
    public TeamFragmentAdapter(Context mContext, List<TeamsResponse.TeamsPage.TeamSummary> items, List<Integer> selectedTeamIds, int selectionMode, TournamentDetailResponse.TournamentDetail teamLimits) {
        this.mContext = mContext;
        this.items = items;
        this.selectedTeamIds = new ArrayList<>();
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        this.selectionMode = selectionMode;
        this.teamLimits = teamLimits;
        this.selectedTeamIds = selectedTeamIds;
        checkBoxState = new boolean[this.items.size()];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The footer is an ordinary entry at the end of items. With 5 teams and a footer the count
        // is 6, and only position 5 reports LOADING.
        return (position == items.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addItem(TeamsResponse.TeamsPage.TeamSummary item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // An empty TeamSummary is appended as the footer entry so getItemCount and
        // notifyItemInserted include it.
        addItem(new TeamsResponse.TeamsPage.TeamSummary());

    }

    public void clearItems() {
        // Resetting the flag matters because the footer entry is cleared along with the teams;
        // leaving it true would make the next last team render as a loading row.
        isLoadingAdded = false;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position the same way onCreateViewHolder received it, so
        // the casts below match the holder that was built.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ITEM:
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.bind(items.get(position));
                break;
            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                if (retryPageLoad) {
                    loadingViewHolder.mErrorLayout.setVisibility(View.VISIBLE);
                    loadingViewHolder.mProgressBar.setVisibility(View.GONE);
                    // Falls back to the generic string when setRetryState has never been given a
                    // message.
                    loadingViewHolder.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    mContext.getString(R.string.error_msg_unknown));
                } else {
                    loadingViewHolder.mErrorLayout.setVisibility(View.GONE);
                    loadingViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields ITEM or LOADING, so one of the two cases always replaces the
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.team_item_layout, parent, false);
                viewHolder = new MyViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the same list object the rows mutate, not a snapshot.
     */
    public List<Integer> getSelectedTeamIds() {
        return selectedTeamIds;
    }

    /**
     * One team row; it is also the ApiCallback for its own delete request, so the server's reply
     * comes back to the row that asked for it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {

        @BindView(R.id.teams_item_icon_iv)
        ImageView teamLogoImage;
        @BindView(R.id.team_item_select_cb)
        CheckBox selectTeamCb;
        /**
         * Rebuilt in bind from the shown summary and passed to the edit screen and the delete
         * request.
         */
        TeamListResponse.Team formData;

        @BindView(R.id.teams_item_full_name_tv)
        TextView teamFullName;

        @BindView(R.id.teams_item_short_name_tv)
        TextView teamShortName;

        @BindView(R.id.teams_item_num_players_tv)
        TextView teamNumPlayers;

        @BindView(R.id.teams_name_edit_team_icon_iv)
        ImageView teamEditImage;

        @BindView(R.id.teams_name_del_team_icon_iv)
        ImageView teamDeleteImage;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Holders are never recycled, so each row keeps its own holder and its own click
            // bindings.
            setIsRecyclable(false);
        }

        @OnClick(R.id.team_item_select_cb)
        public void checkBoxClicked() {


            // The checkbox has already toggled when the click arrives, so isChecked holds the new
            // state the user asked for.
            if (selectTeamCb.isChecked()) {


                if (selectedTeamIds != null) {
                    // Enforces the tournament team limit. With getNoOfTeams() of 4 and 4 ids
                    // selected, 4 > 4 fails, so the box is unchecked again and a toast is shown.
                    // With 3 selected, the id is added.
                    if (teamLimits.getNoOfTeams() > selectedTeamIds.size()) {
                        selectedTeamIds.add(formData.getId());
                        items.get(getAdapterPosition()).setSelected(true);
                        // Listeners learn of the change through the event bus, with the team's
                        // name, logo, id and the action add.
                        EventBusHelper.post(new TeamSelectionEvent(items.get(getAdapterPosition()).getName(), items.get(getAdapterPosition()).getLogoImage(), items.get(getAdapterPosition()).getId(), "add"));
                    } else {
                        selectTeamCb.setChecked(false);
                        Toast.makeText(mContext, "Maximum number of team are selected", Toast.LENGTH_SHORT).show();
                    }
                }
                } else if (!selectTeamCb.isChecked()) {
                if (selectedTeamIds != null) {
                    // Removes the team's id from the shared list, marks the summary unselected and
                    // posts a matching remove event.
                    selectedTeamIds.remove(formData.getId());
                    items.get(getAdapterPosition()).setSelected(false);
                    EventBusHelper.post(new TeamSelectionEvent(items.get(getAdapterPosition()).getName(), items.get(getAdapterPosition()).getLogoImage(), items.get(getAdapterPosition()).getId(), "remove"));
                }

            }
        }

        @OnClick(R.id.teams_name_del_team_icon_iv)
        public void deleteTeamPressed() {
            // Sends the team id as a JSON body with authorized headers. The progress dialog, list
            // update and error toasts happen in onMessage, onSuccess and onError, which react only
            // to the delete_team_tag given here.
            String json = buildDeleteJson();
            String postUrl = TeamUrls.deleteTeam();
            ServerRequest request = new ServerRequest(mContext,
                    Request.Method.POST,
                    postUrl,
                    "delete_team_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    json);
        }

        public String buildDeleteJson() {
            JSONObject postData = new JSONObject();

            try {
                // If put fails, the exception is printed and the object is still returned without
                // team_id.
                postData.put("team_id", formData.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return postData.toString();
        }

        @OnClick(R.id.teams_name_edit_team_icon_iv)
        public void EditTeamPressed() {
            // The cast requires mContext to be an AppCompatActivity. The detail fragment replaces
            // the team container and goes on the back stack, so Back returns to this list.
            TeamDetailedFragment someFragment = TeamDetailedFragment.newInstanceForTeam(formData, selectionMode);
            FragmentTransaction transaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.fragment_container_add_team_navigation, someFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        public void bind(TeamsResponse.TeamsPage.TeamSummary item) {

            // A new Team is made on each bind so the edit and delete actions use the data of the
            // team currently shown.
            formData = new TeamListResponse.Team();
            formData.setMatches(item.getMatches());
            formData.setMatchesWin(item.getMatchesWin());
            formData.setWinPercentage(item.getWinPercentage());
            formData.setName(item.getName());
            formData.setShortName(item.getShortName());
            formData.setLogoImage(item.getLogoImage());
            formData.setIsAdmin(item.getIsAdmin());
            formData.setId(item.getId());
            formData.setPlayersCount(item.getPlayersCount());

            // Null fields skip their setText, leaving whatever text the view already had.
            if (item.getName() != null) {
                teamFullName.setText(item.getName().trim());
            }
            if (item.getShortName() != null) {
                teamShortName.setText(item.getShortName().trim());
            }
            if (item.getPlayersCount() != null) {
                // Locale.ENGLISH keeps the count in Western digits whatever the device locale.
                teamNumPlayers.setText(String.format(Locale.ENGLISH, "%d", item.getPlayersCount()));
            }
            if (item.getLogoImage() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(mContext, teamLogoImage, item.getLogoImage());
            }
            // The box is cleared first, and only rows whose id appears in selectedTeamIds are
            // checked again below. Removing the change listener stops the setChecked calls below
            // from triggering one.
            selectTeamCb.setChecked(false);
            selectTeamCb.setOnCheckedChangeListener(null);
            // Restore the checked state for teams that are already selected
            if (selectedTeamIds != null) {
                for (int i = 0; i < selectedTeamIds.size(); i++) {
                    // Looks up the summary by the holder's adapter position rather than the item
                    // argument. Objects.equals compares the boxed ids without throwing on a null
                    // id.
                    if (Objects.equals(items.get(getAdapterPosition()).getId(), selectedTeamIds.get(i))) {
                        items.get(getAdapterPosition()).setSelected(true);
                        if (items.get(getAdapterPosition()).isSelected()) {
                            selectTeamCb.setChecked(true);
                        } else {
                            selectTeamCb.setChecked(false);
                        }
                    }
                }
            }
            if(selectionMode==0)
            {
                selectTeamCb.setVisibility(View.GONE);
            }
            // Teams whose isAdmin is 0 lose the delete icon; a null isAdmin leaves it visible.
            if(items.get(getAdapterPosition()).getIsAdmin()!=null) {
                if (items.get(getAdapterPosition()).getIsAdmin() == 0) {
                    teamDeleteImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {
            if (tag.equalsIgnoreCase("delete_team_tag")) {
                // TimeoutError and NoConnectionError are tested before NetworkError because
                // NoConnectionError is a NetworkError subclass and would otherwise get the Network
                // Error toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof ServerError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof NetworkError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof ParseError) {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else {
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                    AppUtils.dismissProgressDialog(mContext);
                }
            }


        }

        @Override
        public void onSuccess(String tag, Object object) {
            if (tag == "delete_team_tag") {
                MessageResponse respObj = (MessageResponse) object;
                if (respObj != null) {
                    // The position is read when the reply arrives. The range check skips removal
                    // when the row is no longer in the list and getAdapterPosition gives -1.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < items.size()) {
                        items.remove(position);
                    }
                    // A full refresh follows the removal so every later row rebinds at its new
                    // position.
                    notifyDataSetChanged();
                    AppUtils.dismissProgressDialog(mContext);
                }
            }
        }

        @Override
        public void onMessage(String tag) {
            if (tag.equalsIgnoreCase("delete_team_tag")) {
                // Opens the progress dialog that onSuccess or onError later dismisses.
                AppUtils.showProgressDialog(mContext, "Loading");
            }
        }
    }

    /**
     * Footer row that switches between a progress bar and an error message with retry.
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            // Both the retry button and the whole error layout trigger a retry.
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    // Retry state is cleared before onRetry so the footer shows the progress bar
                    // again while the page reloads.
                    if (mCallback != null) {
                        setRetryState(false, null);
                        mCallback.onRetry();
                    }
                    break;
            }
        }
    }


    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The last entry is removed whatever it holds, so this is meant for when the footer is
        // present. The count check avoids remove(-1) on an empty list.
        int position = items.size() - 1;
        if (getItemCount() > 0) {
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinding from the removed position onward keeps the remaining views' positions
            // current.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public void setRetryState(boolean isRetry, String errorMsg) {
        retryPageLoad = isRetry;
        // Rebinds the last item, the footer, so it switches between progress and error views.
        notifyItemChanged(items.size() - 1);

        // A null message keeps the previous one, so setRetryState(false, null) from the retry
        // click leaves it for the next error display.
        if (errorMsg != null) {
            this.errorMsg = errorMsg;
        }
    }


    /**
     * Called from the footer's retry click so the owner can reload the page.
     */
    public interface RetryListener {
        void onRetry();
    }

}
