package nl.talvenix.app.feedback;

/**
 * The answer the user gave in the review dialog. No stored state means the user was never asked.
 */
public enum FeedbackState {
    /** Ask again after the "recurring" number of logins. */
    LATER,
    /** Sent to the store rating; never asked again. */
    SATISFIED,
    /** Sent to the feedback form; never asked again. */
    UNSATISFIED
}
