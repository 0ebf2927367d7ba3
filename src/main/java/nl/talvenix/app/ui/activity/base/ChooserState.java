/*
 * Parcelable source for a chooser screen: banner values, the text for each item index, the
 * selected item, and the detail fragment to show.
 */
package nl.talvenix.app.ui.activity.base;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public interface ChooserState extends Parcelable {

	int				getBannerTitle();
	int				getBannerDescription();
	int				getBannerBackground();
	
	int 			getItemCount();

	CharSequence 	getText(final int itemIndex);
	
	boolean 		isItemSelected(final int itemIndex);
	void 			selectItem(final int itemIndex);
	
	Fragment		createFragment();
	

}
