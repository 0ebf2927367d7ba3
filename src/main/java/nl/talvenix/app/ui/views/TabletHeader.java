/*
 * Compound header view that inflates its own layout, binds its child views through ButterKnife,
 * then reads the TabletHeader XML attributes into a TabletHeaderAttributes snapshot. Each value
 * goes through the same setters that code can call later. The description and the primary text
 * area are shown alternately: any setter that changes either text reruns
 * updateDescriptionVisibility, which shows the description when it has text and otherwise shows
 * the text container. The secondary and tertiary rows disappear when their text is empty.
 */
package nl.talvenix.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;

public class TabletHeader extends LinearLayout {

    ImageView bannerBackground;

    CustomTalvenixTextView bannerTitle;

    CustomTalvenixTextView bannerDescription;

    View textContainer;

    ImageView primaryIcon;

    CustomTalvenixTextView primaryText;

    CustomTalvenixTextView secondaryText;

    LinearLayout tertiaryContainer;

    ImageView tertiaryIcon;

    CustomTalvenixTextView tertiaryText;

    View bottomArrow;

    public TabletHeader(Context context) {
        this(context, null);
    }

    public TabletHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabletHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pension_details_header, this);
        // Binding precedes attribute handling because every setter dereferences the bound child
        // fields.
        ButterKnife.bind(this);

        // attrs is null when the view is built through the one-argument constructor; values then
        // come only from the theme and defStyleAttr, and unset strings read as null.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TabletHeader, defStyleAttr,0);

        TabletHeaderAttributes attributes = TabletHeaderAttributes.fromTypedArray(a);
        applyAttributes(attributes);
    }

    /**
     * Public so callers can reapply a full set. The description is set before the primary text and
     * both trigger the visibility update, so the final state depends only on whether the
     * description is empty.
     */
    public void applyAttributes(TabletHeaderAttributes attributes) {
        setBannerTitle(attributes.bannerTitle);
        setBannerBackground(attributes.bannerBackground);
        setBannerDescription(attributes.bannerDescription);
        setPrimaryIcon(attributes.primaryIcon);
        setPrimaryText(attributes.primaryText);
        setSecondaryText(attributes.secondaryText);
        setTertiaryIcon(attributes.tertiaryIcon);
        setTertiaryText(attributes.tertiaryText);
        setBottomArrowVisible(attributes.bottomArrowVisible);
    }


    public void setBannerTitle(CharSequence title) {
        getBannerTitle().setText(title);
    }

    public void setBannerTitle(int stringId) {
        // getText keeps any styling from the string resource, unlike getString.
        setBannerTitle(getContext().getText(stringId));
    }

    private CustomTalvenixTextView getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerBackground(Drawable drawable) {
        getBannerBackground().setImageDrawable(drawable);
    }

    public void setBannerDescription(CharSequence description){
        bannerDescription.setText(description);
        updateDescriptionVisibility();
    }

    public void setBannerBackground(int drawableId) {
        setBannerBackground(ContextCompat.getDrawable(getContext(), drawableId));
    }

    public void setBannerDescription(int stringId) {
        setBannerDescription(getContext().getText(stringId));
    }

    private ImageView getBannerBackground() {
        return bannerBackground;
    }

    private CustomTalvenixTextView getBannerDescription() {
        return bannerDescription;
    }

    private void setPrimaryIcon(Drawable drawable) {
        getPrimaryIcon().setImageDrawable(drawable);
    }

    private ImageView getPrimaryIcon() {
        return primaryIcon;
    }

    public void setPrimaryText(CharSequence text) {
        getPrimaryText().setText(text);
        updateDescriptionVisibility();
    }

    private CustomTalvenixTextView getPrimaryText() {
        return primaryText;
    }

    public void setSecondaryText(CharSequence text) {
        // Empty or null text hides the row without clearing its old text, so showing the row again
        // requires passing new text.
        if (!TextUtils.isEmpty(text)) {
            getSecondaryText().setVisibility(View.VISIBLE);
            getSecondaryText().setText(text);
        } else {
            getSecondaryText().setVisibility(View.GONE);
        }
    }

    private CustomTalvenixTextView getSecondaryText() {
        return secondaryText;
    }

    private void setTertiaryIcon(Drawable drawable) {
        getTertiaryIcon().setImageDrawable(drawable);
    }

    private ImageView getTertiaryIcon() {
        return tertiaryIcon;
    }

    public void setTertiaryText(CharSequence text) {
        // For empty text the whole tertiary container is hidden, icon included, and any click
        // listener set on it stays attached.
        if (!TextUtils.isEmpty(text)) {
            getTertiaryText().setText(text);
            getTertiaryContainer().setVisibility(View.VISIBLE);
        } else {
            getTertiaryContainer().setVisibility(View.GONE);
        }
    }

    public void setTertiaryClickListener(OnClickListener listener) {
        getTertiaryContainer().setOnClickListener(listener);
    }

    private LinearLayout getTertiaryContainer() {
        return tertiaryContainer;
    }

    private CustomTalvenixTextView getTertiaryText() {
        return tertiaryText;
    }

    /**
     * Private, so the arrow can only be set through XML or applyAttributes; when the XML attribute
     * is absent the arrow is hidden.
     */
    private void setBottomArrowVisible(boolean visible) {
        getBottomArrow().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private View getBottomArrow() {
        return bottomArrow;
    }

    private View getTextContainer() {
        return textContainer;
    }

    /**
     * Example: setting the description to an empty string after it held text hides the description
     * and brings back the container holding the primary and secondary text.
     */
    private void updateDescriptionVisibility() {
        if (TextUtils.isEmpty(bannerDescription.getText())){
            bannerDescription.setVisibility(GONE);
            textContainer.setVisibility(VISIBLE);
        } else {
            bannerDescription.setVisibility(VISIBLE);
            textContainer.setVisibility(GONE);
        }
    }
}
