/*
 * Shows a person's name, contact and address details and switches between three detail panels: 1
 * for name and contact, 2 for payment and 3 for communication. The person arrives as JSON in the
 * ResponseObject extra and is parsed with Gson. On tablets the chosen panel is shown in
 * mDetailsView next to the list; on phones a click starts PersonalInformationDetailsActivity with
 * the same JSON and the panel number. mNameItem, mDetailsView and mIsTablet are set by
 * PersonalInformationActivity_ViewBinding, and the static bindPerson and bindAddress fill the
 * name-and-contact panel for both this activity and the details activity.
 */
package nl.talvenix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.models.personal_info.Address;
import nl.talvenix.app.models.personal_info.CorrespondenceAddress;
import nl.talvenix.app.models.personal_info.Foreign;
import nl.talvenix.app.models.personal_info.Local;
import nl.talvenix.app.models.personal_info.Person;
import timber.log.Timber;

public class PersonalInformationActivity extends NavigationDrawerActivity
{

	private static final String TAG = PersonalInformationActivity.class
											.getSimpleName();

	/**
	 * Parsed in onCreate and may be null, which bindPerson treats as nothing to show.
	 */
	private Person person;
	protected boolean mIsTablet;

	/**
	 * Null when the layout has no details container, because the binding looks it up as optional;
	 * it is used only when mIsTablet is true.
	 */
	@Nullable protected ViewGroup mDetailsView;
	protected View mNameItem;

	private ViewGroup nameContactView, paymentView, communicationView;

	/**
	 * Panel number from 1 to 3, as understood by getDetailView. It survives recreation only on
	 * tablets, because onSaveInstanceState returns early on phones.
	 */
	private int selectedView;

	public PersonalInformationActivity() {
		super(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		trackScreen(TrackingPage.PERSONAL_DETAILS_OVERVIEW);
		setContentView(R.layout.activity_personalinformation);

		// Restores the panel and the person saved by onSaveInstanceState; a saved string that is
		// missing or cannot be parsed leaves person null.
		if (savedInstanceState != null) {
			selectedView = savedInstanceState.getInt("selected_view");
			try {
				if(savedInstanceState.getString("savedStateResponse") != null) {
					person = new Gson().fromJson(savedInstanceState.getString("savedStateResponse"), Person.class);
				}else{
					person = null;
				}
			} catch (JsonSyntaxException e) {
				person = null;
			}
		} else {
			selectedView = 1;
		}

		// Runs after the restore, so the person parsed from the intent extra overwrites the
		// restored one; only a JsonSyntaxException keeps the earlier value.
		try {
			String responseString = getIntent().getExtras().getString("ResponseObject");
			Gson jsonSerializer = new Gson();
			person = jsonSerializer.fromJson(responseString, Person.class);
		} catch (JsonSyntaxException e) {
			Timber.d(e, TAG + " Cannot read Personal Details response");
		}

		// Tag 1 is the panel number the click listener reads. mNameItem must already be bound at
		// this point or this call fails.
		mNameItem.setTag(1);
		mNameItem.setOnClickListener(itemClickListener);

		// Detail panels exist only on tablets; on phones nameContactView stays null and no panel
		// is bound here.
		if (mIsTablet) {
			initDetailViews();
			bindPerson(person, nameContactView);
		}

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void backBtnClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
			super.onBackPressed();
		}
	}

	/**
	 * Inflates all three panels without attaching them, then adds only the one for selectedView;
	 * the click listener later swaps panels in and out of mDetailsView.
	 */
	private void initDetailViews() {
		nameContactView = (ViewGroup) getLayoutInflater()
											  .inflate(R.layout.view_personalinfo_namecontact,
													   mDetailsView, false);
		paymentView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_personalinfo_payment,
															  mDetailsView, false);
		communicationView = (ViewGroup) getLayoutInflater()
												.inflate(R.layout.view_personalinfo_communication,
														 mDetailsView, false);

		mDetailsView.addView(getDetailView(selectedView));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Phones save neither the panel nor the person, so after recreation selectedView starts
		// again at 1.
		if (!mIsTablet) {
			return;
		}

