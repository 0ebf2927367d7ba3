package nl.talvenix.app.service.mortgage;

import io.reactivex.Single;
import nl.talvenix.app.models.api.response.StatusResponse;
import nl.talvenix.app.models.mortgage.bouwdepot.DeclarationRequest;
import nl.talvenix.app.network.api.ApiCache;

/**
 * Sends a bouwdepot declaration for the locally stored declaration with the given id.
 */
public interface MortgageService {
    Single<StatusResponse> submit(ApiCache cache, Integer declarationId, DeclarationRequest declaration);
}
