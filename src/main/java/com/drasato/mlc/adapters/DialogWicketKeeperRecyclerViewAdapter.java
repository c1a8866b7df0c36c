/*
 * Presents players in a dialog as single-choice check boxes and keeps only the chosen player's id,
 * with -1 meaning none. bind sets each row's name and ticks the box when its id matches
 * selectedId, keeping selectedCheckBox pointed at the ticked view. A click on the box or the name
 * ends in checkBoxClicked, which unticks the previously tracked box and stores the new id, or
 * clears it on an untick. getSelectedId is the only getter, so it carries the whole result.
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

public class DialogWicketKeeperRecyclerViewAdapter extends RecyclerView.Adapter<DialogWicketKeeperRecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    LayoutInflater layoutInflater;
    List<SelectablePlayer> items;

    /**
     * The ticked view as of the last click or bind; rebinding a recycled holder clears it when
     * that view no longer shows the selected player.
     */
    CheckBox selectedCheckBox = null;
    /**
     * Setting it before the list binds preselects the matching player.
     */
    int selectedId = -1;


    public DialogWicketKeeperRecyclerViewAdapter(Context context, List<SelectablePlayer> items) {
        this.mContext = context;
        // The context is used without a null check, so it must be non-null.
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.dialog_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogWicketKeeperRecyclerViewAdapter.MyViewHolder holder, int position) {
        // The player, position and name are set, and the check box follows selectedId.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;

    }

    // The selected name is not tracked by this adapter.
    public void setSelectedName(String selectedName) {
    }

    // The selected position is not tracked by this adapter.
    public void setSelectedPosition(int selectedPosition) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        SelectablePlayer item;
        /**
         * Position at the last bind; only passed on to setSelectedPosition.
         */
        int position;

        @BindView(R.id.dialog_player_name_tv)
        TextView playerNameTv;

        @BindView(R.id.dialog_player_cb)
        CheckBox playerSelectionCb;

        /**
         * Called when the player name on the dialog is clicked;
         * toggles the check box and updates the selection.
         */
        @OnClick(R.id.dialog_player_name_tv)
        public void setcheck() {
            if (playerSelectionCb.isChecked())
                playerSelectionCb.setChecked(false);
            else
                playerSelectionCb.setChecked(true);

            checkBoxClicked();
        }

        /**
         * Called when the check box on the dialog is clicked;
         * sets the variable for the selected item.
         */
        @OnClick(R.id.dialog_player_cb)
        public void checkBoxClicked() {

            if (playerSelectionCb.isChecked()) {

                // setChecked(false) on the old box fires no click listener, so its holder cannot
                // clear the new selection.
                if (selectedCheckBox != null) {

                    selectedCheckBox.setChecked(false);
                }

                selectedCheckBox = playerSelectionCb;
                // The name and position go to setters that keep nothing.
                setSelectedId(item.getId());
                setSelectedName(item.getName());
                setSelectedPosition(position);
            }

            // Reached after the block above too, but it only matches when the click unticked the
            // box.
            if (!playerSelectionCb.isChecked()) {
                setSelectedId(-1);
                selectedCheckBox = null;
                setSelectedName(null);
                setSelectedPosition(-1);

            }

        }

        public void bind(SelectablePlayer item, int position) {

            this.item = item;
            this.position = position;
            playerNameTv.setText(item.getName());
            // The -1 guard stops a player whose id is -1 from showing as ticked when nothing is
            // selected. Example: selectedId 12 ticks only the row for player 12.
            boolean checked = selectedId != -1 && item.getId() == selectedId;
            playerSelectionCb.setChecked(checked);
            if (checked)
                selectedCheckBox = playerSelectionCb;
            else if (selectedCheckBox == playerSelectionCb)
                selectedCheckBox = null;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


}
