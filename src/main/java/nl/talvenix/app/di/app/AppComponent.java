package nl.talvenix.app.di.app;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.submission.MinVersionSource;

/**
 * The application's Dagger graph: the injectors of the screens that ask for injection and the
 * services read through MijnTalvenixApplication.getAppComponent().
 */
@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, FaqModule.class})
public interface AppComponent extends AndroidInjector<MijnTalvenixApplication> {

    MinVersionSource getVersionService();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setApplication(MijnTalvenixApplication application);

        AppComponent build();
    }
}
