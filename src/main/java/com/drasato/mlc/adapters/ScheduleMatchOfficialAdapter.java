/*
 * Lists tournament officials with a checkbox each and builds a JSON array of id/role picks, which
 * callers read through getSelectedOfficials. Checking a box opens a role dialog: Scorer or Umpire
 * appends an entry, and Cancel unchecks the box. Unchecking a box removes one entry with that id.
 * While binding, a row is pre-checked when the official appears in whichever assignment sources
 * the chosen constructor supplied, and the two match-list sources also seed the array. The array
 * and officialCount belong to the adapter, so every row writes to the same ones.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.api.matches.MatchesResponse;
import com.drasato.mlc.match3.MatchResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleMatchOfficialAdapter extends RecyclerView.Adapter<ScheduleMatchOfficialAdapter.MyViewHolder> {
    LayoutInflater inflater;
    /**
     * Replaced by a new array on every uncheck, so a reference taken earlier from
     * getSelectedOfficials goes stale; call the getter again after changes.
     */
    JSONArray selectedOfficials =  new JSONArray();
    /**
     * Goes up by one for each Scorer or Umpire pick and down by one for each uncheck; entries
     * seeded in bindOfficial do not change it, so it need not equal selectedOfficials.length().
     */
    int officialCount = 0;
    TournamentDetailResponse.TournamentDetail officialsSource;
    MatchListResponse tournamentAssignments;
    Context context;
    /**
     * Final, semi-final and quarter-final matches whose officials pre-check boxes in bindOfficial;
     * the first two are compared by getId and the third by getUserId.
     */
    MatchResponse.MatchBracket.FinalMatch scorerAssignments;
    MatchResponse.MatchBracket.SemiFinalMatch umpireAssignments;
    MatchResponse.MatchBracket.QuarterFinalMatch cancelAssignments;
    /**
     * Used together with matchNumber: only scheduled entries with that match number are consulted.
     */
    MatchesResponse officialMatchData;
    int matchNumber;


    /**
     * Single-match constructor; the tournament and bracket sources stay null, so only
     * officialMatchData affects the boxes.
     */
    public ScheduleMatchOfficialAdapter(Context context, TournamentDetailResponse.TournamentDetail officialsSource,
                                        MatchesResponse data, int matchNumber) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.officialMatchData = data;
        this.matchNumber = matchNumber;
        this.officialsSource = officialsSource;

    }

    /**
     * Tournament-wide constructor: every scheduled match in the list can pre-check and seed a row.
     */
    public ScheduleMatchOfficialAdapter(Context context, TournamentDetailResponse.TournamentDetail officialsSource, MatchListResponse matchtournamentAssignments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tournamentAssignments = matchtournamentAssignments;
        this.officialsSource = officialsSource;
    }
    /**
     * Bracket constructor; any of the three bracket matches may be null and is then skipped in
     * bindOfficial.
     */
    public ScheduleMatchOfficialAdapter(Context context, TournamentDetailResponse.TournamentDetail officialsSource, MatchListResponse tournamentAssignments, MatchResponse.MatchBracket.FinalMatch scorerAssignments, MatchResponse.MatchBracket.SemiFinalMatch umpireAssignments, MatchResponse.MatchBracket.QuarterFinalMatch cancelAssignments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tournamentAssignments = tournamentAssignments;
        this.scorerAssignments = scorerAssignments;
        this.umpireAssignments = umpireAssignments;
        this.cancelAssignments = cancelAssignments;
        this.officialsSource = officialsSource;
    }


    @Override
    public int getItemCount() {
        // One row per official in officialsSource; positions here index the same list that
        // bindOfficial reads.
        return officialsSource.getOfficials().size();
    }

    public JSONArray getSelectedOfficials() {
        return selectedOfficials;
    }
    /**
     * Scratch array rebuilt on each uncheck and then made the new selectedOfficials.
     */
    JSONArray tempOfficials;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.official_item_name_tv)
        TextView officialTv;
        @BindView(R.id.official_item_name_cb)
        CheckBox officialCb;
        /**
         * Set by bindOfficial; the click handler takes the id it stores from here.
         */
        TournamentDetailResponse.Player official;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * CheckBox flips its checked state before click listeners run, so isChecked() here is the
         * new state: checked opens the role dialog, unchecked removes an entry.
         */
        @OnClick(R.id.official_item_name_cb)
        public void checkBoxClicked() {
            // The dialog's which index follows this order: 0 Scorer, 1 Umpire, 2 Cancel.
            final CharSequence[] roles = {"Scorer", "Umpire", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Select Role");
            builder.setItems(roles, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each pick appends a new object, even if this id is already in the array.
                    if (roles[which].equals("Scorer")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", official.getId());
                            jsonObject.put("role", "Scorer");
                            selectedOfficials.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        officialCount++;
                    } else if (roles[which].equals("Umpire")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", official.getId());
                            jsonObject.put("role", "Umpire");
                            selectedOfficials.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        officialCount++;
                    } else if (roles[which].equals("Cancel")) {
                        // setChecked does not fire the click listener, so unchecking here does not
                        // re-enter this method and leaves selectedOfficials unchanged.
                        dialog.dismiss();
                        officialCb.setChecked(false);
                    }
                }
            });
            // With cancel disabled, the dialog closes only through one of the three items.
            builder.setCancelable(false);
            // show() returns at once; the role choice arrives later in the listener above, so the
            // check below still sees the box as checked and does nothing.
            if (officialCb.isChecked()) {
                builder.show();
            }
            if (!officialCb.isChecked()) {
                officialCount--;
                // Stays -1 when no entry has this id, and the copy loop then keeps every entry.
                int indexToBeRemoved = -1;
                for (int i = 0; i < selectedOfficials.length(); i++) {
                    try {
                        // getInt also reads ids stored as numeric strings by the seeding code; an
                        // entry whose id fails to parse throws, is logged and is skipped.
                        if (selectedOfficials.getJSONObject(i).getInt("id") == official.getId()) {
                            // Keeps overwriting, so the last match wins: unchecking official 5 in
                            // [{5,Scorer},{7,Umpire},{5,Umpire}] removes index 2 and leaves
                            // [{5,Scorer},{7,Umpire}].
                            indexToBeRemoved = i;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // JSONArray cannot drop an element here, so the kept entries are copied into a
                // fresh array.
                tempOfficials = new JSONArray();

                for (int i = 0; i< selectedOfficials.length(); i++){
                    if(i != indexToBeRemoved) {
                        try {
                            tempOfficials.put(selectedOfficials.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                selectedOfficials = tempOfficials;
            }
        }


        /**
         * Starts the box unchecked and checks it when any entry of any assignment source names
         * this official.
         */
        public void bindOfficial(TournamentDetailResponse.Player newOfficial) {
            official = newOfficial;
            officialTv.setText(newOfficial.getName());
            // Holders here are recycled, so the box is reset first or it would keep the previous
            // official's state.
            officialCb.setChecked(false);

            // Only scheduled matches count, and the match is made on the string form of the id of
            // the official at the holder's adapter position against each match official's
            // getUserId.
            if (tournamentAssignments != null) {
                for (int i = 0; i < tournamentAssignments.getData().size(); i++) {
                    if (tournamentAssignments.getData().get(i).getIsScheduled()) {

                        for (int j = 0; j < tournamentAssignments.getData().get(i).getOfficials().size(); j++) {
                            if (String.valueOf(officialsSource.getOfficials().get(getAdapterPosition()).getId()).equals(tournamentAssignments.getData().get(i).getOfficials().get(j).getUserId())) {
                                officialCb.setChecked(true);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Seeded ids are the strings from getUserId, while
                                    // checkBoxClicked stores the integer from getId.
                                    jsonObject.put("id", tournamentAssignments.getData().get(i).getOfficials().get(j).getUserId());
                                    jsonObject.put("role", tournamentAssignments.getData().get(i).getOfficials().get(j).getRole());
                                    // A substring test on the serialized array: rebinding does not
                                    // add an id/role pair that is already present, but the same id
                                    // with another role is added.
                                    if (!selectedOfficials.toString().contains(jsonObject.toString()))
                                        selectedOfficials.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }

            // The three bracket sources only tick the box; they add nothing to selectedOfficials.
            if (scorerAssignments != null) {
                for (int i = 0; i < scorerAssignments.getOfficials().size(); i++) {
                    // equalsIgnoreCase acts as plain equals on these id strings.
                    if (String.valueOf(officialsSource.getOfficials().get(getLayoutPosition()).getId()).equalsIgnoreCase(scorerAssignments.getOfficials().get(i).getId())) {
                        officialCb.setChecked(true);
                    }
                }
            }
            if (umpireAssignments != null) {
                for (int i = 0; i < umpireAssignments.getOfficials().size(); i++) {
                    if (String.valueOf(officialsSource.getOfficials().get(getLayoutPosition()).getId()).equalsIgnoreCase(umpireAssignments.getOfficials().get(i).getId())) {
                        officialCb.setChecked(true);
                    }
                }
            }
            if (cancelAssignments != null) {
                for (int i = 0; i < cancelAssignments.getOfficials().size(); i++) {
                    // This source matches on getUserId, unlike the two above that use getId.
                    if (String.valueOf(officialsSource.getOfficials().get(getLayoutPosition()).getId()).equalsIgnoreCase(cancelAssignments.getOfficials().get(i).getUserId())) {
                        officialCb.setChecked(true);
                    }
                }
            }
            // Like the tournament source but narrowed to one match: with matchNumber 4, only
            // scheduled entries numbered 4 can tick the box and seed the array.
            if(officialMatchData!=null){
                for(int i=0; i<officialMatchData.getData().size(); i++){
                    if(officialMatchData.getData().get(i).getIsScheduled()){
                        if(officialMatchData.getData().get(i).getMatchNumber().equals(matchNumber)){
                            for(int j=0; j<officialMatchData.getData().get(i).getOfficials().size(); j++){
                                if(String.valueOf(officialsSource.getOfficials().get(getAdapterPosition()).getId()).
                                        equals(officialMatchData.getData().get(i).getOfficials().get(j).getUserId())){
                                    officialCb.setChecked(true);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("id", officialMatchData.getData().get(i).getOfficials().get(j).getUserId());
                                        jsonObject.put("role", officialMatchData.getData().get(i).getOfficials().get(j).getRole());
                                        if (!selectedOfficials.toString().contains(jsonObject.toString()))
                                            selectedOfficials.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate view layout
        View view = inflater.inflate(R.layout.official_item_layout, parent, false);
        //return holder view class
        return new MyViewHolder(view);
    }

    /**
     * When officialsSource or its list is null, the holder is left unbound and shows its layout
     * defaults.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //bind data to view
        if (officialsSource != null && officialsSource.getOfficials() != null)
            holder.bindOfficial(officialsSource.getOfficials().get(position));
    }
}
