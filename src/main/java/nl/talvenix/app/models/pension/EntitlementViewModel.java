/*
 * Adds no members, so implementers take on only the PensionOptionsHeaderView selection listener
 * contract.
 */
package nl.talvenix.app.models.pension;

import nl.talvenix.app.ui.pension.views.PensionOptionsHeaderView;

public interface EntitlementViewModel extends PensionOptionsHeaderView.SelectionListener {
}
