/*
 * Lists the active messages from the session repository and, on tablets, shows the selected one
 * beside the list. onCreate reads the is_tablet flag, attaches messages_layout to the content
 * frame and subscribes to the messages. Each emission or error goes through showMessages, which
 * rebuilds the list with the first row selected. Tapping a row reads its tag, which is the row's
 * position in the filtered list. Tablets rebuild the list around that position and refresh the
 * side pane, while phones open MessageDetailsActivity with that position as start_tab.
 */
package nl.talvenix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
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

public class MessagesActivity extends NavigationDrawerActivity {

    /**
     * Starts as an empty list. Each emission replaces it, and an error replaces it with a new
     * empty list.
     */
    private List<PropertiesItem> messages = new LinkedList<>();
    /**
     * Side pane for message text. It is looked up only on tablets and used only by
     * showMessageDetails, which also runs only on tablets.
     */
    private ViewGroup messageDetailsContainer;
    private ViewGroup messagesLayout;
    private ViewGroup messageTabContainer;
    private boolean isTablet;

    /**
     * Shared by every row: it fades the tapped row from 30% to full opacity over 200 ms, then acts
     * on the index in the row's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener()  {
        @Override
        public void onClick(View view) {
            Animation anim = new AlphaAnimation(0.3f, 1.0f);
            anim.setDuration(200);
            view.startAnimation(anim);
            int index = (int)view.getTag();
            // Example: tapping the third row gives index 2. A tablet redraws the list with that
            // row highlighted and shows it in the pane; a phone starts the details screen with
            // start_tab 2.
            if (isTablet) {
                populateMessageList(index);
            } else {
                openMessageDetails(index);
            }
        }
    };

    private void openMessageDetails(int index) {
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        // This key must match the one MessageDetailsActivity reads. The index refers to the
        // filtered list, which that screen filters the same way.
        intent.putExtra("start_tab", index);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showMessages() {
        CustomTalvenixTextView noMessagesText = messagesLayout.findViewById(R.id.no_messages_text);

        // With no list, this hides the rows and, if the layout contains it, the main tab
        // container, then shows the no-messages text.
        if (messages == null) {
            ViewGroup mainTabContainer = messagesLayout.findViewById(R.id.message_main_tab);
            messageTabContainer.setVisibility(View.GONE);
            if (mainTabContainer != null) {
                mainTabContainer.setVisibility(View.GONE);
            }
            noMessagesText.setVisibility(View.VISIBLE);
        } else if (isTablet) {
            // Looked up on each call so the pane reference is ready before populateMessageList
            // fills it.
            messageDetailsContainer = messagesLayout.findViewById(R.id.message_details);
        }
        // Always opens with the first active message selected, replacing any earlier selection.
        populateMessageList(0);
    }

    @Override
    public void backBtnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackScreen(TrackingPage.MESSAGES);

        // Resource flag that decides whether details appear in a side pane or on a separate
        // screen.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        messagesLayout = (ViewGroup)getLayoutInflater().inflate(R.layout.messages_layout, contentFrame);
        messageTabContainer = messagesLayout.findViewById(R.id.message_tab);

        destroyDisposables.add(MijnTalvenixApplication.fromActivity(this).getSessionRepository().getMessages().observe().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        messages -> {
                            this.messages = messages;
                            showMessages();
                        }, throwable -> {
                            AppUtils.handleRequestError(this, throwable, "messages");
                            // Assigns the field, because this lambda has no messages parameter, so
                            // the screen redraws as an empty list.
                            messages = new LinkedList<>();
                            showMessages();
                }));
    }

    private void showMessageDetails(PropertiesItem messageItem, int index) {
        messageDetailsContainer.removeAllViews();

        String message1 = messageItem.getTitle();
        String message2 = messageItem.getSubTitle();
        String body = messageItem.getMessage();

        // The pane is cleared first so only one message shows, and the new view is inflated
        // detached so it can be added once filled.
        ViewGroup messageDetails = (ViewGroup) getLayoutInflater().inflate(R.layout.message_details_layout, messageDetailsContainer, false);
        CustomTalvenixTextView messageHeader1 = messageDetails.findViewById(R.id.message_header_1);
        CustomTalvenixTextView messageHeader2 = messageDetails.findViewById(R.id.message_header_2);
        CustomTalvenixTextView messageBody = messageDetails.findViewById(R.id.message_body);

        messageHeader1.setText(Html.fromHtml(message1));
        messageHeader2.setText(Html.fromHtml(message2));
        DetailTextFormatter.builder()
                .setView(messageBody)
                .setText(body)
                .setContext(this)
                .build().run();

        messageDetailsContainer.addView(messageDetails);
        // Replays the half slide-in on the pane each time a message is shown.
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.half_slide_in_left);
        messageDetailsContainer.startAnimation(slideIn);
    }

    /**
     * Rebuilds every row from the filtered active messages and highlights the row at startIndex.
     * An index past the end highlights nothing and opens nothing.
     */
    private void populateMessageList(int startIndex) {
        messageTabContainer.removeAllViews();
        List<PropertiesItem> propertiesItems = AppUtils.filterActiveProperties(messages);
        boolean isEmpty = propertiesItems.isEmpty();
        PropertiesItem itemToOpen = null;

        if (!isEmpty) {
            int i = 0;
            for (PropertiesItem messageItem : propertiesItems) {
                String message1 = messageItem.getTitle();
                String message2 = messageItem.getSubTitle();
                ViewGroup messageRoot = (ViewGroup) getLayoutInflater().inflate(R.layout.message_item_layout, messageTabContainer, false);
                CustomTalvenixTextView messageHeader1 = messageRoot.findViewById(R.id.message_header_1);
                CustomTalvenixTextView messageHeader2 = messageRoot.findViewById(R.id.message_header_2);

                messageHeader1.setText(Html.fromHtml(message1));
                messageHeader2.setText(Html.fromHtml(message2));
                // The tag is the filtered position that the click listener, and through it
                // MessageDetailsActivity, relies on.
                messageRoot.setTag(i);
                messageRoot.setOnClickListener(itemClickListener);
                // Example: startIndex 1 with three active messages colours the second row light
                // sky blue and the others white, and keeps that item for the pane.
                if (i == startIndex) {
                    messageRoot.setBackgroundColor(getResources().getColor(R.color.light_sky_blue));
                    itemToOpen = messageItem;
                } else {
                    messageRoot.setBackgroundColor(getResources().getColor(R.color.white));
                }
                i++;

                messageTabContainer.addView(messageRoot);
            }
        }

        // Phones never fill a pane here; they show details in MessageDetailsActivity instead.
        if (isTablet && itemToOpen != null) {
            showMessageDetails(itemToOpen, startIndex);
        }
    }
}
