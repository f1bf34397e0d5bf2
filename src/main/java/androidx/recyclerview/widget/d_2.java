/*
 * Answers DiffUtil's questions for one list diff by reading the job on every call: the old list
 * comes from payload, the new list from extra, and item comparisons from the differ's item
 * callback. Null items never reach that callback, because each comparison handles them here first.
 */
package androidx.recyclerview.widget;

import app.ads.criteo2.DeferredCallback;

import java.util.List;

/**
 * The diff callback of a deferred list diff (DeferredCallback kind 3): its old list (payload) against its new
 * list (extra), items compared by the item callback of its differ (target). In this package because the
 * differ keeps its config package-private.
 */
@SuppressWarnings("unchecked")
public final class d_2 extends DiffUtil.Callback {
    /**
     * The lists and differ are not stored; every question looks them up again from this job.
     */
    private final DeferredCallback job;

    public d_2(final DeferredCallback job) {
        this.job = job;
    }

    private List<Object> oldList() {
        return (List<Object>) job.payload;
    }

    private List<Object> newList() {
        return (List<Object>) job.extra;
    }

    /**
     * This is the item callback from the differ's own config, so this diff compares items the same
     * way the differ's own diffs do.
     */
    private DiffUtil.ItemCallback<Object> items() {
        return ((AsyncListDiffer<Object>) job.target).mConfig.getDiffCallback();
    }

    @Override
    public int getOldListSize() {
        return oldList().size();
    }

    @Override
    public int getNewListSize() {
        return newList().size();
    }

    @Override
    public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
        final Object oldItem = oldList().get(oldPosition);
        final Object newItem = newList().get(newPosition);
        // Only non-null pairs reach the item callback, so a null old item against a non-null new
        // item gives false.
        if (oldItem != null && newItem != null) {
            return items().areItemsTheSame(oldItem, newItem);
        }
        // Two nulls count as the same item.
        return oldItem == null && newItem == null;
    }

    @Override
    public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
        final Object oldItem = oldList().get(oldPosition);
        final Object newItem = newList().get(newPosition);
        if (oldItem != null && newItem != null) {
            return items().areContentsTheSame(oldItem, newItem);
        }
        // Two nulls also have equal contents.
        if (oldItem == null && newItem == null) {
            return true;
        }
        // DiffUtil asks about contents only for pairs that areItemsTheSame accepted, and that
        // never accepts a null beside a non-null, so this line is reached only outside that rule.
        throw new AssertionError();
    }

    @Override
    public Object getChangePayload(final int oldPosition, final int newPosition) {
        final Object oldItem = oldList().get(oldPosition);
        final Object newItem = newList().get(newPosition);
        if (oldItem != null && newItem != null) {
            return items().getChangePayload(oldItem, newItem);
        }
        // DiffUtil asks for a payload only when contents differ, and two nulls never differ, so
        // only non-null pairs are expected here.
        throw new AssertionError();
    }
}
