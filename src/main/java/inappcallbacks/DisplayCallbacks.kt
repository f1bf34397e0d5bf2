package inappcallbacks

import inappmessaging.DismissType

/** Told when a shown in-app message is dismissed, and how. */
fun interface DisplayCallbacks {
    fun messageDismissed(dismissType: DismissType)
}
