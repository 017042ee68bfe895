/*
 * Factory that builds a new ExecuteTask on each get() call. It draws on the application context
 * held by an InstanceHolder, values from five providers, the session listener factory, and a
 * freshly created F_2 and StringDecoder.
 */
package app.dispatch4;

import android.content.Context;

import app.factory.Factory;
import app.integration.EventStore;
import app.integration.MetricsStore;
import app.provider.Provider;
import app.scheduling.SessionEventListenerFactory;
import strings.StringDecoder;
import app.sync.SyncGuard;

import java.util.concurrent.Executor;

import kotlinx.coroutines.F_2;

import pdf.reader.helpers.BackendRegistry;
import pdf.reader.helpers.InstanceHolder;

public final class SessionInitializerProvider implements Factory{
   public final Provider<Executor> backgroundExecutor;
   public final Provider<SyncGuard> registryProvider;
   public final Provider<BackendRegistry> settingsProvider;
   public final Provider<EventStore> settingsSubscriber;
   public final Provider<MetricsStore> eventsSubscriber;
   public final SessionEventListenerFactory sessionSettings;
   public final InstanceHolder appContextHolder;

   /**
    * The constructor only stores its arguments; no provider is asked for a value until get() runs.
    */
   public SessionInitializerProvider(InstanceHolder appContextHolder, Provider<BackendRegistry> settingsProvider, Provider<EventStore> settingsSubscriber, SessionEventListenerFactory sessionSettings, Provider<Executor> backgroundExecutor, Provider<SyncGuard> registryProvider, Provider<MetricsStore> eventsSubscriber) {
      this.appContextHolder = appContextHolder;
      this.settingsProvider = settingsProvider;
      this.settingsSubscriber = settingsSubscriber;
      this.sessionSettings = sessionSettings;
      this.backgroundExecutor = backgroundExecutor;
      this.registryProvider = registryProvider;
      this.eventsSubscriber = eventsSubscriber;
   }

   @Override
   public Object get() {
      // Each call fetches fresh values and creates new F_2 and StringDecoder objects for that
      // ExecuteTask alone. The listener factory's result is cast to SessionEventListener and the
      // registry provider's value to SyncGuard, and arguments follow ExecuteTask's order rather
      // than this constructor's.
      return new ExecuteTask((Context)((InstanceHolder)this.appContextHolder).instance, this.settingsProvider.get(), this.settingsSubscriber.get(), (SessionEventListener)this.sessionSettings.get(), this.backgroundExecutor.get(), (SyncGuard)this.registryProvider.get(), new F_2(), new StringDecoder(), this.eventsSubscriber.get());
   }
}
