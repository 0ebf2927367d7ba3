/*
 * Lets a type report whether it is active.
 */
package nl.talvenix.app.models.overview;

public interface ActiveSortable {
	boolean isActive();
}
