/*
 * Common read-only view of a feedback section: its counter and whether it is active.
 */
package nl.talvenix.app.services.feedback.models;

public interface FeedbackSource {

    int getCounter();

    boolean isActive();
}
