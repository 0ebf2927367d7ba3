/*
 * Snapshot of the TabletHeader styled attributes, copied out of a TypedArray so the array can be
 * recycled at once and the values handed to TabletHeader.applyAttributes.
 */
package nl.talvenix.app.ui.views;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import nl.talvenix.app.R;

final class TabletHeaderAttributes {
    Drawable bannerBackground;
    String bannerTitle;
    String bannerDescription;

    Drawable primaryIcon;
    String primaryText;
    String secondaryText;

    Drawable tertiaryIcon;
    String tertiaryText;

    boolean bottomArrowVisible;

    static TabletHeaderAttributes fromTypedArray(TypedArray typedArray) {
        // The finally block recycles the array even if reading an attribute throws, so the caller
        // must not use the array afterwards.
        try {
            return new TabletHeaderAttributes(typedArray);
        } finally {
            typedArray.recycle();
        }
    }

    private TabletHeaderAttributes(TypedArray attributes) {
        bannerBackground = attributes.getDrawable(R.styleable.TabletHeader_bannerBackground);
        bannerTitle = attributes.getString(R.styleable.TabletHeader_bannerTitle);
        bannerDescription = attributes.getString(R.styleable.TabletHeader_bannerDescription);

        primaryIcon = attributes.getDrawable(R.styleable.TabletHeader_primaryIcon);
        primaryText = attributes.getString(R.styleable.TabletHeader_primaryText);
        secondaryText = attributes.getString(R.styleable.TabletHeader_secondaryText);

        tertiaryIcon = attributes.getDrawable(R.styleable.TabletHeader_tertiaryIcon);
        tertiaryText = attributes.getString(R.styleable.TabletHeader_tertiaryText);

        // Unset strings and drawables come back null, while the bottom arrow defaults to hidden
        // when the attribute is absent.
        bottomArrowVisible = attributes.getBoolean(R.styleable.TabletHeader_bottomArrowVisible, false);
    }
}
