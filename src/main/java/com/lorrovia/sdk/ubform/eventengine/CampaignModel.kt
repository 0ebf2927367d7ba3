package com.lorrovia.sdk.ubform.eventengine

import com.lorrovia.sdk.ubform.core.banner.BannerPosition

/** A campaign: a form shown when its targeting rule matches an event, while its status is active. */
class CampaignModel(
    val campaignId: String,
    val status: String,
    val timesShown: Int,
    val targetingId: String,
    val formId: String,
    val createdAt: String?,
    val bannerPosition: BannerPosition,
    val targetingOptions: TargetingOptionsModel?
)
