/*
 * Opens the FAQ as a user does: the service hub's FAQ row starts an intent, and ServiceActivity is
 * built from it. The test waits for the category list from the server, then taps the first
 * category. The body then holds that category's heading plus one question, whose answer text is
 * checked.
 */
package nl.talvenix.app.ui.activity.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceContactItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ from the login site's feeds, opened from the service hub as a user does. */
@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    /**
     * Each body child must have a faq_body_item_title view, or the cast and lookup fail.
     */
    private static List<String> titles(ViewGroup body) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            titles.add(((TextView) body.getChildAt(i).findViewById(R.id.faq_body_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void categoriesThenTheQuestionsAndAnswersOfOne() {
        Activity hub = Robolectric.buildActivity(ServiceAndContactActivity.class).setup().get();
        RecyclerView list = hub.findViewById(R.id.list);
        // AT_MOST lets the list take only the height its rows need, and layout then creates the
        // view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The FAQ row's position is its enum ordinal, so the adapter's order must match
        // ServiceContactItem's order.
        list.findViewHolderForAdapterPosition(ServiceContactItem.FAQ.ordinal()).itemView.performClick();
        Intent faq = shadowOf(hub).getNextStartedActivity();

        Activity service = Robolectric.buildActivity(ServiceActivity.class, faq).setup().get();
        FaqFragment fragment = (FaqFragment) ((ServiceActivity) service).getSupportFragmentManager().findFragmentById(R.id.service_tab_details);
        // The fragment must have its view model factory injected before it can load.
        assertTrue(fragment.viewModelFactory != null);
        ViewGroup body = service.findViewById(R.id.faq_main_body);
        ReplacementServerRule.waitFor(() -> body.getChildCount() > 0);
        assertEquals(List.of("Sparen", "Beleggen", "Hypotheek", "Verzekeren", "Pensioen", "Algemeen"), titles(body));

        body.getChildAt(0).findViewById(R.id.faq_body_item_title).performClick();
        // After the tap the body holds exactly two children: the chosen category's heading and its
        // single question.
        ReplacementServerRule.waitFor(() -> body.getChildCount() == 2);
        // Advancing the main looper by 20ms runs delayed posts before the titles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(List.of("Rente en opnemen", "Hoe vaak wordt de rente bijgeschreven?"), titles(body));
        TextView answer = body.getChildAt(1).findViewById(R.id.faq_body_item_text);
        assertTrue(answer.getText().toString().contains("jaarlijks op 1 januari"));
    }
}
