package com.lorrovia.sdk.ubform.eventengine

import java.io.Serializable

/** An event sent to the campaigns (by its name), as the targeting rules see it. */
data class CampaignStatus(val name: String) : Serializable
