/*
 * Value object whose equality, hash and string form cover both the response and the id;
 * FaqViewModel publishes one per successful detail load.
 */
package nl.talvenix.app.faq;

import kotlin.jvm.internal.Intrinsics;

import nl.talvenix.app.models.faq_details.FaqDetailResponse;

/** Wraps a [FaqDetailResponse] together with the corresponding Id string, so the Id field
 * in the  original request is accessible from the response.*/
public final class FaqDetailResponseWithId {
    private final FaqDetailResponse response;
    private final String faqId;

    public FaqDetailResponseWithId(FaqDetailResponse response, String id) {
        // Both arguments are checked before assignment, so a null response or id makes
        // construction throw.
        Intrinsics.checkParameterIsNotNull(response, "response");
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.response = response;
        this.faqId = id;
    }

    public final String getFaqId() {
        return faqId;
    }

    public final FaqDetailResponse getResponse() {
        return response;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FaqDetailResponseWithId)) {
            return false;
        }

        FaqDetailResponseWithId otherResponse = (FaqDetailResponseWithId) other;

        // Equal only when both the responses and the ids are equal; an object of another type is
        // never equal.
        return Intrinsics.areEqual(this.response, otherResponse.response)
                && Intrinsics.areEqual(this.faqId, otherResponse.faqId);
    }

    @Override
    public int hashCode() {
        FaqDetailResponse response = this.response;
        int result = (response != null) ? response.hashCode() : 0;
        // Combines the hashes as 31 * hash(response) + hash(id), matching equals so equal pairs
        // hash alike; hashes 2 and 5 give 67.
        result = 31 * result;
        String id = this.faqId;

        return result + ((id != null) ? id.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FaqDetailResponseWithId(response=" + this.response + ", id=" + this.faqId + ")";
    }

}
