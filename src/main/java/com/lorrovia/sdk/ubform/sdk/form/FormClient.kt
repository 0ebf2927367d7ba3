package com.lorrovia.sdk.ubform.sdk.form

import androidx.fragment.app.Fragment

/** A loaded form; getFragment() is the fragment that shows it. */
class FormClient internal constructor(private val fragment: Fragment?) {
    fun getFragment(): Fragment? = fragment
}
