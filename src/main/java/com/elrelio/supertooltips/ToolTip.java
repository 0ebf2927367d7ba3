/*
 * Collects a tooltip's settings: each with method sets one value and returns this, so calls chain,
 * and the getters give the view what it draws.
 */
package com.elrelio.supertooltips;

import android.view.View;

/**
 * Describes a tooltip: its content view, background colour, shadow and how it appears.
 */
public class ToolTip {

    public enum AnimationType {
        FROM_MASTER_VIEW,
        FROM_TOP,
        NONE
    }

    private View contentView;
    /**
     * Opaque white in ARGB until withColor sets another.
     */
    private int color = 0xFFFFFFFF;
    private boolean shadow = true;
    /**
     * By default the tooltip grows out of its arrow at the anchor.
     */
    private AnimationType animationType = AnimationType.FROM_MASTER_VIEW;

    /**
     * A null view leaves the box empty, because ToolTipView adds no content then.
     */
    public ToolTip withContentView(View view) {
        this.contentView = view;
        return this;
    }

    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withShadow() {
        this.shadow = true;
        return this;
    }

    public ToolTip withoutShadow() {
        this.shadow = false;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public int getColor() {
        return color;
    }

    public boolean hasShadow() {
        return shadow;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
