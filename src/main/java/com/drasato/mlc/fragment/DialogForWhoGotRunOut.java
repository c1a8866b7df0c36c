/*
 * Lets the user choose, from a list the caller supplies, which player got out, and posts a
 * RetryCounter event with that player's id. The list travels through the arguments bundle as
 * parcelables, is read back in onCreate, and is shown by loadPlayers after onCreateView binds the
 * views. The dialog cannot be cancelled. The close control instead posts a DialogClosedEvent
 * before dismissing, so subscribers learn it ended without a choice.
 */
package com.drasato.mlc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.DialogRecyclerViewAdapter;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.events.DialogClosedEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.RetryCounter;

import java.util.ArrayList;
import java.util.List;

public class DialogForWhoGotRunOut extends DialogFragment {
    String title;

    LinearLayoutManager layoutManager;

    DialogRecyclerViewAdapter adapter;

    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;

    List<SelectablePlayer> players;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    @BindView(R.id.close)
    LinearLayout close;

    public static DialogForWhoGotRunOut newInstance(String title, List<SelectablePlayer> players) {
        Bundle args = new Bundle();
        args.putString("title", title);
        // The cast needs the caller's list to be an ArrayList, otherwise it throws
        // ClassCastException. A null list is stored as null and leaves the dialog empty.
        args.putParcelableArrayList("player_list", (ArrayList<? extends Parcelable>) players);
        DialogForWhoGotRunOut fragment = new DialogForWhoGotRunOut();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /**
     * Without a supplied list this does nothing, so adapter stays null and OK only shows the
     * toast.
     */
    public void loadPlayers() {

        if (players != null) {
            adapter = new DialogRecyclerViewAdapter(getContext(), players);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.dialog_ok_btn)
    public void okButtonPressed() {
        if (title.equals(getString(R.string.which_player_got_out_string))) {
            if (adapter != null && adapter.getSelectedId() != -1) {

                EventBusHelper.post(new RetryCounter(adapter.getSelectedId()));
                dismiss();
            } else {
                Toast.makeText(getContext(), "Please select a player", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            players = getArguments().getParcelableArrayList("player_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches are ignored, so only a valid OK press or the close
        // control ends the dialog.
        setCancelable(false);

        View root = inflater.inflate(R.layout.oldfragment_dialog_for_yet_to_play_players, container, false);
        ButterKnife.bind(this, root);

        // Must follow ButterKnife.bind, since it sets the adapter on recyclerView.
        loadPlayers();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogtitle.setText(title);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before dismissing, so subscribers hear about the close even though no
                // player was chosen.
                EventBusHelper.post(new DialogClosedEvent());
                DialogForWhoGotRunOut.this.dismiss();
            }
        });
    }
}
