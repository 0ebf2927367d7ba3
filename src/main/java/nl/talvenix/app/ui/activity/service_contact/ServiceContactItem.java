/*
 * Defines the rows of the service and contact menu in display order, each with a label string, a
 * detail layout (0 where none) and a tracking page (null for spacer and header rows). The ordinals
 * are persisted in saved state and intent extras, so reordering constants changes what saved
 * values map to.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.content.Context;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;

public enum ServiceContactItem {

    TOP_SPACE(0, 0, null),
    HEADER(R.string.service_contact_description, 0, null),
    FAQ(R.string.faq, 0, TrackingPage.SERVICE_AND_CONTACT_FAQ),
    CLIENT_SERVICE(R.string.client_service_text, 0, TrackingPage.SERVICE_AND_CONTACT_CLIENTSERVICE),
    ABOUT(R.string.about, R.layout.about_layout,  TrackingPage.SERVICE_AND_CONTACT_ABOUT),
    TOUR(R.string.tour,0,TrackingPage.SERVICE_AND_CONTACT_TOUR),
    BOTTOM_SPACE(0,0,null);

    public final int labelRes;
    public final int layoutRes;
    public final TrackingPage link;

    ServiceContactItem(int labelRes, int layoutRes, TrackingPage link) {
        this.labelRes = labelRes;
        this.layoutRes = layoutRes;
        this.link = link;
    }

    public CharSequence getLabel(Context context) {
        return context.getText(labelRes);
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * True for every constant except the two spacers and the header, so CLIENT_SERVICE and TOUR
     * also count.
     */
    public boolean isContentItem() {
        return !matches(TOP_SPACE) && !matches(HEADER) && !matches(BOTTOM_SPACE);
    }


    public boolean isClientService() {
        return this == CLIENT_SERVICE;
    }

    public boolean isFaq() {
        return this == FAQ;
    }

    public boolean isTopSpace() {
        return this == TOP_SPACE;
    }

    public boolean isTour() {
        return matches(TOUR);
    }

    public static ServiceContactItem fromOrdinal(int ordinal) {
        // No range check: an ordinal outside 0–6 throws ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }

    public boolean matches(ServiceContactItem other) {
        return this == other;
    }

    public TrackingPage getLink() {
        return link;
    }
}
