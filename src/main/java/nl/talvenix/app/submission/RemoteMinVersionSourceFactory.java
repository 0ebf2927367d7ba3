/*
 * Dagger factory that builds a new RatingStorage on every get call, passing the
 * FirebaseRemoteConfig the provider returns at that moment; create builds the factory from that
 * provider.
 */
package nl.talvenix.app.submission;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteMinVersionSourceFactory implements Factory<RatingStorage> {

    private final Provider<FirebaseRemoteConfig> remoteConfigProvider;


    public RemoteMinVersionSourceFactory(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
    }


    @Override
    public RatingStorage get() {
        return new RatingStorage(remoteConfigProvider.get());
    }

    public static RemoteMinVersionSourceFactory create(Provider<FirebaseRemoteConfig> remoteConfigProvider) {
        return new RemoteMinVersionSourceFactory(remoteConfigProvider);
    }
}
