/*
 * Shows selectable players in a dialog as single-choice check boxes. The chosen player's id, name
 * and list position are stored on the adapter. selectedCheckBox holds the check box view that is
 * currently ticked, so a new tick can untick it. Clicking a name toggles its box and then runs the
 * same selection logic as clicking the box; callers read the result through the getters.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.data.remote.player.SelectablePlayer;

import java.util.List;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<DialogRecyclerViewAdapter.MyViewHolder> {

 private Context mContext;
 LayoutInflater layoutInflater;
 List<SelectablePlayer> items;

 /**
  * Points at a recycled view, not at a player; onBindViewHolder keeps it in step with whichever
  * row now shows selectedId.
  */
 public CheckBox selectedCheckBox = null;
 /**
  * -1 means no selection; selectedPosition uses -1 the same way and selectedName uses null.
  */
 int selectedId = -1;

 String selectedName = null;
 int selectedPosition = -1;


 public DialogRecyclerViewAdapter(Context context, List<SelectablePlayer> items) {
     this.mContext = context;
     // Without a context the inflater stays null, and onCreateViewHolder cannot inflate rows.
     if(context!=null){
         this.layoutInflater = LayoutInflater.from(context);
     }
     this.items = items;
 }

 @Override
 public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     return new MyViewHolder(layoutInflater.inflate(R.layout.dialog_item_layout, parent, false));
 }

 @Override
 public void onBindViewHolder(final MyViewHolder holder, int position) {

     // The check box follows the stored selected id, so a reused check box shows its own row.
     boolean checked = items.get(position).getId() == selectedId;
     holder.playerSelectionCb.setChecked(checked);
     // Example: selectedId 7 bound at row 3 makes that holder's box the tracked one. If that
     // holder is later reused for a player with id 9, the reference is cleared so a later untick
     // cannot hit the wrong row.
     if (checked) {
         selectedCheckBox = holder.playerSelectionCb;
     } else if (selectedCheckBox == holder.playerSelectionCb) {
         selectedCheckBox = null;
     }

     holder.bind(items.get(position), position);


 }

 @Override
 public int getItemCount() {
     return items.size();
 }

 public String getSelectedName() {
     return selectedName;
 }

 public int getSelectedPosition() {
     return selectedPosition;
 }

 public int getSelectedId() {
     return selectedId;
 }

 public void setSelectedId(int selectedId) {
     this.selectedId = selectedId;

 }

 public void setSelectedName(String selectedName) {
     this.selectedName = selectedName;
 }

 public void setSelectedPosition(int selectedPosition) {
     this.selectedPosition = selectedPosition;
 }

 public class MyViewHolder extends RecyclerView.ViewHolder {

     SelectablePlayer item;
     int position;

     @BindView(R.id.dialog_player_name_tv)
     TextView playerNameTv;

     @BindView(R.id.dialog_player_cb)
     CheckBox playerSelectionCb;


     @OnClick(R.id.dialog_player_name_tv)
     public void setcheck(){
         // Clicking the name does not change the box, so it is toggled here and then the same
         // selection rules apply.
         if(playerSelectionCb.isChecked())
             playerSelectionCb.setChecked(false);
         else
             playerSelectionCb.setChecked(true);

         checkBoxClicked();
     }

     @OnClick(R.id.dialog_player_cb)
     public void checkBoxClicked(){

         if(playerSelectionCb.isChecked()){

             // setChecked on the previous box fires no click listener, so only this holder's data
             // is written below.
             if(selectedCheckBox!=null){

                 selectedCheckBox.setChecked(false);
             }

             selectedCheckBox = playerSelectionCb;
             setSelectedId(item.getId());
             setSelectedName(item.getName());
             setSelectedPosition(position);
         }

         // This block is reached after the one above too, but the box is still ticked then, so
         // only an untick clears all three values.
         if(!playerSelectionCb.isChecked()){
             setSelectedId(-1);
             selectedCheckBox = null;
             setSelectedName(null);
             setSelectedPosition(-1);

         }

     }

     public void bind(SelectablePlayer item, int position) {

         this.item = item;
         // Position at this bind; stored as selectedPosition when the row is ticked.
         this.position = position;
         playerNameTv.setText(item.getName());
     }


     public MyViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);

     }

 }
}
