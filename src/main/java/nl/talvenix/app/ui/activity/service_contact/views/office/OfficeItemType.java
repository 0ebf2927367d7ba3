/*
 * Row kinds for the office list; their ordinals double as adapter view types.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

enum OfficeItemType {
    TOP_SPACE,
    OFFICE,
    LIGHT_DIVIDER, DARK_DIVIDER, BOTTOM_SPACE
}
