/*
 * Shows the FAQ screen by placing a new FaqFragment into the service layout and passing it an
 * entry point taken from the intent. The fragment is created in onCreate and back presses are
 * forwarded to it, so faqFragment must be set before the first back press.
 */
package nl.talvenix.app.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.faq.FaqFragment;

public class ServiceActivity extends NavigationDrawerActivity
{

	private boolean                   isTablet;
	private FaqFragment               faqFragment;
	private ViewGroup                 layoutView;
	private String                    faqEntryPoint;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// With no extras at all, faqEntryPoint stays null; with extras but no entry point, it
		// becomes "General".
		if (extras != null) {
			faqEntryPoint = extras.getString(FaqFragment.FAQ_ENTRY_POINT);
			if (null == faqEntryPoint) {
				faqEntryPoint = "General";
			}
		}

		Resources resources = getResources();
		isTablet = resources.getBoolean(R.bool.is_tablet);

		LayoutInflater inflater = getLayoutInflater();
		// With contentFrame as the root, the layout is attached and contentFrame itself is
		// returned, so layoutView is that container.
		layoutView = (ViewGroup) inflater.inflate(R.layout.service_main_layout, contentFrame);

		showFaqFragment(R.id.service_tab_details);
	}

	@Override
	public void backBtnClick(View v) {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		// The FAQ fragment handles the back press.
		faqFragment.notifyDismissed();
	}

	private void showFaqFragment(int id) {
		// Only phones restyle the faq_tab_title view; on tablets it keeps the look the layout
		// gives it.
		if (!isTablet) {
			CustomTalvenixTextView title = layoutView.findViewById(R.id.faq_tab_title);
			title.setText(getResources().getString(R.string.menu_generalfaq));
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.f);
		}
		faqFragment = new FaqFragment();
		Bundle args = new Bundle();
		args.putString(FaqFragment.FAQ_ENTRY_POINT, faqEntryPoint);
		faqFragment.setArguments(args);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		// replace drops any fragment already in the container, so recreation also ends with one
		// fresh FaqFragment.
		ft.replace(id, faqFragment).commit();
	}
	
}
