package com.lorrovia.sdk.ubform.sdk.form

import androidx.fragment.app.Fragment

/** A loaded form; l() is the fragment that shows it. */
class FormClient internal constructor(private val fragment: Fragment?) {
    fun l(): Fragment? = fragment
}
