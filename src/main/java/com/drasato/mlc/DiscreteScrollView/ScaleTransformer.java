/*
 * Instances come only from Builder, which sets minScale and maxScale on one instance and returns
 * it from build. transformItem maps the item's clamped distance onto that range and scales around
 * the item's centre.
 */
package com.drasato.mlc.DiscreteScrollView;

import android.view.View;

/** Shrinks items as they move away from the centre, down to minScale one slot away. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;
    private float maxScale = 1f;

    private ScaleTransformer() {
    }

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        // With minScale 0.8 and position 0.5, closeness is 0.5 and scale is 0.8 + 0.2 × 0.5 = 0.9.
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        /**
         * build returns this same instance every time, so builder setters called after build
         * change transformers already handed out.
         */
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
