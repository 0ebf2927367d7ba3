/*
 * Supplies BaseRequest with the NotificationResponse loader that the API cache's getNotifications
 * returns, unchanged; how it is run and cached is left to BaseRequest and the loader.
 */
package nl.talvenix.app.ui.activity.accounts.kyc;

import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.lib.data.resource.ResourceLoader;
import nl.talvenix.app.common.util.BaseRequest;

/**
 * Loads the bank KYC notification through the api's getNotifications loader.
 */
public final class KycNotificationRequest extends BaseRequest<NotificationResponse> {

    @Override
    protected ResourceLoader<NotificationResponse> getNotificationCall(ApiCache api) {
        ResourceLoader<NotificationResponse> checkBankKycNotification = api.getNotifications();
        return checkBankKycNotification;
    }

}
