/*
 * Shows a tournament's officials as rows with a name and a check box, and records a role for each
 * official the user checks. Checking a box opens a dialog offering Scorer or Umpire. The choice
 * appends an {id, role} JSON object to selectedOfficials and increments assignedCount. Unchecking
 * drops the last entry with that official's id and decrements the count. All holders are inner
 * instances that share this one list and count, which callers read back through the two getters.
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
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeScheduleMatchOfficialAdapter extends RecyclerView.Adapter<BeforeScheduleMatchOfficialAdapter.MyViewHolder> {

    Context context;
    LayoutInflater inflater;
    int assignedCount = 0;
    /**
     * Stays null until the first row is bound, so getSelectedOfficials returns null before then.
     */
    JSONArray selectedOfficials;
    JSONArray tempOfficials;
    TournamentDetailResponse.TournamentDetail dataSource;

    public BeforeScheduleMatchOfficialAdapter(Context context, TournamentDetailResponse.TournamentDetail dataSource, MatchListResponse selectionState){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
    }

    @Override
    public int getItemCount() {
        // Reads dataSource's officials without a null check, so both must exist before the list is
        // shown.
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
            // selectedOfficials is created on the first bind only, so earlier picks survive
            // when rows are bound again.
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
            // The list has only these two items and the dialog is made non-cancelable below, so
            // once it opens the user must pick a role to close it.
            final CharSequence options[] = new CharSequence[] {"Scorer", "Umpire"};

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

                    }
                }
            });

            builder.setCancelable(false);

            // The box has already toggled by the time this runs, so a checked box means a new
            // selection and an unchecked box means one is withdrawn.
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
                // Example: with [{id 3, Umpire}, {id 5, Scorer}, {id 3, Scorer}] and item id 3,
                // index is 2 and only the first two entries are copied. When no id matches, index
                // stays -1 and all entries are kept.
                for(int i=0;i<selectedOfficials.length();i++){

                    if(i != index){
                        try {
                            tempOfficials.put(selectedOfficials.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A new array replaces the old one, so an array obtained earlier through
                // getSelectedOfficials is not changed.
                selectedOfficials = tempOfficials;

            }
        }

        /**
         * Every bind clears the box, so a recycled row never shows another official's state.
         * Entries already in selectedOfficials are kept.
         */
        public void bind(TournamentDetailResponse.Player player) {
            this.item = player;
            officialTv.setText(player.getName());
            officialCb.setChecked(false);
        }
    }
}
