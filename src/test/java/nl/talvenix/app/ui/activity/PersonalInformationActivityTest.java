package nl.talvenix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.atomic.AtomicReference;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.models.personal_info.Person;
import nl.talvenix.app.network.api.ApiCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal details from the server's person record, phone layout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private ApiCache api;

    @Before
    public void logIn() {
        Context context = ApplicationProvider.getApplicationContext();
        AppUtils.saveUserStatus(context, 1);
        MijnTalvenixApplication app = MijnTalvenixApplication.fromContext(context);
        app.initCachingRepository();
        AtomicReference<ApiCache> cache = new AtomicReference<>();
        app.useCachingApi(cache::set);
        api = cache.get();
    }

    @Test
    public void nameAndContactOpenWithThePersonsDetails() {
        Person person = api.getPerson().observe().blockingGet();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PersonalInformationActivity.class)
                .putExtra("ResponseObject", person.toString());
        PersonalInformationActivity overview = Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();

        overview.findViewById(R.id.name_and_contact).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(PersonalInformationDetailsActivity.class.getName(), next.getComponent().getClassName());
        PersonalInformationDetailsActivity details = Robolectric.buildActivity(PersonalInformationDetailsActivity.class, next).setup().get();

        assertEquals("J. de Vries", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("j.devries@example.nl", ((TextView) details.findViewById(R.id.email_address)).getText().toString());
        assertEquals("0612345678", ((TextView) details.findViewById(R.id.telephone_mobile)).getText().toString());
    }
}
