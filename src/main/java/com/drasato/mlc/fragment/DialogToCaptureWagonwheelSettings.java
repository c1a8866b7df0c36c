/*
 * Lets the user choose one of three wagon wheel modes and saves the choice. newInstance packs a
 * title and the current setting as a string, and onCreate parses that into initialPosition.
 * onCreateView inflates and binds the list layout and fills the adapter from loadSettings;
 * onViewCreated sets the title and close action, and onResume attaches the layout manager. On OK
 * the adapter's selected value is stored through UserSession and the dialog closes.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.adapters.WagonWheelSettingsAdapter;
import com.drasato.mlc.match.model.TextResponse;
import com.drasato.mlc.prefs.UserSession;

import java.util.ArrayList;
import java.util.List;

public class DialogToCaptureWagonwheelSettings extends DialogFragment {


  @BindView(R.id.close)
    LinearLayout close;

    @BindView(R.id.dialogtitle)
    TextView dialogtitle;

    /**
     * Parsed from the position argument and handed to the adapter as its starting choice.
     */
    int initialPosition;
  String title;

    @BindView(R.id.dialog_simple_list_rv)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

  WagonWheelSettingsAdapter wagonWheelAdapter;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }


    public static DialogToCaptureWagonwheelSettings newInstance(String title, String position) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("wagonwheel_setting_position", position);
        DialogToCaptureWagonwheelSettings fragment = new DialogToCaptureWagonwheelSettings();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            title = (getArguments().getString("title"));
          // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so the
          // position must be numeric text such as "2".
          initialPosition = Integer.parseInt(getArguments().getString("wagonwheel_setting_position"));

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it; only OK with a choice, or close, does.
        setCancelable(false);

        // Reuses the yet-to-play players layout, which supplies the close, title, list and OK
        // views bound here.
        View view = inflater.inflate(R.layout.fragment_dialog_for_yet_to_play_players, container, false);
        ButterKnife.bind(this, view);
        loadSettings();

        return view;
    }

  /**
   * Returns early when detached; otherwise builds a fixed list whose values 1 to 3 are what OK
   * saves.
   */
  public void loadSettings() {

    if (getContext() == null) {
      return;
    }

    List<TextResponse.TextItem> textItems = new ArrayList<>();
    textItems.add(new TextResponse.TextItem("Disable", 1));
    textItems.add(new TextResponse.TextItem("Enable For All", 2));
    textItems.add(new TextResponse.TextItem("Enable for 4s & 6s", 3));

    wagonWheelAdapter = new WagonWheelSettingsAdapter(getContext(), textItems, initialPosition);
    recyclerView.setAdapter(wagonWheelAdapter);
    wagonWheelAdapter.notifyDataSetChanged();

  }

    /**
     * The layout manager is attached after onCreateView has set the adapter; RecyclerView lays out
     * nothing until it has one.
     */
    @Override
    public void onResume() {
        super.onResume();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialogtitle.setText(title);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogToCaptureWagonwheelSettings.this.dismiss();
            }
        });

    }

    @OnClick(R.id.dialog_ok_btn)

    public void okButtonPressed() {


      // Nothing is saved while no option is selected (-1), and the dialog stays open.
      if (getContext() == null || wagonWheelAdapter == null || wagonWheelAdapter.getSelectedValue() == -1) {
        return;
      }

      // Saved as text, for example "3" for "Enable for 4s & 6s".
      UserSession.saveWagonWheelSetting(getContext(), String.valueOf(wagonWheelAdapter.getSelectedValue()));
      dismiss();

    }

}
