/*
 * Hosts the detail fragment of a ChooserState on its own screen, the path ChooserActivity uses on
 * phones. The fragment is created from the intent's state only on the first creation. Back closes
 * an open drawer first, and otherwise leaves the screen with a slide animation.
 */
package nl.talvenix.app.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

public final class ChooserDetailActivity extends NavigationDrawerActivity {
	
	@Override
	public void backBtnClick(final View v) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (!AppUtils.closeDrawerIfOpen(this.drawerLayout)) {
			super.onBackPressed();
			// Runs after super.onBackPressed so the slide animation applies to the closing
			// transition.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}
	}
	
	public static Intent createIntent(final Context context, final ChooserState state) {
		final Intent intent = new Intent(context, ChooserDetailActivity.class);
		intent.putExtra("state", state);
		
		return intent;
	}

	@Override
	protected void onCreate(final Bundle b) {
		
		super.onCreate(b);
		
		// With a saved bundle the fragment manager has already restored the fragment, so it is not
		// created again here.
		if (b == null) {
			
			final ChooserState state = getIntent().getParcelableExtra("state");
			final Fragment fragment  = state.createFragment();
			
			getSupportFragmentManager()
				.beginTransaction()
				.replace(contentFrame.getId(), fragment)
				.commit();
		}
		
		// Applied on every creation, including after recreation, for the opening slide.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
