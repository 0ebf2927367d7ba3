/*
 * Provides the Firebase Remote Config instance and the MinVersionSource built from it to the
 * application graph.
 */
package nl.talvenix.app.di.app;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Module;
import dagger.Provides;
import nl.talvenix.app.submission.MinVersionSource;
import nl.talvenix.app.submission.RemoteMinVersionSourceFactory;

import javax.inject.Provider;

/** Services of the application graph. */
@Module
public class AppModule {

    @Provides
    static FirebaseRemoteConfig remoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    @Provides
    static MinVersionSource versionService(Provider<FirebaseRemoteConfig> remoteConfig) {
        // This method has no scope annotation, so each injection calls the factory and get()
        // again.
        return RemoteMinVersionSourceFactory.create(remoteConfig).get();
    }
}
