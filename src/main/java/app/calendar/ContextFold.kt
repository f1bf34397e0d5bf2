/*
 * Bundles unrelated two-argument operations into one function object, picked by the mode fixed at
 * construction: a CalendarData content check, steps for CoroutineContext.fold (accumulator first,
 * element second), and serializer lookups for generic classes. Each branch casts its arguments to
 * what it expects, so passing the wrong kinds for a mode throws ClassCastException.
 */
package app.calendar

import app.model.CalendarData
import classes.ClassRef
import contexts.CombinedElements
import kotlin.coroutines.CoroutineContext
import contexts.EmptyContext
import kotlin.coroutines.ContinuationInterceptor
import contexts.InterceptorKey
import contexts.Wrappers
import modules.EmptyModule
import purchases.PurchaseRepository
import serializers.ArrayElementClassifier
import threadcontext.ThreadBoundElement
import threadcontext.ThreadStateSnapshot

/** Two-argument function whose behaviour is selected by [mode]. */
class ContextFold(val mode: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? = when (mode) {
        0 -> {
            val oldItem = first as CalendarData
            val newItem = second as CalendarData
            // Other CalendarData fields are not compared, so entries differing only there count as
            // unchanged contents.
            oldItem.year == newItem.year &&
                    oldItem.month == newItem.month &&
                    oldItem.selection == newItem.selection
        }

        1 -> first as Boolean

        2 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)

        3 -> (first as CoroutineContext).plus(second as CoroutineContext.Element)

        // Folding from 0 with this step counts elements: a three-element context yields 3.
        4 -> (first as Int) + 1

        5 -> {
            // Counts thread-bound elements, starting from 1 when no count is known yet
            val element = second as CoroutineContext.Element
            if (element is ThreadBoundElement) {
                val count = first as? Int ?: 1
                // Example: a null accumulator gives count 1 and result 2; an accumulator of 0
                // returns the element itself.
                if (count == 0) element else count + 1
            } else {
                first
            }
        }

        6 -> {
            val found = first as ThreadBoundElement?
            val element = second as CoroutineContext.Element
            // Keeps the first ThreadBoundElement met; once found is non-null, later elements are
            // ignored.
            found ?: element as? ThreadBoundElement
        }

        7 -> {
            val state = first as ThreadStateSnapshot
            val element = second as CoroutineContext.Element
            if (element is ThreadBoundElement) {
                // Values and elements land at the same index, which then advances, so the two
                // arrays stay paired slot by slot and need room for every thread-bound element.
                val value = element.updateThreadContext(state.context)
                val index = state.index
                state.values[index] = value
                state.index = index + 1
                state.elements[index] = element
            }
            state
        }

        8 -> {
            val clazz = first as ClassRef
            val types = second as List<*>
            // The !! throws NullPointerException when serializers for the type arguments are not
            // found; mode 9 differs only in the classifier's second argument and in a nullable
            // result.
            val serializers = PurchaseRepository.serializersFor(EmptyModule.instance, types, true)!!
            PurchaseRepository.parametrizedSerializer(clazz, serializers, ArrayElementClassifier(types, 0))
        }

        9 -> {
            val clazz = first as ClassRef
            val types = second as List<*>
            val serializers = PurchaseRepository.serializersFor(EmptyModule.instance, types, true)!!
            val serializer =
                PurchaseRepository.parametrizedSerializer(clazz, serializers, ArrayElementClassifier(types, 1))
            if (serializer != null) Wrappers.nullable(serializer) else null
        }

        10 -> {
            val acc = first as String
            val element = second as CoroutineContext.Element
            // Folding elements A then B from an empty string yields "A, B".
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }

        else -> {
            // Adds an element to a context, keeping the interceptor as the outermost element
            val acc = first as CoroutineContext
            val element = second as CoroutineContext.Element
            // Dropping the element's key first makes the new element replace any existing one with
            // that key.
            val removed = acc.minusKey(element.key)
            val empty = EmptyContext.instance
            if (removed === empty) {
                element
            } else {
                val interceptorKey = InterceptorKey.instance
                val interceptor = removed[interceptorKey] as ContinuationInterceptor?
                if (interceptor == null) {
                    CombinedElements(element, removed)
                } else {
                    val left = removed.minusKey(interceptorKey)
                    if (left === empty) {
                        CombinedElements(interceptor, element)
                    } else {
                        CombinedElements(interceptor, CombinedElements(element, left))
                    }
                }
            }
        }
    }
}
