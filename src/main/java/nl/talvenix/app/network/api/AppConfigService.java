package nl.talvenix.app.network.api;

import f.a.p;

import l.s.f_2;

import nl.talvenix.app.models.api.FeedbackResponse;
import nl.talvenix.app.models.pension.ppi_pension.AnwTariffTable;

public interface AppConfigService {
    /**
     * The full address is given here, unlike the relative path in getFeedback.
     */
    @f_2("https://appconfig.insurer.example/contents/ppi/anw_tariff_table.json")
    p<AnwTariffTable> getTariffTable();

    @f_2("feedback/generic.json")
    p<FeedbackResponse> getFeedback();
}