		outState.putInt("selected_view", selectedView);
		if(person != null) {
			// onCreate parses this string back with Gson; if it is not valid JSON for Person, the
			// restore gives null.
			outState.putString("savedStateResponse", person.toString());
		}
	}

	/**
	 * Any number other than 2 or 3 falls to the default case and returns the name-and-contact
	 * panel, so 0 and 7 both give nameContactView.
	 */
	private ViewGroup getDetailView(int selectedView){
		switch (selectedView) {
			default:
			case 1:
				return nameContactView;
			case 2:
				return paymentView;
			case 3:
				return communicationView;
		}
	}

	private final View.OnClickListener itemClickListener = view -> {
		final int activityType = (int) view.getTag();
		// Looked up before selectedView changes, so on tablets this is the panel currently
		// attached and the one to remove.
		ViewGroup detailView = getDetailView(selectedView);

		if (mIsTablet) {

			// Removing first keeps a single panel in the container. Clicking the item already
			// shown removes and re-adds the same view, which replays the animation.
			mDetailsView.removeView(detailView);
			selectedView = activityType;
			detailView = getDetailView(activityType);
			Animation animation = AnimationUtils.loadAnimation(PersonalInformationActivity.this,
															   R.anim.half_slide_in_left);
			detailView.startAnimation(animation);
			mDetailsView.addView(detailView);

		}
		else {
			Intent intent = new Intent(PersonalInformationActivity.this,
									   PersonalInformationDetailsActivity.class);
			// The details activity reads ResponseObject and detail_activity_type, so both keys
			// must stay in step with it.
			String responseJson = new Gson().toJson(person);
			intent.putExtra("ResponseObject", responseJson);
			intent.putExtra("detail_activity_type", activityType);
			startActivity(intent);
		}
	};

	/**
	 * Static so that PersonalInformationDetailsActivity can fill its own layout with it;
	 * nameContactView must contain every id looked up below. With a null person nothing is filled
	 * or hidden.
	 */
	public static void bindPerson(Person person, ViewGroup nameContactView) {

		LinearLayout homeAddressColumn = nameContactView.findViewById(R.id.home_address_column);
		LinearLayout correspondenceAddressColumn = nameContactView
														   .findViewById(R.id.correspondence_address_column);
		LinearLayout telephoneHomeColumn = nameContactView.findViewById(R.id.telephone_home_column);
		LinearLayout telephoneMobileColumn = nameContactView
													 .findViewById(R.id.telephone_mobile_column);


		TextView name, gender, email, telephoneHome, telephoneMobile;
		name = nameContactView.findViewById(R.id.name);
		gender = nameContactView.findViewById(R.id.sex);
		email = nameContactView.findViewById(R.id.email_address);
		// The variable names and ids cross over: telephoneHome holds the view with id
		// telephone_mobile and telephoneMobile holds telephone_fixed. Below, getTelephone fills
		// telephoneMobile or hides the home column, and getMobile fills telephoneHome or hides the
		// mobile column.
		telephoneHome = nameContactView.findViewById(R.id.telephone_mobile);
		telephoneMobile = nameContactView.findViewById(R.id.telephone_fixed);

		View telephoneHomeLine = nameContactView.findViewById(R.id.telephone_home_line);
		View telephoneMobileLine = nameContactView.findViewById(R.id.telephone_mobile_line);
		View correspondenceAddressLine = nameContactView
												 .findViewById(R.id.correspondence_address_line);
		View homeAddressLine = nameContactView.findViewById(R.id.home_address_line);


		if (person != null) {
			// Each address is either local or foreign, as flagged by getLocaladdress. A missing
			// address hides both its column and its separator line.
			final CorrespondenceAddress correspondenceAddress = person.getCorrespondenceAddress();
			final Address homeAddress = person.getAddress();
			//Set correspondence and home address
			if (homeAddress != null) {
				homeAddressLine.setVisibility(View.VISIBLE);
				if (homeAddress.getLocaladdress()) {
					Local local = homeAddress.getLocal();
					bindAddress(nameContactView, true, true, local, null);
				}
				else {
					Foreign abroad = homeAddress.getForeign();
					bindAddress(nameContactView, true, false, null, abroad);
				}
			}
			else {
				homeAddressColumn.setVisibility(View.GONE);
				homeAddressLine.setVisibility(View.GONE);
			}
			if (correspondenceAddress != null) {
				correspondenceAddressLine.setVisibility(View.VISIBLE);
				if (correspondenceAddress.getLocaladdress()) {
					Local local = correspondenceAddress.getLocal();
					bindAddress(nameContactView, false, true, local, null);
				}
				else {
					Foreign abroad = correspondenceAddress.getForeign();
					bindAddress(nameContactView, false, false, null, abroad);
				}
			}
			else {
				correspondenceAddressColumn.setVisibility(View.GONE);
				correspondenceAddressLine.setVisibility(View.GONE);
			}


			name.setText(person.getName());

			if (person.getGender() != null) {
				gender.setText(person.getGender());
			}
			else {
				gender.setText(R.string.mijn_gegevens_gender_undefined);
			}
			email.setText(person.getEmail());

			//Set the phoneValues
			if (person.getTelephone() != null) {
				telephoneMobile.setText(person.getTelephone());
			}
			else {
				telephoneHomeColumn.setVisibility(View.GONE);
				telephoneHomeLine.setVisibility(View.GONE);
			}
			if (person.getMobile() != null) {
				telephoneHome.setText(person.getMobile());
			}
			else {
				telephoneMobileColumn.setVisibility(View.GONE);
				telephoneMobileLine.setVisibility(View.GONE);
			}

		}
	}

	public static void bindAddress(ViewGroup mNameItem, Boolean home, Boolean localAddress,
								   Local local, Foreign abroad) {
		TextView correspondenceAddress1;
		TextView correspondenceAddress2;
		TextView correspondenceAddress3;
		TextView correspondenceAddress4;
		TextView correspondenceAddress5;
		if (home) {
			correspondenceAddress1 = mNameItem.findViewById(R.id.home_address_1);
			correspondenceAddress2 = mNameItem.findViewById(R.id.home_address_2);
			correspondenceAddress3 = mNameItem.findViewById(R.id.home_address_3);
			correspondenceAddress4 = mNameItem.findViewById(R.id.home_address_4);
			correspondenceAddress5 = mNameItem.findViewById(R.id.home_address_5);
		}
		else {
			correspondenceAddress1 = mNameItem.findViewById(R.id.correspondence_address_1);
			correspondenceAddress2 = mNameItem.findViewById(R.id.correspondence_address_2);
			correspondenceAddress3 = mNameItem.findViewById(R.id.correspondence_address_3);
			correspondenceAddress4 = mNameItem.findViewById(R.id.correspondence_address_4);
			correspondenceAddress5 = mNameItem.findViewById(R.id.correspondence_address_5);
		}
		if (localAddress) {
			String street = local.getStreet();
			String houseNumber = local.getHouseNumber();
			String houseNumberAddition = local.getHouseNumberAddition();
			// A null addition becomes empty so that it is not printed as text. For example street
			// Dorpsstraat, number 12 and no addition give "Dorpsstraat 12 " with a trailing space,
			// and zip 1234 AB with city Town gives "1234 AB Town".
			if (houseNumberAddition == null) {
				houseNumberAddition = "";
			}
			String zipcode = local.getZipcode();
			String city = local.getCity();
			String address1 = street + " " + houseNumber + " " + houseNumberAddition;
			String address2 = zipcode + " " + city;
			correspondenceAddress1.setText(address1);
			correspondenceAddress2.setText(address2);
		}
		else {
			// Each foreign line is shown with its text when set and hidden when null. Setting
			// VISIBLE again matters because nothing else in this class makes a hidden line visible
			// again.
			if (abroad.getAddress1() == null) {
				correspondenceAddress1.setVisibility(View.GONE);
			}
			else {
				correspondenceAddress1.setText(abroad.getAddress1());
				correspondenceAddress1.setVisibility(View.VISIBLE);
			}
			if (abroad.getAddress2() == null) {
				correspondenceAddress2.setVisibility(View.GONE);
			}
			else {
				correspondenceAddress2.setText(abroad.getAddress2());
				correspondenceAddress2.setVisibility(View.VISIBLE);
			}
			if (abroad.getAddress3() == null) {
				correspondenceAddress3.setVisibility(View.GONE);
			}
			else {
				correspondenceAddress3.setText(abroad.getAddress3());
				correspondenceAddress3.setVisibility(View.VISIBLE);
			}
			if (abroad.getAddress4() == null) {
				correspondenceAddress4.setVisibility(View.GONE);
			}
			else {
				correspondenceAddress4.setText(abroad.getAddress4());
				correspondenceAddress4.setVisibility(View.VISIBLE);
			}
			if (abroad.getAddress5() == null) {
				correspondenceAddress5.setVisibility(View.GONE);
			}
			else {
				correspondenceAddress5.setText(abroad.getAddress5());
				correspondenceAddress5.setVisibility(View.VISIBLE);
			}
		}

	}

}
