/*
 * Measures and draws pageCount filled circles of radius 4dp in one row, with one diameter of gap
 * between them, centred in the view, and paints only the dot at currentPage in activeColor.
 * Setting the count asks for a new layout because the width depends on it; the other setters only
 * redraw.
 */
package com.drasato.mlc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/** A row of page dots; the dot of the current page has the active colour. */
public class CircleIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    /**
     * ARGB values until the setters replace them with resolved resource colours.
     */
    private int activeColor = 0xFFFFFFFF;
    private int inactiveColor = 0xFF757575;

    public CircleIndicatorView(Context context) {
        super(context);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageIndicators(int count) {
        this.pageCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        // Not range-checked: a page outside 0..pageCount-1 leaves every dot inactive.
        this.currentPage = page;
        invalidate();
    }

    /** colorRes is a colour resource id. */
    public void setActiveIndicatorColor(int colorRes) {
        this.activeColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** colorRes is a colour resource id. */
    public void setInactiveIndicatorColor(int colorRes) {
        this.inactiveColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    private float radius() {
        // 4dp in pixels; on a screen of density 2, r is 8px.
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        // Dots plus gaps, each one diameter: 3 pages with r = 8 give 3*16 + 2*16 = 80px plus
        // padding; with 0 pages only the padding remains.
        int width = (int) (pageCount * 2 * r + Math.max(0, pageCount - 1) * 2 * r) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * r) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float total = pageCount * 2 * r + Math.max(0, pageCount - 1) * 2 * r;
        // Centres the row across the view, then adds r to reach the first dot's centre.
        float x = (getWidth() - total) / 2f + r;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, r, paint);
            // Centre-to-centre step of 4r: one dot diameter plus one gap of the same size.
            x += 4 * r;
        }
    }
}
