package nl.talvenix.app.di.app;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import nl.talvenix.app.faq.FaqViewModel;
import nl.talvenix.app.faq.FaqViewModelFactory;
import nl.talvenix.app.ui.activity.faq.DetailTextFormatterMembersInjector;
import nl.talvenix.app.ui.activity.faq.FaqFragment;

/**
 * The FAQ screen's injector and the factory of its view model. The injector is the hand-written
 * DetailTextFormatterMembersInjector rather than a @ContributesAndroidInjector one: Dagger 2.40
 * cannot read the Kotlin 2 metadata of FaqFragment to generate its members injector.
 */
@Module
public abstract class FaqModule {

    @Provides
    @IntoMap
    @ClassKey(FaqFragment.class)
    static AndroidInjector.Factory<?> faqFragmentInjector(Provider<FaqViewModelFactory> viewModelFactory) {
        AndroidInjector.Factory<FaqFragment> factory = fragment ->
                instance -> DetailTextFormatterMembersInjector.injectSettings(instance, viewModelFactory.get());
        return factory;
    }

    @Provides
    static FaqViewModelFactory faqViewModelFactory() {
        return new FaqViewModelFactory(new FaqViewModel());
    }
}
