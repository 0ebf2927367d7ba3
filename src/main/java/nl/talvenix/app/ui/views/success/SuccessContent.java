/*
 * Describes the texts and action buttons of a success screen and receives presses on them.
 * SuccessView reads an implementation and reports each press back by its index. SuccessContentImpl
 * is a mutable implementation that forwards presses to an optional UnaryCallback. Its
 * populateDefaults appends a feedback prompt and button, and switches on an index shift for the
 * listener.
 */
package nl.talvenix.app.ui.views.success;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.ui.utils.callbacks.UnaryCallback;

public interface SuccessContent {

    CharSequence getTitle();

    CharSequence getDescription();

    CharSequence getPrimaryActionTitle();

    CharSequence getPrimaryActionDescription();

    /**
     * Returns a list containing texts associated with the actions; the first entry is the primary action.
     *
     * @return list of texts. Must NEVER be empty
     */
    List<CharSequence> getSecondaryActions();

    /**
     * Triggered when an action button has been pressed
     *
     * @param index position of the pressed action, 0 being the primary action
     */
    void onActionClicked(int index);

    class SuccessContentImpl implements SuccessContent {

        private CharSequence title;

        private CharSequence description;

        private CharSequence primaryActionTitle;

        private CharSequence primaryActionDescription;

        /**
         * Starts empty. Callers must put the primary action text at index 0 before the content is
         * bound, because SuccessView reads get(0).
         */
        private List<CharSequence> secondaryActions = new ArrayList<>();
        private UnaryCallback<Integer> actionListener;
        /**
         * When true, each index passed to the listener is one lower than the pressed position.
         */
        private boolean hasOffset;

        @Override
        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        @Override
        public CharSequence getDescription() {
            return description;
        }

        public void setDescription(CharSequence description) {
            this.description = description;
        }

        @Override
        public CharSequence getPrimaryActionTitle() {
            return primaryActionTitle;
        }

        public void setPrimaryActionTitle(CharSequence primaryActionTitle) {
            this.primaryActionTitle = primaryActionTitle;
        }

        @Override
        public CharSequence getPrimaryActionDescription() {
            return primaryActionDescription;
        }

        public void setPrimaryActionDescription(CharSequence primaryActionDescription) {
            this.primaryActionDescription = primaryActionDescription;
        }

        @Override
        public List<CharSequence> getSecondaryActions() {
            return secondaryActions;
        }

        @Override
        public void onActionClicked(int index) {
            // Example: with the list ["primary", "Geef ons feedback"] after populateDefaults, a
            // press on the feedback button arrives as 1 and reaches the listener as 0.
            if (this.hasOffset) {
                notifyActionListener(index - 1);
            } else {
                notifyActionListener(index);
            }
        }

        public void setActionListener(UnaryCallback<Integer> actionListener) {
            this.actionListener = actionListener;
        }

        private void notifyActionListener(int index) {
            // Without a listener, presses do nothing.
            if (this.actionListener != null) this.actionListener.accept(index);
        }

        /**
         * Appends the feedback button text after whatever actions are already in the list and
         * turns on the index shift.
         */
        public void populateDefaults(Resources resources) {
            setPrimaryActionTitle("Hoe makkelijk ging dit?");
            setPrimaryActionDescription("Wij proberen de app te verbeteren en ontvangen graag uw feedback");
            getSecondaryActions().add("Geef ons feedback");
            setHasOffset(true);
        }

        private void setHasOffset(boolean hasOffset) {
            this.hasOffset = hasOffset;
        }
    }
}
