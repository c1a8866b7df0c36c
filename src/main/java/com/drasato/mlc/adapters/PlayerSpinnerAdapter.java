/*
 * Shows a list of SelectablePlayer objects in a Spinner, putting each player's name into one
 * TextView of the given layout. The closed spinner and its drop-down both go through
 * createItemView, so the two always look alike.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.data.remote.player.SelectablePlayer;

import java.util.List;

public class PlayerSpinnerAdapter extends ArrayAdapter<SelectablePlayer> {
    private Context mContext;
    private LayoutInflater mInflater;
    private int mResource;
    private List<SelectablePlayer> players;

    public PlayerSpinnerAdapter(Context context, int resource, List<SelectablePlayer> objects) {
        // Text view id 0 is passed because both view methods are overridden and fill in the text
        // themselves.
        super(context, resource, 0, objects);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mResource = resource;
        this.players = objects;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused. The layout must
        // contain listTextViewSpinner, or the setText below throws.
        final View view = mInflater.inflate(this.mResource, parent, false);

        final TextView offTextView = view.findViewById(R.id.listTextViewSpinner);
        offTextView.setText(players.get(position).getName());

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
}
