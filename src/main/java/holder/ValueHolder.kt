package holder

import java.util.concurrent.atomic.AtomicReference

/** Keeps the latest [HeldValue] handed to it, readable from any thread. */
class ValueHolder {
    @JvmField
    val reference: AtomicReference<HeldValue?> = AtomicReference(null)
}
