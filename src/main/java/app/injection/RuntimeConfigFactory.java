/*
 * Kind 0 builds a PrioritySchedule that maps each event priority to a timing entry. Every other
 * kind returns an ExecutorAdapter in wrapping mode over a new single-thread executor. Each get
 * call creates new objects, so two calls never share a schedule or a thread.
 */
package app.injection;

import app.startup.PrioritySchedule;
import app.startup.PriorityTiming;
import app.startup.ScheduleFlag;
import app.threading.ExecutorAdapter;

import inject.InstanceFactory;

import metrics.ClockSource;

import priority.EventPriority;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

/** Produces the per-priority schedule (kind 0) or a single-thread executor. */
public final class RuntimeConfigFactory implements InstanceFactory {

    /**
     * Only 0 selects the schedule; every other value yields the executor.
     */
    public final int kind;

    public RuntimeConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ClockSource clock = new ClockSource(8);
                HashMap<EventPriority, PriorityTiming> backendConfig = new HashMap<>();
                // The default and highest priorities carry this empty flag set.
                Set emptyFlags = Collections.EMPTY_SET;
                if (emptyFlags == null) {
                    throw new NullPointerException("Null flags");
                }
                // All three entries share the second value 86400000; only the first differs: 30000
                // for default, 1000 for highest and 86400000 for very low.
                PriorityTiming defaultConfig = new PriorityTiming(30000L, 86400000L, emptyFlags);
                backendConfig.put(EventPriority.DEFAULT, defaultConfig);

                if (emptyFlags == null) {
                    throw new NullPointerException("Null flags");
                }
                PriorityTiming immediateConfig = new PriorityTiming(1000L, 86400000L, emptyFlags);
                backendConfig.put(EventPriority.HIGHEST, immediateConfig);

                if (emptyFlags == null) {
                    throw new NullPointerException("Null flags");
                }
                ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
                // The very-low entry carries the DEVICE_IDLE flag in an unmodifiable set.
                Set flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                if (flags == null) {
                    throw new NullPointerException("Null flags");
                }
                PriorityTiming idleConfig = new PriorityTiming(86400000L, 86400000L, flags);
                EventPriority priority = EventPriority.VERY_LOW;
                backendConfig.put(priority, idleConfig);

                // Compares the number of configured keys with the enum size, so adding an
                // EventPriority without a matching put here makes every kind-0 call throw.
                if (backendConfig.keySet().size() < EventPriority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap<>();
                return new PrioritySchedule(clock, backendConfig);
            default:
                // Mode 1 makes the adapter wrap each task before submitting it, and every call
                // here starts a new single-thread executor.
                return new ExecutorAdapter(Executors.newSingleThreadExecutor(), 1);
        }
    }
}
