/*
 * Factory with two modes, fixed by the constructor used. Mode 0 assembles a SessionDependencies
 * from four providers. Mode 1 builds a FirebaseSessions from two InstanceProvider instances and
 * two providers. The same fields hold different kinds of objects in each mode, and get() depends
 * on the casts matching the mode set at construction. Each get() call queries the providers again
 * and returns a new object.
 */
package app.dispatch4;

import app.factory.Factory;
import app.inject.Binding;
import app.inject.InstanceProvider;
import app.integration.EventStore;
import app.platform.PlatformApp;
import app.provider.Provider;
import app.scheduling.SessionEventListenerFactory;
import app.sync.SyncGuard;

import com.google.firebase.sessions.F_2;
import com.google.firebase.sessions.FirebaseSessions;

import java.util.concurrent.Executor;

public final class FirebaseSessionsProvider implements Factory, Binding {

    final public Provider firstProvider;
    final public Provider secondProvider;
    final public Provider fourthProvider;
    final public Provider settingsFactory;
    final public int mode;

    public FirebaseSessionsProvider(Provider firstProvider, Provider secondProvider, SessionEventListenerFactory settingsFactory, Provider fourthProvider) {
        this.mode=0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.settingsFactory = settingsFactory;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch(this.mode) {
            case 0:
                // settingsFactory is cast back to SessionEventListenerFactory, the type the mode 0
                // constructor requires for it.
                return new SessionDependencies((Executor)this.firstProvider.get(), (EventStore)this.secondProvider.get(), (SessionEventListener)((SessionEventListenerFactory)this.settingsFactory).get(), (SyncGuard)this.fourthProvider.get());
            default:
                // In mode 1 the fourth and settings fields are InstanceProviders; their stored
                // instances are read directly rather than through get().
                return new FirebaseSessions((PlatformApp)((InstanceProvider)this.fourthProvider).instance, (com.google.firebase.sessions.settings.d_2)this.firstProvider.get(), (kotlin.coroutines.d_2)((InstanceProvider)this.settingsFactory).instance,  (F_2)this.secondProvider.get());
        }
    }

    public FirebaseSessionsProvider(InstanceProvider fourthProvider, Provider firstProvider, InstanceProvider settingsFactory, Provider secondProvider) {
        mode=1;
        this.fourthProvider = fourthProvider;
        this.firstProvider = firstProvider;
        this.settingsFactory = settingsFactory;
        this.secondProvider = secondProvider;
    }

}
