/*
 * Immutable row model for the entitlement list: a row type chosen by EntitlementListBuilder plus a
 * title and subtitle, either of which can be null, as in divider rows, which have neither.
 */
package nl.talvenix.app.ui.pension.entitlement;

import nl.talvenix.app.ui.pension.entitlement.row.EntitlementRowType;

public class EntitlementItem {
    final EntitlementRowType type;
    final String title;
    final String subtitle;

    // The section value is accepted but not stored.
    public EntitlementItem(EntitlementRowType type, String title, String subtitle, int section) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public EntitlementRowType getType() {
        return type;
    }
}
