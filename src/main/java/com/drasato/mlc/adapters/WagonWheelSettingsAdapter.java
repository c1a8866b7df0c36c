/*
 * Shows text options as checkbox rows, keeps at most one checked, and exposes the chosen option's
 * id through getSelectedValue. The constructor's matchType is a one-based row position whose
 * option is preselected the first time that row binds. bindData and checkBoxClicked share
 * selectedValue and selectedCheckBox, the box currently shown checked, so a new tick can uncheck
 * the old one.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.match.model.TextResponse;

import java.util.List;

public class WagonWheelSettingsAdapter extends RecyclerView.Adapter<WagonWheelSettingsAdapter.MyViewHolder> {

    private Context mContext;
    private List<TextResponse.TextItem> data;
    private LayoutInflater layoutInflater;
    /**
     * Null when nothing is picked, or when the checked row's holder has been rebound to another
     * option.
     */
    CheckBox selectedCheckBox = null;
     /**
      * One-based position to preselect; set to 0 once used, so it applies only once.
      */
     int initialPosition;

    public int getSelectedValue() {
        return selectedValue;
    }

    /**
     * -1 means no option is selected.
     */
    private int selectedValue = -1;

    public WagonWheelSettingsAdapter(Context mContext, List<TextResponse.TextItem> data, int matchType) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.data = data;
        this.initialPosition = matchType;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindData(data.get(position), position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.dialog_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_player_name_tv)
        TextView areaName;
        @BindView(R.id.dialog_player_cb)
        CheckBox playerSelectionCb;

        TextResponse.TextItem area;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        public void bindData(TextResponse.TextItem area, int position) {
            this.area = area;
            areaName.setText(area.getText());
            // Example: matchType 2 matches position 1, the second row; initialPosition then
            // becomes 0, so later binds of that row do not override the user's choice.
            if (initialPosition == (position + 1)) {
                initialPosition = 0;
                setSelectedValue(area.getId());
            }
            // The checked state comes from selectedValue, not from the view, so recycled holders
            // show the right state.
            boolean checked = selectedValue != -1 && area.getId() == selectedValue;
            this.playerSelectionCb.setChecked(checked);
            if (checked) {
                selectedCheckBox = this.playerSelectionCb;
            } else if (selectedCheckBox == this.playerSelectionCb) {
                selectedCheckBox = null;
            }
        }

        @OnClick(R.id.dialog_player_cb)
        public void checkBoxClicked() {


            // Runs after the box has toggled; the previous box is unchecked before this one
            // becomes the tracked selection.
            if (this.playerSelectionCb.isChecked()) {
                if (selectedCheckBox != null) {
                    selectedCheckBox.setChecked(false);
                }
                selectedCheckBox = this.playerSelectionCb;
                setSelectedValue(area.getId());

            }

            // Unticking the selected box returns the selection to -1.
            if (!this.playerSelectionCb.isChecked()) {
                setSelectedValue(-1);
                selectedCheckBox = null;
            }
        }


    }
}
