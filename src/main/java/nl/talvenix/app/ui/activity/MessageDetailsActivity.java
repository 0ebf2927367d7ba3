/*
 * Shows the full text of one message, chosen by the start_tab index that MessagesActivity passes
 * in. onCreate reads the index, attaches message_details_main to the drawer's content frame and
 * subscribes to the session's messages. Each emission replaces the stored list and redraws the
 * single message through showMessage. The subscription sits in destroyDisposables, so it keeps
 * updating while the activity is paused and ends in onDestroy.
 */
package nl.talvenix.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.network.retrofit.model.PropertiesItem;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.faq.DetailTextFormatter;

public class MessageDetailsActivity extends NavigationDrawerActivity {

    private List<PropertiesItem> messages;
    private ViewGroup detailsContainer;
    private ViewGroup detailsRoot;
    /**
     * Position in the filtered list of active messages. It is 0 when there are no extras or no
     * start_tab key.
     */
    private int startTab;

    private void showMessage() {
        // Cleared first because every emission from getMessages() rebuilds the view.
        detailsContainer.removeAllViews();

        // The index refers to the filtered list, which matches what MessagesActivity puts in each
        // row's tag. An index past the end leaves the details empty.
        List<PropertiesItem> propertiesItems = AppUtils.filterActiveProperties(messages);
        if (startTab >= propertiesItems.size()) {
            return;
        }
        PropertiesItem messageItem = propertiesItems.get(startTab);
        String message1 = messageItem.getTitle();
        String message2 = messageItem.getSubTitle();
        String body = messageItem.getMessage();

        // Inflated detached, with the container only lending layout parameters, because addView
        // attaches the view at the end.
        ViewGroup messageDetails = (ViewGroup) getLayoutInflater().inflate(R.layout.message_details_layout, detailsContainer, false);
        CustomTalvenixTextView messageHeader1 = messageDetails.findViewById(R.id.message_header_1);
        CustomTalvenixTextView messageHeader2 = messageDetails.findViewById(R.id.message_header_2);
        CustomTalvenixTextView messageBody = messageDetails.findViewById(R.id.message_body);

        messageHeader1.setText(Html.fromHtml(message1));
        messageHeader2.setText(Html.fromHtml(message2));
        // The body goes through DetailTextFormatter into messageBody, unlike the headers, which
        // are set straight from HTML.
        DetailTextFormatter.builder()
                .setView(messageBody)
                .setText(body)
                .setContext(this)
                .build().run();

        detailsContainer.addView(messageDetails);
    }

    @Override
    public void backBtnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When closeDrawerIfOpen reports true, back only closes the drawer. Only otherwise does
        // the activity finish with its slide transition.
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(TrackingPage.MESSAGES_DETAIL);

        Bundle extras = getIntent().getExtras();
        if (extras !=  null) {
            startTab = extras.getInt("start_tab");
        }

        // inflate with a root attaches the layout to contentFrame and returns contentFrame, so
        // detailsContainer is looked up within it.
        detailsRoot = (ViewGroup)getLayoutInflater().inflate(R.layout.message_details_main, contentFrame);
        detailsContainer = detailsRoot.findViewById(R.id.message_details);

        destroyDisposables.add(MijnTalvenixApplication.fromActivity(this).getSessionRepository().getMessages().observe().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        messages -> {
                            this.messages = messages;
                            showMessage();
                        }, throwable -> {
                            AppUtils.handleRequestError(this, throwable, "messages");
                        }));
    }
}
