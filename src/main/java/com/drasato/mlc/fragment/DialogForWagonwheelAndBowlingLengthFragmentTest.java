/*
 * Shows a fixed pick list chosen by the title argument and posts the user's choice. The title
 * "Bowling Length" gives five bowling lengths, and "Scoring Area" gives nine scoring areas; each
 * entry is a label with an int value. newInstance puts the title into the arguments and onCreate
 * reads it back. onCreateView binds the views and fills the list, onResume attaches a linear
 * layout manager, and onViewCreated shows the title and wires the close row. OK posts the selected
 * value as a BowlingLengthEvent or an OversRequest, skip posts 0 only while nothing is selected,
 * and close always posts OversRequest(-1).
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
import com.drasato.mlc.match.model.TextResponse.TextItem;

import java.util.ArrayList;
import java.util.List;

public class DialogForWagonwheelAndBowlingLengthFragmentTest extends DialogFragment {


    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;
    /**
     * Replaced each time a populate method runs; OK and skip read its selected value and treat -1
     * as no selection.
     */
    DialogWagonwheelBowlingLengthAdapter adapter;

    LinearLayoutManager layoutManager;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    /**
     * Read from the arguments in onCreate and matched exactly against "Scoring Area" and "Bowling
     * Length", both to pick the list and to pick the event posted. It must be non-null before
     * loadItems, because equals is called on it; any other title leaves the adapter null.
     */
    String title;

    @BindView(R.id.close)
    LinearLayout close;

    public DialogForWagonwheelAndBowlingLengthFragmentTest() {
    }

    /**
     * Values run 1 to 5 in display order, so choosing "Good" posts 4. With no context it returns
     * early, because the adapter needs one, and any earlier adapter stays in place.
     */
    private void populateBowlingLengths() {

        if (getContext() == null) {
            return;
        }

        List<TextItem> textItems = new ArrayList<>();

        TextItem item1 = new TextItem("Full Toss", 1);
        textItems.add(item1);

        TextItem item2 = new TextItem("Yorker", 2);
        textItems.add(item2);

        TextItem item3 = new TextItem("Full", 3);
        textItems.add(item3);

        TextItem item4 = new TextItem("Good", 4);
        textItems.add(item4);

        TextItem item5 = new TextItem("Short", 5);
        textItems.add(item5);

        adapter = new DialogWagonwheelBowlingLengthAdapter(getContext(), textItems);
        this.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Eight areas valued 1 to 8, then "None" valued 0 last. Choosing "None" therefore posts the
     * same 0 that skip posts.
     */
    private void populateScoringAreas() {

        if (getContext() == null) {
            return;
        }

        List<TextItem> textItems = new ArrayList<>();

        TextItem item1 = new TextItem("Third Man", 1);
        textItems.add(item1);

        TextItem item2 = new TextItem("Point", 2);
        textItems.add(item2);

        TextItem item3 = new TextItem("Cover", 3);
        textItems.add(item3);

        TextItem item4 = new TextItem("Long Off", 4);
        textItems.add(item4);

        TextItem item5 = new TextItem("Fine Leg", 5);
        textItems.add(item5);

        TextItem item6 = new TextItem("Square Leg", 6);
        textItems.add(item6);

        TextItem item7 = new TextItem("Mid Wicket", 7);
        textItems.add(item7);


        TextItem item8 = new TextItem("Long On", 8);
        textItems.add(item8);

        TextItem item9 = new TextItem("None", 0);
        textItems.add(item9);



        adapter = new DialogWagonwheelBowlingLengthAdapter(getContext(), textItems);
        this.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The title travels in the arguments Bundle, which the framework restores when the fragment is
     * recreated, rather than through a constructor parameter.
     */
    public static DialogForWagonwheelAndBowlingLengthFragmentTest newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("title", title);


        DialogForWagonwheelAndBowlingLengthFragmentTest fragment = new DialogForWagonwheelAndBowlingLengthFragmentTest();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window title is removed; the layout's own dialogtitle view shows the title instead.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * Only the two exact titles load anything; for any other title the recycler view keeps no
     * adapter.
     */
    public void loadItems() {

        if (title.equals("Scoring Area")) {
            populateScoringAreas();
        } else if (title.equals("Bowling Length")) {
            populateBowlingLengths();
        }
    }

    /**
     * With a selection it posts and dismisses; with -1 the dialog stays open. Example: picking
     * "Cover" under "Scoring Area" posts OversRequest(3).
     */
    @OnClick(R.id.dialog_ok_btn)
    public void okButtonPressed() {
        if (title.equals("Bowling Length")) {
            if (adapter != null) {
                // An empty branch means a press with no selection has no effect, and the user must
                // choose an item, skip or close.
                if (adapter.getSelectedValue() == -1) {

                } else {


                    BowlingLengthEvent event = new BowlingLengthEvent(adapter.getSelectedValue());
                    EventBusHelper.post(event);

                    dismiss();
                }
            }
        }
        else if (title.equals("Scoring Area")) {
            if (adapter != null) {
                if (adapter.getSelectedValue() == -1) {

                } else {


                    OversRequest request = new OversRequest(adapter.getSelectedValue());
                    EventBusHelper.post(request);



                    dismiss();
                }
            }
        }
    }


    /**
     * Skip acts only while nothing is selected, posting value 0. Once an item is chosen, skip does
     * nothing and only OK or close can end the dialog.
     */
    @OnClick(R.id.dialog_skip_btn)
    public void skipButtonPressed() {


        if (title.equals("Bowling Length")) {
            if (adapter != null) {
                if (adapter.getSelectedValue() == -1) {



                    BowlingLengthEvent event = new BowlingLengthEvent(0);
                    EventBusHelper.post(event);
                    dismiss();
                }
            }
        }
        else if (title.equals("Scoring Area")) {
            if (adapter != null) {
                if (adapter.getSelectedValue() == -1) {


                    OversRequest request = new OversRequest(0);
                    EventBusHelper.post(request);



                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!= null) {

            title = getArguments().getString("title");



        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back presses and outside taps do not dismiss, so the dialog ends only through OK, skip
        // or close, and each of those posts an event first.
        setCancelable(false);

        View view = inflater.inflate(R.layout.fragment_dialog_for_wagonwheel_bowlinglength, container, false);

        ButterKnife.bind(this, view);
        // Runs after binding because the populate methods use recyclerView; the layout manager is
        // attached later, in onResume.
        loadItems();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh manager is created on every resume and replaces the previous one.
        layoutManager = new LinearLayoutManager(getContext());

        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogtitle.setText(title);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted for both titles, including "Bowling Length", so the close row always
                // produces an OversRequest rather than a BowlingLengthEvent.
                OversRequest request = new OversRequest(-1);
                EventBusHelper.post(request);



                dismiss();
            }
        });
    }
}
