/*
 * Builds, for one context and HTTP client, the dependency container the SDK reads its services
 * from through getContainer. Each provider is a lambda over the captured context and client, so
 * its object is made when the provider is called, and PassiveFormStore takes its service and
 * campaign store from the container passed to it. initialize replaces any earlier instance;
 * getInstance throws IllegalStateException until initialize has run.
 */
package com.lorrovia.sdk.ubform

import android.content.Context
import com.lorrovia.sdk.ubform.database.CampaignDao
import com.lorrovia.sdk.ubform.database.CampaignDatabaseHelper
import com.lorrovia.sdk.ubform.database.CampaignStore
import com.lorrovia.sdk.ubform.database.FormDao
import com.lorrovia.sdk.ubform.database.QueueDatabaseHelper
import com.lorrovia.sdk.ubform.di.ContainerProvider
import com.lorrovia.sdk.ubform.di.DependencyContainer
import com.lorrovia.sdk.ubform.di.ModuleKt
import com.lorrovia.sdk.ubform.di.Provider
import com.lorrovia.sdk.ubform.net.SubmissionQueue
import com.lorrovia.sdk.ubform.net.request.HttpClient
import com.lorrovia.sdk.ubform.passiveform.PassiveFormService
import com.lorrovia.sdk.ubform.passiveform.PassiveFormStore
import com.lorrovia.sdk.ubform.util.TargetingOptionsParser

/** The SDK's objects for one initialisation (context and HTTP client), in its dependency container. */
class SdkInternals private constructor(context: Context, httpClient: HttpClient) : ContainerProvider {
    private val container = DependencyContainer(listOf(ModuleKt.module { builder ->
        val providers = builder.providers
        // The caller's client is shared: PassiveFormService and SubmissionQueue get this same one.
        providers[HttpClient::class.java] = Provider { httpClient }
        providers[CampaignStore::class.java] = Provider {
            // Uses the writable database of the helper singleton for the application context.
            CampaignStore(CampaignDatabaseHelper.getInstance(context).writableDatabase, CampaignDao.INSTANCE,
                FormDao.INSTANCE, TargetingOptionsParser.INSTANCE)
        }
        providers[PassiveFormService::class.java] = Provider { PassiveFormService(httpClient, BASE_URL) }
        providers[PassiveFormStore::class.java] = Provider {
            PassiveFormStore(it.get(PassiveFormService::class.java)!!, it.get(CampaignStore::class.java)!!)
        }
        providers[SubmissionQueue::class.java] = Provider { SubmissionQueue(QueueDatabaseHelper.getInstance(context), httpClient) }
        Unit
    }))

    override fun getContainer(): DependencyContainer = container

    companion object {
        /** The forms service: forms/{id}, forms/{id}/feedback, apps/{appId}/campaigns, campaigns/{id}/feedback. */
        const val BASE_URL = "https://sdk.lorrovia.example/v1/"

        private var instance: SdkInternals? = null

        fun getInstance(): SdkInternals = instance ?: throw IllegalStateException("The Lorrovia SDK is not initialised")

        fun initialize(context: Context, httpClient: HttpClient) {
            // Keeps the application context, not the caller's; each call replaces the previous
            // instance and its container.
            instance = SdkInternals(context.applicationContext, httpClient)
        }
    }
}
