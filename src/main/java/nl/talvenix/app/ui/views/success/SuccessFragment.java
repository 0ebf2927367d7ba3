/*
 * Base fragment for success screens that counts visits in a FeedbackStore and lets the subclass
 * build content that depends on whether feedback is due. onCreate increments the count before
 * onCreateView checks isDue, so the current visit is included. When feedback is due, the count is
 * reset after the content has been created. openFeedback starts FeedbackActivity with the store's
 * source id.
 */
package nl.talvenix.app.ui.views.success;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import nl.talvenix.app.feedback.FeedbackStore;
import nl.talvenix.app.ui.activity.FeedbackActivity;

public abstract class SuccessFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        SuccessView successView = new SuccessView(getActivity());
        // isDue is read once, so the same value decides both which content is built and whether
        // the count is reset.
        boolean due = getFeedbackSource().isDue();
        SuccessContent successContent = createContent(due);
        if (due) getFeedbackSource().resetCount();
        successView.setAdapter(successContent);
        return successView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFeedbackSource().incrementCount();
    }

    protected abstract FeedbackStore getFeedbackSource();

    protected abstract SuccessContent createContent(boolean due);

    protected void openFeedback() {
        Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
        // FeedbackActivity must read the same "lorroviaId" key.
        feedbackIntent.putExtra("lorroviaId", getFeedbackSource().getSourceId());
        startActivity(feedbackIntent);
    }
}
