/*
 * Fills an ExpandableListView from two structures: the ordered name list fixes group order and
 * headers, and the map turns each name into that group's rows. Every child lookup goes from
 * position to name, then from name to list. Headers use the platform's one-line expandable layout
 * and children its two-line list layout.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drasato.mlc.model.scorecard.Ball;

import java.util.HashMap;
import java.util.List;

/**
 * One group per inning name; its children are the balls filed under that name in
 * commentaryByInning. Both collections are the caller's own, read at bind time.
 */
public class CommentaryAdapter2 extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> inningNames;
    private final HashMap<String, List<Ball>> commentaryByInning;

    public CommentaryAdapter2(Context context, List<String> inningNames,
                              HashMap<String, List<Ball>> commentaryByInning) {
        this.context = context;
        this.inningNames = inningNames;
        this.commentaryByInning = commentaryByInning;
    }

    @Override
    public int getGroupCount() {
        // A null name list counts as no groups, so the list never asks for a position and the
        // direct indexing below is not reached.
        return inningNames == null ? 0 : inningNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A name with no map entry, or a null entry, counts as zero children, so the list never
        // calls getChild for that group.
        List<Ball> balls = commentaryByInning.get(inningNames.get(groupPosition));
        return balls == null ? 0 : balls.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return inningNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentaryByInning.get(inningNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header view is reused as is; only its text is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled child rows are reused, and both lines are overwritten below, so nothing
            // from the previous ball remains.
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The first line is the ball number, two spaces, then the two player names joined by " to
        // "; for ball number 4.3 it reads "4.3  " followed by those names. The second line is the
        // ball's message.
        Ball ball = (Ball) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(ball.getBallNumber() + "  " + ball.getAttacker() + " to " + ball.getStriker());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(ball.getMessage());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so child clicks reach the list's click handling.
        return true;
    }
}
