/*
 * Bundles the executor, transport registry, task scheduler, event repository and sync guard
 * supplied by BackendRuntimeFactory as final fields of an EventScheduler.
 */
package app.injection;

import app.startup.TaskScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.EventRuntime;

import storage.EventRepository;

import sync.SyncGuard;

import transport.TransportRegistry;

/**
 * Holds the scheduler dependencies.
 */
public final class BackendRuntime implements EventScheduler {
    /**
     * The logger is named after EventRuntime, not this class, so its records appear under that
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(EventRuntime.class.getName());
    public final Executor executor;
    public final TransportRegistry transport;
    public final TaskScheduler store;
    public final EventRepository clock;
    public final SyncGuard metadata;

    public BackendRuntime(Executor executor, TransportRegistry transport, TaskScheduler store,
                          EventRepository clock, SyncGuard metadata) {
        this.executor = executor;
        this.transport = transport;
        this.store = store;
        this.clock = clock;
        this.metadata = metadata;
    }
}
