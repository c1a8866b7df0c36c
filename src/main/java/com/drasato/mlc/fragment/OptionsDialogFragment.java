/*
 * Shows a titled dialog listing string options and reports the user's pick to the rest of the app
 * over the event bus. newInstance stores the title and options in arguments, onCreate reads them
 * back, onCreateView builds the list adapter from them, and onViewCreated sets the title and wires
 * the close control. When the title is "Out Type", the close control is made visible and the OK
 * check also requires a wicket type or a boundary. A valid choice is posted as a PositionFlag,
 * after which the dialog dismisses itself.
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.OptionsDialogFragmentAdapter;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.PositionFlag;

import java.util.ArrayList;
import java.util.List;

public class OptionsDialogFragment extends DialogFragment {
    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    OptionsDialogFragmentAdapter adapter;
    List<String> options;

    @BindView(R.id.close)
    LinearLayout close;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    String title = null;

    public static OptionsDialogFragment newInstance(String title, List<String> options) {
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putStringArrayList("options", (ArrayList<String>) options);
        args.putString("title", title);
        OptionsDialogFragment fragment = new OptionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's own title bar, since the title is shown in dialogtitle inside the
        // layout. requestFeature must be called before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.options = getArguments().getStringArrayList("options");
            this.title = getArguments().getString("title");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_options_dialog, container, false);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built after onCreate, so options already holds the list taken from the
        // arguments.
        setupAdapter();

        return rootView;
    }

    public void setupAdapter() {
        adapter = new OptionsDialogFragmentAdapter(getContext(), this.options);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setDialogTitle(String titletext) {
        dialogtitle.setText(titletext);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDialogTitle(title);
        // Only the "Out Type" dialog makes the close control visible, but the click listener below
        // is attached for every title.
        if (title.equalsIgnoreCase("Out Type")) {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @OnClick
    public void okButtonPressed() {
        // A choice must pass both checks in turn. For "Out Type", a dismissal code of -1 with no
        // boundary triggers the wicket prompt. For any title, a null selected option triggers the
        // runs prompt. Only a choice passing both is posted and the dialog closed, so event
        // listeners never receive an empty pick.
        if (adapter.getDismissalCode() == -1 && !adapter.isBoundary() && title.equals("Out Type")) {
            Toast.makeText(getActivity(), "Please select wicket type", Toast.LENGTH_SHORT).show();
        } else if (adapter.getSelectedOption() == null) {
            Toast.makeText(getActivity(), "Please select runs type", Toast.LENGTH_SHORT).show();

        } else {
            EventBusHelper.post(new PositionFlag(adapter.isBoundary(), adapter.getDismissalCode()));
            dismiss();
        }
    }

}
