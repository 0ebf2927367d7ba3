package com.lorrovia.sdk.ubform.eventengine

import com.lorrovia.sdk.ubform.eventengine.rule.Rule

/** The targeting of a campaign: its rule tree. */
class TargetingOptionsModel(val rule: Rule, val id: String, val lastModifiedAt: String?)
