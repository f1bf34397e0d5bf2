/*
 * Builds a new BackendRuntime on each get call by pulling one value from each of five providers
 * and casting it to the type the constructor expects. The store provider is a ComponentFactory and
 * must be of kind 0, because its result is cast to TaskScheduler. The other four are generic value
 * providers, and only the casts check their types.
 */
package app.injection;

import app.startup.TaskScheduler;

import inject.InstanceFactory;

import java.util.concurrent.Executor;

import providers.ValueProvider;

import storage.EventRepository;

import sync.SyncGuard;

import transport.TransportRegistry;

/**
 * Creates a {@link BackendRuntime} from its providers.
 */
public final class BackendRuntimeFactory implements InstanceFactory {

    public final ValueProvider executorProvider;
    public final ValueProvider transportProvider;
    public final ComponentFactory storeProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider metadataProvider;

    public BackendRuntimeFactory(ValueProvider executorProvider,
                             ValueProvider transportProvider,
                             ComponentFactory storeProvider,
                             ValueProvider clockProvider,
                             ValueProvider metadataProvider) {
        this.executorProvider = executorProvider;
        this.transportProvider = transportProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.metadataProvider = metadataProvider;
    }

    /**
     * Providers are called in constructor order. A provider that returns the wrong type fails with
     * ClassCastException before any runtime is built.
     */
    @Override
    public final Object get() {
        return new BackendRuntime((Executor) executorProvider.get(),
                (TransportRegistry) transportProvider.get(),
                (TaskScheduler) storeProvider.get(),
                (EventRepository) clockProvider.get(),
                (SyncGuard) metadataProvider.get());
    }
}
