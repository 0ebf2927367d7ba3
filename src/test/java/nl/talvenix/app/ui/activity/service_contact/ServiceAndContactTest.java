/*
 * Robolectric tests of two service and contact screens. The first is the hub in this package,
 * whose list rows start other screens or a web link. The second is the class of the same name in
 * the parent package, run under a large landscape configuration, where its details pane holds
 * telephone, e-mail form and office views. Started activities are never launched: each click's
 * intent is taken from the shadow activity and checked or built by hand. frame steps the main
 * looper by 20 ms and lays the view out in a fixed 1080 by 4000 box, so list rows and buttons
 * exist before they are clicked.
 */
package nl.talvenix.app.ui.activity.service_contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.activity.ServiceActivity;
import nl.talvenix.app.ui.intro.IntroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** The service and contact hub and the contact views the older hub places on tablets. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndContactTest {

    /**
     * This class makes no login call.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private static void frame(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps the hub's row for item and gives what it started. */
    private static Intent tap(Activity hub, ServiceContactItem item) {
        RecyclerView list = hub.findViewById(R.id.list);
        frame(list);
        // Rows are found at the adapter position equal to the enum ordinal, so this relies on the
        // adapter listing items in ServiceContactItem declaration order; a missing holder throws
        // NullPointerException.
        list.findViewHolderForAdapterPosition(item.ordinal()).itemView.performClick();
        // Each tap takes its intent off the queue, so successive taps on the same hub see only
        // their own intent.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubOpensFaqCustomerServiceAboutAndTour() {
        Activity hub = Robolectric.buildActivity(ServiceAndContactActivity.class).setup().get();

        // FAQ and tour start screens inside the app, checked by component class name.
        assertEquals(ServiceActivity.class.getName(), tap(hub, ServiceContactItem.FAQ).getComponent().getClassName());
        // The customer service row opens a web page through a VIEW intent rather than a screen.
        Intent website = tap(hub, ServiceContactItem.CLIENT_SERVICE);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.insurer.example/particulier/klantenservice", website.getDataString());
        assertEquals(IntroActivity.class.getName(), tap(hub, ServiceContactItem.TOUR).getComponent().getClassName());

        Intent about = tap(hub, ServiceContactItem.ABOUT);
        // The about row's intent is built into the detail screen, whose text must include the
        // version line.
        Activity detail = Robolectric.buildActivity(ServiceAndContactDetailActivity.class, about).setup().get();
        TextView text = detail.findViewById(R.id.text);
        assertTrue(text.getText().toString().contains("Versie 1.0"));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void olderHubShowsTelephoneContactFormAndOffices() {
        // This is the same-named class in the parent package, not the hub above; the sw600dp-land
        // qualifiers give the tablet landscape layout whose details pane is read here.
        nl.talvenix.app.ui.activity.ServiceAndContactActivity hub =
                Robolectric.buildActivity(nl.talvenix.app.ui.activity.ServiceAndContactActivity.class).setup().get();
        ViewGroup details = hub.findViewById(R.id.service_contact_details);

        TextView call = details.findViewById(R.id.btn_phone_client_service);
        // The phone button starts a DIAL intent, which leaves the call itself to the dialler.
        call.performClick();
        Intent dial = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:030 123 45 67", dial.getDataString());

        // Layout between steps lets each newly shown view be measured before it is clicked.
        frame(hub.getWindow().getDecorView());
        // Opens the e-mail form in the details pane.
        hub.findViewById(R.id.service_email).performClick();
        ((EditText) details.findViewById(R.id.emailInput)).setText("j.devries@example.nl");
        frame(hub.getWindow().getDecorView());
        details.findViewById(R.id.emailTypeButton).performClick();
        // Picks the mail type through the latest popup by item id 0; performIdentifierAction takes
        // an id, not a position.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        ((EditText) details.findViewById(R.id.messageInput)).setText("Mijn vraag");
        frame(hub.getWindow().getDecorView());
        details.findViewById(R.id.sendButton).performClick();
        // The send button starts a chooser; the ACTION_SEND intent rides in its EXTRA_INTENT.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Only the first recipient is checked.
        assertEquals("klantenservice@insurer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        frame(hub.getWindow().getDecorView());
        // The shop button switches the details pane to the office list, which is read from the
        // pane's own list view.
        hub.findViewById(R.id.service_shop).performClick();
        RecyclerView offices = details.findViewById(R.id.list);
        frame(offices);
        TextView firstOffice = offices.getChildAt(0).findViewById(R.id.title);
        assertEquals("Talvenix Verzekeringen", firstOffice.getText().toString());
    }
}
