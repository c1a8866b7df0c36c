package com.drasato.mlc.extras;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-act on list rows (attach with ItemTouchHelper): rows cannot be dragged, and a swipe in
 * one of the given directions is reported to the SwipeListener with the row's adapter position.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Told about a swiped row. Implementers override the callback they use; onSwiped passes the
     * swipe on to onItemSwiped by default.
     */
    public interface SwipeListener {
        default void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
            onItemSwiped(viewHolder, direction, position);
        }

        default void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        }
    }

    private final SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }
}
