/*
 * Lists four contact channels, telephone, email, social media and shop, tagged 1 to 4. On tablets
 * a click swaps the matching detail layout into the details container beside the list; on phones
 * it starts ServiceAndContactDetailActivity with the number in detail_activity_type. The selected
 * number is saved and restored across recreation, and onCreate must set it before initDetailViews
 * adds the first detail layout.
 */
package nl.talvenix.app.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactDetailActivity;

public class ServiceAndContactActivity extends NavigationDrawerActivity {

	private ViewGroup rootView;

	private ViewGroup telephoneButton, emailButton, socialMediaButton, shopButton;

	//details container and views
	private ViewGroup detailsContainer;

	private ViewGroup telephoneLayout, emailLayout, socialMediaLayout, shopLayout;

	/**
	 * Channel number from 1 to 4, read from the clicked view's tag. It starts at 1 and is always
	 * saved in onSaveInstanceState.
	 */
	private int selectedView;
	private boolean isTablet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(savedInstanceState != null) {
			selectedView = savedInstanceState.getInt("selected_view");
		}else{
			selectedView = 1;
		}

		Resources resources = getResources();
		isTablet = resources.getBoolean(R.bool.is_tablet);

		LayoutInflater inflater = getLayoutInflater();
		// With contentFrame as the root, the layout is attached and contentFrame itself is
		// returned, so rootView is that container.
		rootView = (ViewGroup) inflater.inflate(R.layout.service_and_contact_layout, contentFrame);

		telephoneButton = (ViewGroup) rootView.findViewById(R.id.service_telephone);
		// The tags are the channel numbers that getDetailView maps to layouts.
		telephoneButton.setTag(1);

		telephoneButton = (ViewGroup) rootView.findViewById(R.id.service_telephone);
		telephoneButton.setTag(1);
		telephoneButton.setOnClickListener(itemClickListener);

		emailButton = (ViewGroup) rootView.findViewById(R.id.service_email);
		emailButton.setTag(2);
		emailButton.setOnClickListener(itemClickListener);

		socialMediaButton = (ViewGroup) rootView.findViewById(R.id.service_social_media);
		socialMediaButton.setTag(3);
		socialMediaButton.setOnClickListener(itemClickListener);

		shopButton = (ViewGroup) rootView.findViewById(R.id.service_shop);
		shopButton.setTag(4);
		shopButton.setOnClickListener(itemClickListener);


		// Detail layouts exist only on tablets; on phones they stay null and clicks never touch
		// them.
		if(isTablet){
			initDetailViews();
		}

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public void backBtnClick(View v) {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		if (!AppUtils.closeDrawerIfOpen(drawerLayout)) {
			super.onBackPressed();
		}
	}

	/**
	 * All four layouts are inflated without being attached. Only the saved selection is added
	 * here, and the click listener swaps the others in later.
	 */
	private void initDetailViews() {
		detailsContainer = (ViewGroup) rootView.findViewById(R.id.service_contact_details);

		LayoutInflater inflater = getLayoutInflater();
		telephoneLayout = (ViewGroup) inflater
											  .inflate(R.layout.telephone_layout, detailsContainer,
													   false);
		emailLayout = (ViewGroup) inflater
											  .inflate(R.layout.email_layout, detailsContainer,
													   false);
		socialMediaLayout = (ViewGroup) inflater
											  .inflate(R.layout.social_media_layout, detailsContainer,
													   false);
		shopLayout = (ViewGroup) inflater
											  .inflate(R.layout.shop_layout, detailsContainer,
													   false);

		detailsContainer.addView(getDetailView(selectedView));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_view", selectedView);
	}

	private ViewGroup getDetailView(int selectedView){
		switch (selectedView){
			// Numbers outside 2 to 4 fall through to the telephone layout, so 0 and 9 both give
			// telephoneLayout.
			default:
			case 1:
				return telephoneLayout;
			case 2:
				return emailLayout;
			case 3:
				return socialMediaLayout;
			case 4:
				return shopLayout;
		}
	}

	private final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int  activityType = (int)view.getTag();
			// Read before selectedView changes, so it names the layout currently attached.
			// Removing it first keeps a single layout in the container, and clicking the same item
			// again replays the animation on the same view.
			ViewGroup detailView = getDetailView(selectedView);

			if(isTablet){

				detailsContainer.removeView(detailView);
				selectedView = activityType;
				detailView = getDetailView(activityType);
				Animation animation = AnimationUtils.loadAnimation(ServiceAndContactActivity.this, R.anim.half_slide_in_left);
				detailView.startAnimation(animation);
				detailsContainer.addView(detailView);

			}else{
				Intent intent = new Intent(ServiceAndContactActivity.this, ServiceAndContactDetailActivity.class);
				intent.putExtra("detail_activity_type", activityType);
				startActivity(intent);
			}
		}
	};

}
