/*
 * Assigns the given view-model factory to the fragment's viewModelFactory field and does nothing
 * else.
 */
package nl.talvenix.app.ui.activity.faq;

import nl.talvenix.app.faq.FaqViewModelFactory;

public final class DetailTextFormatterMembersInjector {
  public static void injectSettings(FaqFragment instance, FaqViewModelFactory value) {
    instance.viewModelFactory = value;
  }
}
