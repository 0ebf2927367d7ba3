package nl.talvenix.app.di.app;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import nl.talvenix.app.faq.FaqViewModel;
import nl.talvenix.app.faq.FaqViewModelFactory;
import nl.talvenix.app.ui.activity.faq.FaqFragment;

/** The FAQ screen's injector and the factory of its view model. */
@Module
public abstract class FaqModule {

    @ContributesAndroidInjector
    abstract FaqFragment faqFragment();

    @Provides
    static FaqViewModelFactory faqViewModelFactory() {
        return new FaqViewModelFactory(new FaqViewModel());
    }
}
