/*
 * Empty marker type that BaseHolder implements and the apply methods return.
 */
package nl.talvenix.app.ui.adapter.holders;

public interface Holder {

}
