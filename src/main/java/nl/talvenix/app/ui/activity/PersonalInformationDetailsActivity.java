/*
 * Shows one personal-information panel on its own screen, chosen by the detail_activity_type extra
 * that PersonalInformationActivity sends: 1 for name and contact, 2 for payment, 3 for
 * communication. The person is parsed from the ResponseObject JSON extra, and only panel 1 uses
 * it, through PersonalInformationActivity.bindPerson. Address, email and phone change actions are
 * added to the quick-actions menu whatever the panel.
 */
package nl.talvenix.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.ActionFactory;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.models.personal_info.Person;
import timber.log.Timber;

public class PersonalInformationDetailsActivity extends NavigationDrawerActivity
{

	private static final String TAG = PersonalInformationDetailsActivity.class
											.getSimpleName();

	private Person person;

	public PersonalInformationDetailsActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackScreen(TrackingPage.PERSONAL_DETAILS_NAME_AND_CONTACT);
		// Defaults to 1, the name-and-contact panel, when the extra is missing; a value outside 1
		// to 3 sets no layout.
		int detailActivityType = getIntent().getIntExtra("detail_activity_type", 1);

		try {
			String responseString = getIntent().getExtras().getString("ResponseObject");
			Gson jsonSerializer = new Gson();
			person = jsonSerializer.fromJson(responseString, Person.class);
		} catch (JsonSyntaxException e) {
			Timber.tag(TAG).d(" Cannot read Personal Details response");
		}

		switch (detailActivityType) {
			case 1:
				setContentView(R.layout.activity_personalinfo_namecontact);
				// bindPerson looks its views up under contentFrame and does nothing when person is
				// null, for example after a parse failure.
				PersonalInformationActivity.bindPerson(person, contentFrame);
				break;
			case 2:
				setContentView(R.layout.activity_personalinfo_payment);
				break;
			case 3:
				setContentView(R.layout.activity_personalinfo_communication);
				break;
		}
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		QuickActionsController mQuickActionsController = getMenuHelper();
		mQuickActionsController.addAction(ActionFactory.changeAddressAction());
		mQuickActionsController.addAction(ActionFactory.changeEmailAction());
		mQuickActionsController.addAction(ActionFactory.changePhoneAction());
	}

	@Override
	public void backBtnClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
			super.onBackPressed();
			// Set after super.onBackPressed so that leaving uses the same slide animations as
			// entering.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}
	}

}
