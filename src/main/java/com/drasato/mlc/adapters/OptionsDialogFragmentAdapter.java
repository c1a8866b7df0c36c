/*
 * Lists string options as rows, each with a checkbox, and lets at most one be chosen. A tap on a
 * row's label or checkbox ends in checkBoxClicked. That method unchecks the previously chosen row,
 * stores the chosen name in selectedOption, and sets isBoundary when that name is boundary;
 * unchecking clears both. bind restores each recycled row's check state from selectedOption, and
 * callers read the result through getSelectedOption, isBoundary and getDismissalCode.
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

import java.util.List;

public class OptionsDialogFragmentAdapter extends RecyclerView.Adapter<OptionsDialogFragmentAdapter.MyViewHolder> {
    private List<String> optionsList;
    LayoutInflater inflater;
    /**
     * Name of the chosen row, or null when none is chosen; bind compares it, case-sensitively,
     * with each row's text.
     */
    String selectedOption = null;
    boolean isBoundary = false;
    /**
     * The checkbox of the chosen row. It is unchecked when another row is picked, and it is null
     * when nothing is picked or the chosen row is not currently bound.
     */
    CheckBox selectedCheckBox = null;
    public OptionsDialogFragmentAdapter(Context context, List<String> optionsList) {
        inflater = LayoutInflater.from(context);
        this.optionsList = optionsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_item_layout, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(optionsList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_player_name_tv)
        TextView optionNameTv;
        @BindView(R.id.dialog_player_cb)
        CheckBox optionSelectionCb;
        String optionName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.dialog_player_name_tv)
        public void setcheck() {

            // Tapping the label does not toggle the checkbox, so it is flipped here before the
            // shared selection logic runs.
            if (optionSelectionCb.isChecked()) {
                optionSelectionCb.setChecked(false);

            } else {
                optionSelectionCb.setChecked(true);
            }
            checkBoxClicked();
        }

        @OnClick(R.id.dialog_player_cb)
        public void checkBoxClicked() {
            // A tap on the checkbox has already toggled it before this runs, so isChecked is the
            // new state. Example: Bowled is checked and the user taps Caught. The Bowled box is
            // unchecked, selectedCheckBox becomes the Caught box, selectedOption becomes Caught,
            // and isBoundary is false.
            if (optionSelectionCb.isChecked()) {
                if (selectedCheckBox != null) {
                    // setChecked fires no click listener, so unchecking the old row does not
                    // re-enter this method.
                    selectedCheckBox.setChecked(false);
                }
                selectedCheckBox = optionSelectionCb;
                setSelectedOption(optionName);
                if (optionName.toLowerCase().equals("boundary")) {
                    setBoundary(true);
                } else {
                    setBoundary(false);
                }
            }
            // This is a separate check rather than an else. After the branch above the box is
            // still checked, so this part runs only when the tap unchecked it, and then nothing is
            // left chosen.
            if (!optionSelectionCb.isChecked()) {
                selectedCheckBox = null;
                setBoundary(false);
                setSelectedOption(null);
            }
        }

        public void bind(String item, int position) {
            this.optionName = item;
            optionNameTv.setText(item);
            // Rows are recycled, so the check state is set on every bind; a null item would throw
            // here.
            boolean selected = item.equals(selectedOption);
            optionSelectionCb.setChecked(selected);
            if (selected) {
                selectedCheckBox = optionSelectionCb;
            } else if (selectedCheckBox == optionSelectionCb) {
                selectedCheckBox = null;
            }
        }
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    // Maps the selected dismissal name to its numeric code, -1 if none matches
    public int getDismissalCode() {
        // Each test lowercases the name and needs an exact match. For example, Caught & Bowled
        // gives 13, Bowled with a trailing space gives -1, and no selection gives -1. Codes 2 and
        // 4 are never returned.
        int wicketCode = -1;
        if (selectedOption != null) {
            if (selectedOption.toLowerCase().equals("bowled")) {
                wicketCode = 1;
            } else if (selectedOption.toLowerCase().equals("caught")) {
                wicketCode = 3;
            } else if (selectedOption.toLowerCase().equals("hit the ball twice")) {
                wicketCode = 5;
            } else if (selectedOption.toLowerCase().equals("hit wicket")) {
                wicketCode = 6;
            } else if (selectedOption.toLowerCase().equals("leg before wicket")) {
                wicketCode = 7;
            } else if (selectedOption.toLowerCase().equals("obstructing the field")) {
                wicketCode = 8;
            } else if (selectedOption.toLowerCase().equals("run out")) {
                wicketCode = 9;
            } else if (selectedOption.toLowerCase().equals("stumped")) {
                wicketCode = 10;
            } else if (selectedOption.toLowerCase().equals("out before delivery")) {
                wicketCode = 11;
            } else if (selectedOption.toLowerCase().equals("caught behind")) {
                wicketCode = 12;
            } else if (selectedOption.toLowerCase().equals("caught & bowled")) {
                wicketCode = 13;
            } else if (selectedOption.toLowerCase().equals("retired out")) {
                wicketCode = 14;
            }
        }
        return wicketCode;
    }

    public boolean isBoundary() {
        return isBoundary;
    }

    public void setBoundary(boolean boundary) {
        isBoundary = boundary;
    }
}
