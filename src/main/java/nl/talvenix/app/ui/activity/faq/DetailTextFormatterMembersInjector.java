package nl.talvenix.app.ui.activity.faq;

import c.b_2;
import nl.talvenix.app.faq.FaqViewModelFactory;

public final class DetailTextFormatterMembersInjector implements b_2<FaqFragment> {
  /**
   * Assigns the view model factory straight onto the fragment's field.
   */
  public static void injectSettings(FaqFragment instance, FaqViewModelFactory value) {
    instance.viewModelFactory = value;
  }
}
