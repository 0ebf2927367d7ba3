/*
 * Holds the settings chooser's titles and selected index, and travels between components as a
 * Parcelable. The chooser asks it for item count, text and selection, and createFragment hands the
 * state to a SettingsFragment, which turns the selected index into a SettingsItem.
 */
package nl.talvenix.app.ui.activity.settings;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.base.ChooserState;

public class SettingsState implements ChooserState, Parcelable {

    private ArrayList<String> items;
    /**
     * Starts at 0, so a fresh state selects the first item, ACCOUNT_SETTINGS.
     */
    private int selectedIndex;

    public SettingsState(Context context) {
        items = SettingsItem.getTitles(context);
    }

    @Override
    public boolean isItemSelected(int index) {
        return this.selectedIndex == index;
    }

    @Override
    public void selectItem(int index) {
        // There is no range check here; an index past the list fails later, when SettingsFragment
        // looks up the item.
        selectedIndex = index;
    }

    @Override
    public Fragment createFragment() {
        return SettingsFragment.newInstance(this);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CharSequence getText(int index) {
        return items.get(index);
    }

    @Override
    public int getBannerBackground() {
        return R.drawable.service_contact_header_image;
    }

    @Override
    public int getBannerDescription() {
        return R.string.settings_description;
    }

    @Override
    public int getBannerTitle() {
        return R.string.settings_title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: the title list
        // first, then the selected index.
        dest.writeStringList(this.items);
        dest.writeInt(this.selectedIndex);
    }

    protected SettingsState(Parcel in) {
        this.items = in.createStringArrayList();
        this.selectedIndex = in.readInt();
    }

    public static final Creator<SettingsState> CREATOR = new Creator<SettingsState>() {
        @Override
        public SettingsState createFromParcel(Parcel source) {
            return new SettingsState(source);
        }

        @Override
        public SettingsState[] newArray(int size) {
            return new SettingsState[size];
        }
    };
}
