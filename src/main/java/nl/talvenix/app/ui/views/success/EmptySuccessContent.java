/*
 * Null-object SuccessContent that SuccessView uses when no content is given: every text is null
 * and clicks do nothing.
 */
package nl.talvenix.app.ui.views.success;

import java.util.ArrayList;
import java.util.List;

final class EmptySuccessContent implements SuccessContent {

    /**
     * Holds one null entry because SuccessView reads index 0 as the primary button text, and the
     * list must not be empty.
     */
    private ArrayList<CharSequence> secondaryActions = new ArrayList<CharSequence>(1) {{
        add(null);
    }};

    EmptySuccessContent() {
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public CharSequence getPrimaryActionTitle() {
        return null;
    }

    @Override
    public CharSequence getPrimaryActionDescription() {
        return null;
    }

    @Override
    public List<CharSequence> getSecondaryActions() {
        return secondaryActions;
    }

    @Override
    public void onActionClicked(int index) {

    }
}
