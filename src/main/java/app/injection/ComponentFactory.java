/*
 * Serves two roles chosen by kind and reads its three dependencies differently in each. Kind 0
 * treats the first as a ContextHolder and the third as a RuntimeConfigFactory, and returns a
 * TaskScheduler built with the event repository from the second. Every other kind treats them as a
 * BackendRuntimeFactory, an EventWorkerProvider and a SyncManagerProvider, and returns an
 * EventRuntime. Each get call creates a new object.
 */
package app.injection;

import app.startup.EventWorker;
import app.startup.EventWorkerProvider;
import app.startup.PrioritySchedule;
import app.startup.SyncManager;
import app.startup.SyncManagerProvider;
import app.startup.TaskScheduler;

import android.content.Context;

import inject.InstanceFactory;

import metrics.ClockSource;

import providers.ValueProvider;

import runtime.EventRuntime;

import storage.ContextHolder;
import storage.EventRepository;

import timing.TickSource;

/**
 * Creates the task scheduler (kind 0) or the event runtime (other kinds).
 */
public final class ComponentFactory implements InstanceFactory {

    /**
     * Decides both the result of get and which concrete types the three fields must hold.
     */
    public final int kind;
    public final InstanceFactory context;
    public final ValueProvider eventStoreProvider;
    public final InstanceFactory runtimeProvider;

    public ComponentFactory(InstanceFactory context,
                            ValueProvider eventStoreProvider,
                            InstanceFactory runtimeProvider, int kind) {
        this.kind = kind;
        this.context = context;
        this.eventStoreProvider = eventStoreProvider;
        this.runtimeProvider = runtimeProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context appContext = (Context) ((ContextHolder) context).context;
                EventRepository eventStore = (EventRepository) eventStoreProvider.get();
                // Must be a kind-0 RuntimeConfigFactory; any other kind returns an
                // ExecutorAdapter, and this cast then fails.
                PrioritySchedule config = (PrioritySchedule) ((RuntimeConfigFactory) runtimeProvider).get();
                return new TaskScheduler(appContext, eventStore, config);
            default:
                // A fresh clock source and tick source are made on every call, each constructed
                // with 8.
                ClockSource clock = new ClockSource(8);
                TickSource random = new TickSource(8);
                // BackendRuntimeFactory.get builds a new BackendRuntime, so each EventRuntime gets
                // its own backend.
                EventScheduler backend = (EventScheduler) ((BackendRuntimeFactory) context).get();
                EventWorker eventWorker = (EventWorker) ((EventWorkerProvider) eventStoreProvider).get();
                SyncManager syncManager = (SyncManager) ((SyncManagerProvider) runtimeProvider).get();
                return new EventRuntime(clock, random, backend, eventWorker, syncManager);
        }
    }
}
