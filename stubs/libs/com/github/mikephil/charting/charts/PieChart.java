// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 3.0.x, not served by any
// registry): a View that draws its data set's slices on a Canvas (with the hole, centre text, slice
// labels, values and legend), animates them in, turns by drag, and reports tapped slices.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Extends View directly, unlike MPAndroidChart, where PieChart descends from Chart, which is a
 * ViewGroup.
 */
public class PieChart extends View {
    private ChartData<IPieDataSet> data;
    /**
     * The description is stored but never drawn, unlike MPAndroidChart, which paints an enabled
     * description's text in a corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;

    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float rotationAngle = 270f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint entryLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint legendPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // geometry of the last draw, used for taps
    private final RectF circleBox = new RectF();
    private float radius;
    private float[] sliceStartAngles = new float[0];
    private float[] sliceSweepAngles = new float[0];

    // touch state
    private float downX, downY, lastTouchAngle;
    private boolean dragging;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(dp(12f));
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(Color.WHITE);
        entryLabelPaint.setTextSize(dp(13f));
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setColor(Color.BLACK);
        legendPaint.setTextSize(dp(11f));
        spacePaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ----- data -----

    public void setData(ChartData<IPieDataSet> data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public ChartData<IPieDataSet> getData() {
        return data;
    }

    public void clear() {
        setData(null);
    }

    private IPieDataSet dataSet() {
        return data != null && data.getDataSetCount() > 0 ? data.getDataSets().get(0) : null;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    // ----- appearance -----

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The clamp matches MPAndroidChart's, but the value is only stored. This stub has no fling
        // after a drag, whereas MPAndroidChart keeps the pie turning and slows it by this
        // coefficient.
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setCenterText(CharSequence text) {
        centerText = text != null ? text : "";
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelPaint.setColor(color);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelPaint.setTypeface(typeface);
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelPaint.setTextSize(dp(size));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Highlights the slices given (for a pie: the first one's x is the slice index); null clears. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept, unlike MPAndroidChart, which keeps every highlight it
        // is given.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the slices in over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        phaseY = 1f;
        super.onDetachedFromWindow();
    }

    // ----- drawing -----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = dataSet();
        float total = 0f;
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (set == null || total <= 0f) {
            TextPaint empty = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            empty.setColor(Color.rgb(247, 189, 51));
            empty.setTextSize(dp(12f));
            empty.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, empty);
            return;
        }

        RectF content = new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        RectF legendBox = legend.isEnabled() ? layoutLegend(set, content) : null;

        float shift = dp(set.getSelectionShift());
        radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f - shift);
        float cx = content.centerX();
        float cy = content.centerY();
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int count = set.getEntryCount();
        sliceStartAngles = new float[count];
        sliceSweepAngles = new float[count];
        float angle = rotationAngle;
        int highlighted = highlight != null ? (int) highlight.getX() : -1;
        for (int i = 0; i < count; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            sliceStartAngles[i] = angle;
            sliceSweepAngles[i] = sweep;
            if (sweep > 0f) {
                RectF box = circleBox;
                if (i == highlighted) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    box = new RectF(circleBox);
                    box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
                }
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(box, angle, sweep, true, slicePaint);
            }
            angle += sweep;
        }

        float sliceSpace = dp(set.getSliceSpace());
        // Gaps between slices are drawn as strokes in the hole colour on top of the slices, unlike
        // MPAndroidChart, which cuts the gaps out of the slice shapes so the background shows
        // through.
        if (sliceSpace > 0f && count > 1) {
            spacePaint.setColor(holeColor);
            spacePaint.setStrokeWidth(sliceSpace);
            for (int i = 0; i < count; i++) {
                double a = Math.toRadians(sliceStartAngles[i]);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (radius + shift),
                        cy + (float) Math.sin(a) * (radius + shift), spacePaint);
            }
        }

        if (drawHole) {
            if (transparentCircleRadiusPercent > holeRadiusPercent) {
                holePaint.setColor(transparentCircleColor);
                holePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, holePaint);
            }
            holePaint.setColor(holeColor);
            holePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        }

        if (drawHole && drawCenterText && centerText.length() > 0) {
            // The centre text is split only at line breaks and is never wrapped to the hole's
            // width, unlike MPAndroidChart, which lays the text out inside a box within the hole.
            String[] lines = centerText.toString().split("\n");
            float lineHeight = centerTextPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (centerTextPaint.ascent() + centerTextPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, centerTextPaint);
                y += lineHeight;
            }
        }

        drawSliceTexts(canvas, set, total, cx, cy);
        if (legendBox != null) drawLegend(canvas, set, legendBox);
    }

    private void drawSliceTexts(Canvas canvas, IPieDataSet set, float total, float cx, float cy) {
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setTypeface(data.getValueTypeface());
        IValueFormatter formatter = data.getValueFormatter();
        // With a hole, this gives the same radius as MPAndroidChart: halfway across the ring.
        // Without a hole, the texts sit at 0.7 of the radius, where MPAndroidChart places them at
        // 0.64.
        float labelRadius = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (sliceSweepAngles[i] <= 0f) continue;
            PieEntry entry = set.getEntryForIndex(i);
            double mid = Math.toRadians(sliceStartAngles[i] + sliceSweepAngles[i] / 2f);
            float x = cx + (float) Math.cos(mid) * labelRadius;
            float y = cy + (float) Math.sin(mid) * labelRadius;
            float value = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
            String valueText = formatter != null ? formatter.getFormattedValue(value, entry, 0) : String.valueOf(value);
            String label = entry.getLabel();
            if (label != null && !label.isEmpty()) {
                // The label is drawn above the value, unlike MPAndroidChart's renderer, which
                // draws the value first and the entry label one line below it. Both texts are
                // always drawn here, with no switch to turn labels or values off.
                canvas.drawText(label, x, y, entryLabelPaint);
                canvas.drawText(valueText, x, y + valuePaint.getFontSpacing(), valuePaint);
            } else {
                canvas.drawText(valueText, x, y, valuePaint);
            }
        }
    }

    /** Reserves room for the legend in the content box (unless drawn inside) and returns its box. */
    private RectF layoutLegend(IPieDataSet set, RectF content) {
        float form = dp(8f);
        float formGap = dp(5f);
        float xSpace = dp(legend.getXEntrySpace());
        float ySpace = dp(legend.getYEntrySpace());
        float lineHeight = Math.max(form, legendPaint.getFontSpacing());
        float itemsWidth = 0f;
        float widest = 0f;
        int count = set.getEntryCount();
        for (int i = 0; i < count; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            float w = form + formGap + (label != null ? legendPaint.measureText(label) : 0f);
            widest = Math.max(widest, w);
            itemsWidth += w + (i > 0 ? xSpace : 0f);
        }
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = vertical ? widest : itemsWidth;
        float height = vertical ? count * lineHeight + Math.max(0, count - 1) * ySpace : lineHeight;
        float xOffset = dp(legend.getXOffset());
        float yOffset = dp(legend.getYOffset());

        float left;
        switch (legend.getHorizontalAlignment()) {
            case LEFT:
                left = content.left + xOffset;
                break;
            case RIGHT:
                left = content.right - xOffset - width;
                break;
            default:
                left = content.centerX() - width / 2f;
                break;
        }
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = content.top + yOffset;
                break;
            case BOTTOM:
                top = content.bottom - yOffset - height;
                break;
            default:
                top = content.centerY() - height / 2f;
                break;
        }
        RectF box = new RectF(left, top, left + width, top + height);
        if (!legend.isDrawInsideEnabled()) {
            if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right = box.left - xOffset;
            } else if (vertical && legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                content.left = box.right + xOffset;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                content.top = box.bottom + yOffset;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                content.bottom = box.top - yOffset;
            }
        }
        return box;
    }

    private void drawLegend(Canvas canvas, IPieDataSet set, RectF box) {
        float form = dp(8f);
        float formGap = dp(5f);
        float xSpace = dp(legend.getXEntrySpace());
        float ySpace = dp(legend.getYEntrySpace());
        float lineHeight = Math.max(form, legendPaint.getFontSpacing());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float x = box.left;
        float y = box.top;
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            formPaint.setColor(set.getColor(i));
            float formTop = y + (lineHeight - form) / 2f;
            canvas.drawRect(x, formTop, x + form, formTop + form, formPaint);
            float textY = y + lineHeight / 2f - (legendPaint.ascent() + legendPaint.descent()) / 2f;
            if (label != null) canvas.drawText(label, x + form + formGap, textY, legendPaint);
            if (vertical) {
                y += lineHeight + ySpace;
            } else {
                x += form + formGap + (label != null ? legendPaint.measureText(label) : 0f) + xSpace;
            }
        }
    }

    // ----- touch -----

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - circleBox.centerY(), x - circleBox.centerX()));
        return (float) ((angle + 360.0) % 360.0);
    }

    private int sliceAt(float x, float y) {
        float dx = x - circleBox.centerX();
        float dy = y - circleBox.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) return -1;
        float angle = angleOf(x, y);
        for (int i = 0; i < sliceStartAngles.length; i++) {
            float start = ((sliceStartAngles[i] % 360f) + 360f) % 360f;
            float offset = ((angle - start) % 360f + 360f) % 360f;
            if (offset < sliceSweepAngles[i]) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataSet() == null) return super.onTouchEvent(event);
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = angleOf(downX, downY);
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && rotationEnabled) {
                    float angle = angleOf(event.getX(), event.getY());
                    setRotationAngle(rotationAngle + angle - lastTouchAngle);
                    lastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    if (highlightPerTap) onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        int index = sliceAt(x, y);
        boolean same = highlight != null && (int) highlight.getX() == index;
        if (index < 0 || same) {
            highlight = null;
            invalidate();
            if (selectionListener != null) selectionListener.onNothingSelected();
            return;
        }
        PieEntry entry = dataSet().getEntryForIndex(index);
        highlight = new Highlight(index, entry.getValue(), 0);
        invalidate();
        if (selectionListener != null) selectionListener.onValueSelected(entry, highlight);
    }
}
