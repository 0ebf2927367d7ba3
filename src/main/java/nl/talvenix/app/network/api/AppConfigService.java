/*
 * Retrofit interface for app configuration: getTariffTable has an absolute URL, which Retrofit
 * uses in place of the client's base URL, while getFeedback resolves against that base URL.
 */
package nl.talvenix.app.network.api;

import io.reactivex.Single;

import retrofit2.http.GET;

import nl.talvenix.app.models.api.FeedbackResponse;
import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;

public interface AppConfigService {
    @GET("https://appconfig.insurer.example/contents/ppi/anw_tariff_table.json")
    Single<AnwTariffTable> getTariffTable();

    @GET("feedback/generic.json")
    Single<FeedbackResponse> getFeedback();
}
