/*
 * Shows a non-cancellable dialog for picking one option, either a bowling length or a scoring
 * area, as chosen by the "title" argument. The option list is filled when the view is created, and
 * the layout manager is attached on resume. OK posts the selected value, as a BowlingLengthEvent
 * for lengths and an OversRequest for areas. Skip posts 0 when nothing is selected, and the close
 * control posts OversRequest(-1) whatever the title. Each of these posts first, then dismisses the
 * dialog.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.DialogWagonwheelBowlingLengthAdapter;
import com.drasato.mlc.events.BowlingLengthEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.OversRequest;
import com.drasato.mlc.match.model.TextResponse;

import java.util.ArrayList;
import java.util.List;

public class DialogForWagonwheelAndBowlingLengthFragment extends DialogFragment {

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    @BindView(R.id.feedback_recyClerView)
    RecyclerView recyclerView;

    @BindView(R.id.cancel_dialog)
    LinearLayout close;

    DialogWagonwheelBowlingLengthAdapter optionsAdapter;

    LinearLayoutManager layoutManager;

    /**
     * Must come from the arguments; populateOptions and the button handlers call equals on it, so
     * a missing title throws.
     */
    String title;

    public DialogForWagonwheelAndBowlingLengthFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and taps outside don't close the dialog; only OK, Skip or the close control
        // do.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragment_dialog_for_wagonwheel_bowlinglength, container, false);
        ButterKnife.bind(this, view);
        populateOptions();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            title = getArguments().getString("title");

    }

    public void populateOptions() {

        // Any other title fills no list and leaves optionsAdapter null, so OK and Skip do nothing.
        if (title.equals("Bowling Length")) {

            populateBowlingLengths();
        } else if (title.equals("Scoring Area")) {
            populateScoringAreas();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogtitle.setText(title);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts -1 regardless of the title, so a bowling-length dialog closed this way
                // also sends an OversRequest.
                EventBusHelper.post(new OversRequest(-1));
                dismiss();
            }
        });
    }

    private void populateBowlingLengths() {
        if (getContext() == null)
            return;

        List<TextResponse.TextItem> list = new ArrayList<>();

        // Each option carries the number posted when it is chosen: 1 to 5 here.
        list.add(new TextResponse.TextItem("Full Toss", 1));
        list.add(new TextResponse.TextItem("Yorker", 2));
        list.add(new TextResponse.TextItem("Full", 3));
        list.add(new TextResponse.TextItem("Good", 4));
        list.add(new TextResponse.TextItem("Short", 5));

        optionsAdapter = new DialogWagonwheelBowlingLengthAdapter(getContext(), list);
        recyclerView.setAdapter(optionsAdapter);
        optionsAdapter.notifyDataSetChanged();
    }

    private void populateScoringAreas() {

        if (getContext() == null)
            return;

        List<TextResponse.TextItem> list = new ArrayList<>();

        list.add(new TextResponse.TextItem("Third Man", 1));
        list.add(new TextResponse.TextItem("Point", 2));
        list.add(new TextResponse.TextItem("Cover", 3));
        list.add(new TextResponse.TextItem("Long Off", 4));
        list.add(new TextResponse.TextItem("Fine Leg", 5));
        list.add(new TextResponse.TextItem("Square Leg", 6));
        list.add(new TextResponse.TextItem("Mid Wicket", 7));
        list.add(new TextResponse.TextItem("Long On", 8));
        list.add(new TextResponse.TextItem("Deep Cover", 9));
        list.add(new TextResponse.TextItem("Mid Off", 10));
        list.add(new TextResponse.TextItem("Mid On", 11));
        list.add(new TextResponse.TextItem("Gully", 12));
        list.add(new TextResponse.TextItem("Short Fine Leg", 13));
        list.add(new TextResponse.TextItem("Deep Square Leg", 14));
        list.add(new TextResponse.TextItem("Deep Mid Wicket", 15));
        // "None" carries 0, the same value Skip posts.
        list.add(new TextResponse.TextItem("None", 0));


        optionsAdapter = new DialogWagonwheelBowlingLengthAdapter(getContext(), list);
        recyclerView.setAdapter(optionsAdapter);
        optionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter was set in onCreateView; rows appear once this layout manager is attached,
        // and a new one is attached on each resume.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.okButton)
    public void okButtonPressed() {

        if (title.equals("Bowling Length")) {
            // A getSelectedValue of -1 means nothing is picked; then OK does nothing and the
            // dialog stays open.
            if (optionsAdapter != null && optionsAdapter.getSelectedValue() != -1) {
                EventBusHelper.post(new BowlingLengthEvent(optionsAdapter.getSelectedValue()));
                dismiss();
            }
        } else if (title.equals("Scoring Area")) {
            if (optionsAdapter != null && optionsAdapter.getSelectedValue() != -1) {
                EventBusHelper.post(new OversRequest(optionsAdapter.getSelectedValue()));
                dismiss();
            }
        }
    }

    @OnClick(R.id.skipButton)
    public void skipButtonPressed() {
        if (title.equals("Bowling Length")) {
            // Skip acts only while nothing is picked; once an option is selected, only OK or the
            // close control ends the dialog.
            if (optionsAdapter != null && optionsAdapter.getSelectedValue() == -1) {
                EventBusHelper.post(new BowlingLengthEvent(0));
                dismiss();
            }
        } else if (title.equals("Scoring Area")) {
            if (optionsAdapter != null && optionsAdapter.getSelectedValue() == -1) {
                EventBusHelper.post(new OversRequest(0));
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window's content is set, and at this point the dialog
        // has no content yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
