/*
 * Immutable insurance record that reports its active flag through ActiveSortable. The
 * all-arguments constructor sets every field. A second constructor uses a bit mask to replace
 * chosen arguments with null or false. The no-argument constructor and subclasses use that masked
 * constructor to build an instance where every field takes its default.
 */
package nl.talvenix.app.models.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Insurance implements ActiveSortable, Serializable {
	private final String category;
	private final String description;
	private final String id;
	/**
	 * Gson reads and writes this field under the JSON key "active".
	 */
	@SerializedName("active")
	public final boolean active;
	private final String number;
	private final String subcategory;

	public Insurance(String id, String number, String description, boolean active, String category, String subcategory) {
		this.id = id;
		this.number = number;
		this.description = description;
		this.active = active;
		this.category = category;
		this.subcategory = subcategory;
	}

	public final String getCategory() {
		return category;
	}

	public final String getDescription() {
		return description;
	}

	public final String getId() {
		return id;
	}

	public final String getNumber() {
		return number;
	}

	public final String getSubcategory() {
		return subcategory;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	// Each set bit in mask replaces the matching argument with its default value.
	public Insurance(String id, String number, String description, boolean active, String category, String subcategory, int mask, DefaultConstructorMarker marker) {
		// Bit 1 is id, 2 number, 4 description, 8 active, 16 category and 32 subcategory; with
		// mask 5 only id and description become null, and the other four arguments pass through
		// unchanged.
		this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : number, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? false : active, (mask & 16) != 0 ? null : category, (mask & 32) != 0 ? null : subcategory);
	}

	public Insurance() {
		// 63 sets all six bits, so every field is null and active is false whatever values are
		// passed.
		this(null, null, null, false, null, null, 63, null);
	}
}
