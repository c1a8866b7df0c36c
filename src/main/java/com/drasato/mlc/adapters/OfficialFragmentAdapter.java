/*
 * Lists officials with a checkbox each and tracks which ones are picked, in one of two modes
 * chosen by the constructor. The six-argument constructor with flag "MATCH_FLAG" gives match mode:
 * picks are capped by maxOfficials, counted in selectedCount and matchSelectedIds, written to
 * SelectionCache and followed by a role dialog. Otherwise picks go straight into the caller's
 * selectedIds list, capped by the official count in limit. In both modes a pick or unpick posts a
 * TeamSelectionEvent with "add" or "remove", and bind restores checkbox state from selectedIds
 * whenever rows are drawn.
 */
package com.drasato.mlc.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.api.model.official.OfficialResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class OfficialFragmentAdapter extends RecyclerView.Adapter<OfficialFragmentAdapter.MyViewHolder> {



    private Context mContext;
    private List<OfficialResponse.OfficialPage.Official> mData;
    LayoutInflater inflater;

    /**
     * Used in match mode only. Whether it is null decides if the over-cap toast can show and if
     * pre-selected boxes stay enabled; the cap itself comes from maxOfficials.
     */
    TournamentDetailResponse.TournamentDetail matchSettings;
    /**
     * The caller's list, held by reference. Non-match picks add and remove ids in it directly, and
     * getSelectedIds returns this same list. In match mode it is only read, to tick boxes on bind.
     */
    List<Integer> selectedIds;
    /**
     * Ids picked in match mode, in pick order. showRoleDialog reads its last element as the
     * official the chosen role belongs to.
     */
    List<Integer> matchSelectedIds;
    /**
     * Non-match cap: getNoOfOfficials() is compared with selectedIds.size(). When limit or that
     * count is null, ticking a box adds nothing.
     */
    TournamentDetailResponse.TournamentDetail limit;

    private String matchFlag;
    /**
     * The role last picked in any dialog this adapter opened, or null after onNothingSelected.
     */
    String selectedRole = null;
    /**
     * Match-mode count of ticked officials, compared against maxOfficials. bind raises it for
     * pre-selected ids, and unticking lowers it but never below zero.
     */
    int selectedCount = 0;
    private boolean[] checkBoxState = null;

    Integer maxOfficials;
    private int numOfOfficials;
    private HashMap<OfficialResponse.OfficialPage.Official, Boolean> checkedForTeam = new HashMap<>();
    /**
     * Maps an official id to the role last cached for it, so a changed or removed pick can take
     * the matching string out of SelectionCache's role list.
     */
    private final HashMap<Integer, String> officialRoles = new HashMap<>();


    /**
     * Non-match constructor. matchFlag stays null, so clicks use selectedIds and limit. mData must
     * be non-null because its size is read here.
     */
    public OfficialFragmentAdapter(Context mContext, List<OfficialResponse.OfficialPage.Official> mData, List<Integer> selectedIds,
                                   TournamentDetailResponse.TournamentDetail limit ) {
        this.mContext = mContext;
        this.mData = mData;
        this.limit= limit;
        inflater = LayoutInflater.from(mContext);
        this.matchSelectedIds = new ArrayList<>();
        this.selectedIds = selectedIds;
        checkBoxState= new boolean[mData.size()];
    }

    /**
     * Match constructor. Passing "MATCH_FLAG" as flag turns on the maxOfficials cap, the pick
     * count and the role dialog.
     */
    public OfficialFragmentAdapter(Context mContext, List<OfficialResponse.OfficialPage.Official> mData,
                                   TournamentDetailResponse.TournamentDetail matchSettings, List<Integer> selectedIds,
                                  String flag,Integer maxOfficials) {
        this.mContext = mContext;
        this.mData = mData;
        this.matchSettings= matchSettings;
        this.maxOfficials=maxOfficials;

        inflater = LayoutInflater.from(mContext);
        this.selectedIds = selectedIds;
        matchSelectedIds = new ArrayList<>();
        this.matchFlag= flag;


    }

    /**
     * Opens a modal dialog whose spinner lists the roles from R.array.offical_role. Each real
     * selection caches the role in SelectionCache and records it in officialRoles under the newest
     * id in matchSelectedIds. The submit button only dismisses the dialog.
     */
    private void showRoleDialog() {

        final Dialog dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable off, Back or a touch outside does not close the dialog; only the submit
        // button does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_official);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface exoMedium = Typeface.createFromAsset(mContext.getAssets(),
                "Exo2-Light.ttf");

        Button submitButton = (Button) dialog.findViewById(R.id.submitbutton);

        //Role
        MaterialSpinner role = (MaterialSpinner) dialog.findViewById(R.id.create_official_role);
        // Callers add the picked official to matchSelectedIds just before opening the dialog.
        final Integer officialId = matchSelectedIds.get(matchSelectedIds.size() - 1);

        String[] officialRole = mContext.getResources().getStringArray(R.array.offical_role);
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item, officialRole);
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        role.setAdapter(roleAdapter);

        role.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position -1 is skipped, so only a real role is stored.
                if (i != -1) {
                    selectedRole = roleAdapter.getItem(i);
                    // A later spinner change replaces this official's earlier role in
                    // SelectionCache, so each pick keeps one entry. The dialog is modal, so that
                    // role is the last one cached.
                    String previous = officialRoles.put(officialId, selectedRole);
                    if (previous != null) {
                        SelectionCache.getOfficial().remove(SelectionCache.getOfficial().lastIndexOf(previous));
                    }
                    // Example: choosing A and then B for official 7 maps 7 to B, removes the last
                    // cached A and appends B, so the cache holds one role entry for that pick.
                    SelectionCache.addOfficial(roleAdapter.getItem(i));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedRole = null;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the very list passed in, not a copy, so the caller sees every non-match pick and
     * unpick.
     */
    public List<Integer>getSelectedIds(){
        return selectedIds;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.bind(mData.get(position));

    }

    /**
     * Uses the position as the id, so an id follows a row's place in the list rather than the
     * official in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_of_official_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.offical_item_userimage_iv)
        CircleImageView userImage;
        @BindView(R.id.official_name_tv)
        TextView officialName;

        @BindView(R.id.official_item_user_cb)
        CheckBox userCb;


        OfficialResponse.OfficialPage.Official official;


        /**
         * Runs after the CheckBox has toggled itself, so isChecked() already gives the new state.
         * A refused tick is undone with setChecked(false), and unticking reverses the steps of a
         * pick.
         */
        @OnClick(R.id.official_item_user_cb)
        public void checkBoxClicked() {



            if (userCb.isChecked()) {
                if (matchFlag!= null && matchFlag.equals("MATCH_FLAG")) {
                    // When maxOfficials is null, a match-mode tick changes only the checkbox: no
                    // count, id, dialog or event follows.
                    if (maxOfficials!=null){
                        if (matchSettings!=null){
                        // Both branches apply the same cap, maxOfficials. matchSettings only
                        // decides whether the toast stating that cap is shown.
                        if (maxOfficials > selectedCount) {

                            selectedCount++;
                            // Must happen before showRoleDialog, which files the role under the
                            // last id in matchSelectedIds. Caching the id before the role also
                            // pairs their positions in SelectionCache.
                            matchSelectedIds.add(official.getId());
                            SelectionCache.addOfficialId(official.getId());
                            showRoleDialog();
                            EventBusHelper.post(new TeamSelectionEvent(official.getName(),
                                    official.getAvatar(), official.getId(), "add"));
                        } else {
                            userCb.setChecked(false);
                            // The toast also needs getNoOfOfficials() to be non-null, though its
                            // message quotes maxOfficials.
                            if(matchSettings!=null && matchSettings.getNoOfOfficials()!=null){
                                Toast.makeText(mContext, "Cannot select more than "+ maxOfficials + " officials", Toast.LENGTH_SHORT).show();
                            }
                        }}
                        else{
                            if (maxOfficials > selectedCount) {

                                selectedCount++;
                                matchSelectedIds.add(official.getId());
                                SelectionCache.addOfficialId(official.getId());
                                showRoleDialog();
                                EventBusHelper.post(new TeamSelectionEvent(official.getName(),
                                        official.getAvatar(), official.getId(), "add"));
                            } else {
                                userCb.setChecked(false);
                                Toast.makeText(mContext, "Cannot select more than "+ maxOfficials + " officials", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                }

                else {
                    // The cap check uses the list's current size, so ids the caller already placed
                    // in selectedIds count toward limit. Example: limit 2 with selectedIds [4, 9]
                    // refuses a third tick.
                    if (selectedIds != null) {
                        if(limit!=null){
                            if(limit.getNoOfOfficials()!=null) {
                                if (limit.getNoOfOfficials() > selectedIds.size()) {
                                    selectedIds.add(official.getId());
                                    EventBusHelper.post(new TeamSelectionEvent(official.getName(),
                                            official.getAvatar(), official.getId(), "add"));
                                } else {
                                    userCb.setChecked(false);
                                    Toast.makeText(mContext, "Maximum Official is Selected", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }
                else if(!userCb.isChecked()){
                    if (matchFlag!= null && matchFlag.equals("MATCH_FLAG")){

                        // At zero nothing is undone: the count never goes negative, and no cache
                        // entry is removed and no event is posted.
                        if (selectedCount ==0){
                            selectedCount=0;
                        }
                        else {

                            selectedCount--;
                            // The Integer argument selects remove(Object), which drops this id's
                            // first occurrence rather than removing by index.
                            matchSelectedIds.remove(official.getId());
                            // The index is read before the id is removed because the role list is
                            // matched by that same position.
                            int index = SelectionCache.getOfficialId().indexOf(official.getId());
                            SelectionCache.getOfficialId().remove(official.getId());
                            // Removes the role chosen for this official, if one was chosen,
                            // preferably from the index paired with its id.
                            String role = officialRoles.remove(official.getId());
                            if (role != null) {
                                if (index != -1 && index < SelectionCache.getOfficial().size() && role.equals(SelectionCache.getOfficial().get(index)))
                                    SelectionCache.getOfficial().remove(index);
                                else
                                    SelectionCache.getOfficial().remove(role);
                            }
                            EventBusHelper.post(new TeamSelectionEvent(official.getName(),
                                    official.getAvatar(), official.getId() , "remove"));
                        }
                    }
                    else {

                        if (selectedIds!=null){
                            // Unticking in non-match mode needs no cap check; the id leaves the
                            // caller's list by value.
                            selectedIds.remove(official.getId());
                            EventBusHelper.post(new TeamSelectionEvent(official.getName(),
                                    official.getAvatar(), official.getId(),"remove"));
                        }

                    }
                }
        }

        /**
         * setIsRecyclable(false) stops RecyclerView from reusing this holder for another row, so a
         * checkbox state set by a click stays with its own official.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setIsRecyclable(false);

        }


        public void bind(OfficialResponse.OfficialPage.Official official) {
            this.official = official;

            if (official.getName() != null) {
                officialName.setText(official.getName());
            }

            if (official.getAvatar() != null) {
                ImageLoaderUtils.loadCircleImageView(mContext, userImage, official.getAvatar());

            }

            // Match mode: every id already in selectedIds ticks its box and adds to selectedCount,
            // so those picks count toward the cap. When getIsUpdated() is false the box is also
            // disabled and cannot be unticked. Null matchSettings leave it enabled, as the click
            // code takes picks without settings.
            if (matchFlag != null && matchFlag.equals("MATCH_FLAG")) {
                if (selectedIds != null) {


                    for (int i = 0; i < selectedIds.size(); i++) {

                        if (mData.get(getAdapterPosition()).getId().equals(selectedIds.get(i))) {
                            mData.get(getAdapterPosition()).setSelected(true);

                            if (mData.get(getAdapterPosition()).isSelected()) {

                                // counted guards against rebinding. Example: pre-selected id 5
                                // bound twice leaves a single 5 in matchSelectedIds and raises
                                // selectedCount by one.
                                boolean counted = matchSelectedIds.contains(official.getId());
                                if (!counted) {
                                    matchSelectedIds.add(official.getId());
                                }
                                if(matchSettings == null || matchSettings.getIsUpdated()){
                                    userCb.setChecked(true);
                                    if (!counted) selectedCount ++;
                                }
                                else {
                                    userCb.setChecked(true);
                                    userCb.setEnabled(false);
                                    if (!counted) selectedCount++;
                                }

                            } else {
                                userCb.setChecked(false);

                            }

                        }

                    }
                }
            }
                // Runs in both modes and ticks the box for any id in selectedIds without touching
                // counts. In match mode it repeats the tick already set above.
                if (selectedIds != null) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        // Objects.equals lets a null id simply fail to match.
                        if (Objects.equals(official.getId(), selectedIds.get(i))) {
                            mData.get(getAdapterPosition()).setSelected(true);
                            if (mData.get(getAdapterPosition()).isSelected()) {
                                userCb.setChecked(true);

                            } else {
                                userCb.setChecked(false);

                            }
                        }
                    }
                }

        }

    }
}
