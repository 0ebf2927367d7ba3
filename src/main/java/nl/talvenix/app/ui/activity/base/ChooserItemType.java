/*
 * Row types of the chooser list; their ordinals also serve as RecyclerView view types.
 */
package nl.talvenix.app.ui.activity.base;

public enum ChooserItemType {
	
	TOP_SPACE,
	DESCRIPTION,
	BUTTON,
	BOTTOM_SPACE,
	FINGERPRINT;

	public static ChooserItemType fromOrdinal(final int ordinal) {
		return values()[ordinal];
	}
	
	public boolean isButton() {
		return this == BUTTON;
	}

}
