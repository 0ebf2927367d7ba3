/*
 * Small View helpers for hiding the keyboard, toggling visibility and clearing selection among
 * siblings.
 */
package com.lorrovia.sdk.ubform.flow.ext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun View.hideSoftKeyboard() {
    // A detached view has no window token, so the call is skipped.
    if (windowToken != null) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.setVisible(isVisible: Boolean) {
    // GONE also frees the view's layout space.
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun ViewGroup.deselectOtherViews(view: View){
    (0 until childCount)
        .map { index -> this.getChildAt(index) }
        .filter { child -> view != child }
        .forEach { child -> child.isSelected = false }
}
