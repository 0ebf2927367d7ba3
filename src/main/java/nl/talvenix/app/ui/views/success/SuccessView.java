/*
 * Scroll view that shows a SuccessContent. setAdapter stores the content, using the empty one for
 * null, and bindContent copies its texts into the bound views. Entry 0 of getSecondaryActions
 * labels the primary button. Entries from 1 on become ListItemView buttons in the secondaryActions
 * layout, and each press goes back to the content with its index. ButterKnife binds the views
 * right after the layout is inflated in the constructor.
 */
package nl.talvenix.app.ui.views.success;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.views.ListItemView;

public class SuccessView extends ScrollView {

    private static final SuccessContent EMPTY_CONTENT = new EmptySuccessContent();
    /**
     * These fields are assigned by ButterKnife.bind and must not be private, so the binding class
     * can set them.
     */
    TextView title;
    TextView description;
    TextView primaryActionTitle;
    TextView primaryActionDescription;
    TextView primaryAction;
    LinearLayout secondaryActions;
    private SuccessContent content = EMPTY_CONTENT;

    public SuccessView(Context context) {
        this(context, null, 0);
    }

    public SuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.feedback_view, this);
        ButterKnife.bind(this);
    }

    private void updatePrimaryActionDescription() {
        CharSequence primaryActionDescriptionValue = content.getPrimaryActionDescription();
        if (!TextUtils.isEmpty(primaryActionDescriptionValue)) {
            primaryActionDescription.setText(primaryActionDescriptionValue);
            primaryActionDescription.setVisibility(VISIBLE);
        } else {
            primaryActionDescription.setVisibility(GONE);
        }
    }

    private void updatePrimaryActionTitle() {
        CharSequence primaryActionTitleValue = content.getPrimaryActionTitle();
        if (!TextUtils.isEmpty(primaryActionTitleValue)) {
            primaryActionTitle.setText(primaryActionTitleValue);
            primaryActionTitle.setVisibility(VISIBLE);
        } else {
            primaryActionTitle.setVisibility(GONE);
        }
    }

    private void updateSecondaryActions() {
        List<CharSequence> secondaryTexts = content.getSecondaryActions();
        // Child 0 is kept; every previously added secondary button is removed
        while (secondaryActions.getChildCount() > 1) {
            // Listeners are cleared before removal so detached buttons no longer call into the
            // content.
            secondaryActions.getChildAt(1).setOnClickListener(null);
            secondaryActions.removeViewAt(1);
        }
        // Starts at 1 because entry 0 is the primary action. Example: ["OK", "Feedback"] adds one
        // button that reports index 1.
        for (int i = 1; i < secondaryTexts.size(); i++) {
            // The loop counter is copied to a final local so the lambda can capture it.
            final int index = i;
            ListItemView btn = new ListItemView(getContext());
            btn.setButtonText(secondaryTexts.get(i));
            btn.setOnClickListener(v -> content.onActionClicked(index));
            secondaryActions.addView(btn);
        }
        // Hidden only for an empty list. With just the primary entry, the layout stays visible and
        // holds only its first child.
        secondaryActions.setVisibility(secondaryTexts.isEmpty() ? GONE : VISIBLE);
    }

    private void bindContent() {
        // Read first, and throws if the list is empty, which is why the list must never be empty.
        CharSequence primaryActionText = content.getSecondaryActions().get(0);
        title.setText(content.getTitle());
        description.setText(content.getDescription());
        updatePrimaryActionTitle();
        updatePrimaryActionDescription();
        primaryAction.setText(primaryActionText);
        updateSecondaryActions();
    }

    void onPrimaryActionClicked() {
        this.content.onActionClicked(0);
    }

    public void setAdapter(SuccessContent content) {
        this.content = content == null ? EMPTY_CONTENT : content;
        bindContent();
    }
}
