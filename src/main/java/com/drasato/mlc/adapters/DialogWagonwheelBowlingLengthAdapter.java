/*
 * Lists text options in a dialog as single-choice check boxes and records the chosen option's id
 * in selectedValue, with -1 meaning none. Each holder's bind ticks its box when the item id equals
 * selectedValue. A click unticks the previously tracked box before recording the new id. Tapping
 * the label toggles the box and then runs the same logic, so callers only need getSelectedValue.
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
import com.drasato.mlc.match.model.TextResponse;

import java.util.List;

public class DialogWagonwheelBowlingLengthAdapter extends RecyclerView.Adapter<DialogWagonwheelBowlingLengthAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<TextResponse.TextItem> data;

    /**
     * Item id of the ticked option, or -1 for none; setting it before the rows bind preselects the
     * matching row.
     */
    private int selectedValue = -1;
    /**
     * The box view last ticked, used to untick it when another option is chosen; bind clears it
     * when that view is reused for an unticked row.
     */
    CheckBox selectedCheckBox = null;

    public DialogWagonwheelBowlingLengthAdapter(Context context, List<TextResponse.TextItem> data ){
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.data = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.dialog_item_layout, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {


        // bind sets the check state from selectedValue; i is passed but not stored.
        myViewHolder.bind(data.get(i), i);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextResponse.TextItem item;

        @BindView(R.id.dialog_player_name_tv)
        TextView areaName;

        @BindView(R.id.dialog_player_cb)
        CheckBox playerSelectionCb;


        @OnClick(R.id.dialog_player_name_tv)
        public void setcheck() {

            if (playerSelectionCb.isChecked())
                playerSelectionCb.setChecked(false);
            else
                playerSelectionCb.setChecked(true);


            checkBoxClicked();
        }

        @OnClick(R.id.dialog_player_cb)
        public void checkBoxClicked() {

            if (playerSelectionCb.isChecked()) {

                // setChecked on the old box triggers no click listener, so selectedValue is
                // written only here.
                if (selectedCheckBox != null) {

                    selectedCheckBox.setChecked(false);
                }

                selectedCheckBox = playerSelectionCb;
                setSelectedValue(item.getId());

            }


            // Matches only when the click unticked the box, and then clears the selection.
            if (!playerSelectionCb.isChecked()) {
                setSelectedValue(-1);
                selectedCheckBox = null;

            }
        }

        /**
         * Sets the text and the check state from the current selection. pos is not stored.
         */
        public void bind(TextResponse.TextItem item, int pos) {

            this.item = item;
            areaName.setText(item.getText());
            // Example: selectedValue 2 ticks only the row whose item id is 2; with -1, a row is
            // ticked only if its own id is -1.
            boolean checked = item.getId() == selectedValue;
            playerSelectionCb.setChecked(checked);
            if (checked)
                selectedCheckBox = playerSelectionCb;
            else if (selectedCheckBox == playerSelectionCb)
                selectedCheckBox = null;

        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
