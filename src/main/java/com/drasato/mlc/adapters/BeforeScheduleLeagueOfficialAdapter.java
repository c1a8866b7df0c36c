/*
 * Lists a tournament's officials in a RecyclerView, each row with a name and a check box, and
 * collects the roles chosen for them. Checking a box opens a role dialog. Picking Scorer or Umpire
 * appends an {id, role} JSON object to selectedOfficials and raises assignedCount. Unchecking a
 * box removes the last entry with that official's id and lowers the count. MyViewHolder is an
 * inner class, so every row's holder shares the one list and count that callers read through
 * getSelectedOfficials and getAssignedCount.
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
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeScheduleLeagueOfficialAdapter extends RecyclerView.Adapter<BeforeScheduleLeagueOfficialAdapter.MyViewHolder> {

    Context context;
    LayoutInflater inflater;
    int assignedCount = 0;
    /**
     * Null until the first row is bound, so getSelectedOfficials returns null if it is called
     * before that.
     */
    JSONArray selectedOfficials;
    JSONArray tempOfficials;
    TournamentDetailResponse.TournamentDetail dataSource;
    MatchListResponse selectionState;

    public BeforeScheduleLeagueOfficialAdapter(Context context, TournamentDetailResponse.TournamentDetail dataSource, MatchesResponse selectionState){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount() {
        // dataSource and its officials list must be non-null here, because their size is read
        // without the check that onBindViewHolder makes.
        return dataSource.getOfficials().size();
    }

    public int getAssignedCount(){
        return assignedCount;
    }

    public JSONArray getSelectedOfficials(){
        return selectedOfficials;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (dataSource != null && dataSource.getOfficials()!= null) {
            // The first bind creates selectedOfficials; later binds keep the choices made so far.
            if (selectedOfficials == null) {
                selectedOfficials  = new JSONArray();
            }
            holder.bind(dataSource.getOfficials().get(position));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.official_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.official_item_name_cb)
        CheckBox officialCb;

        @BindView(R.id.official_item_name_tv)
        TextView officialTv;

        TournamentDetailResponse.Player item;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.official_item_name_cb)
        public void checkBoxClicked(){
            // Cancel is offered as an item because the dialog is made non-cancelable below, so
            // choosing it is the only way to close the dialog without picking a role.
            final CharSequence options[] = new CharSequence[] {"Scorer", "Umpire", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Select Role");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    if (options[i].equals("Scorer")) {

                        JSONObject local = new JSONObject();
                        try{
                            local.put("id", item.getId());
                            local.put("role", "Scorer");
                            selectedOfficials.put(local);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        assignedCount = assignedCount + 1;

                    } else if (options[i].equals("Umpire")) {

                        JSONObject local = new JSONObject();
                        try{
                            local.put("id", item.getId());
                            local.put("role", "Umpire");
                            selectedOfficials.put(local);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        assignedCount = assignedCount + 1;

                    } else if (options[i].equals("Cancel")) {

                        dialog.dismiss();
                        // This reverts the box the user just checked. setChecked does not fire the
                        // click listener, so nothing is removed from selectedOfficials and
                        // assignedCount stays as it was.
                        officialCb.setChecked(false);
                    }
                }
            });

            builder.setCancelable(false);

            // The check box has already toggled when this handler runs, so isChecked gives the new
            // state: checked opens the role dialog, unchecked removes a selection.
            if(officialCb.isChecked()){
                builder.show();
            }

            if(officialCb.isChecked() == false){
                assignedCount = assignedCount - 1;

                // find the last entry of this official
                int index = -1;
                for(int i =0;i<selectedOfficials.length();i++){
                    try {
                        if(selectedOfficials.getJSONObject(i).getInt("id") == item.getId()){
                            index = i;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // rebuild the selection without that entry
                tempOfficials  = new JSONArray();
                // Example: with [{id 7, Scorer}, {id 9, Umpire}, {id 7, Umpire}] and item id 7,
                // index is 2, so the copy holds only the first two entries. If no entry matches,
                // index stays -1 and every entry is copied.
                for(int i=0;i<selectedOfficials.length();i++){

                    if(i != index){
                        try {
                            tempOfficials.put(selectedOfficials.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // The array is replaced rather than edited in place, so a reference taken earlier
                // from getSelectedOfficials keeps the old entries.
                selectedOfficials = tempOfficials;

            }
        }

        /**
         * Stores the player so the click handler knows which id to add or remove, and shows the
         * name. The box is checked when selectionState holds any scheduled match; without
         * selectionState the box is cleared.
         */
        public void bind(TournamentDetailResponse.Player player) {
            this.item = player;
            officialTv.setText(player.getName());
            if(selectionState != null){
                for(int j=0; j<selectionState.getData().size();j++) {
                    if (selectionState.getData().get(j).getIsScheduled()) {
                        officialCb.setChecked(true);
                    }
                }
            }else{
                officialCb.setChecked(false);
            }
        }
    }
}
