/*
 * Packs many small zero-argument callbacks into one function object: caseIndex picks the body to
 * run, and receiver and argument are the two captured values that body casts to its own types.
 * Most bodies follow a few patterns: picking a ViewModelProvider.Factory from a lazily resolved
 * owner with a fragment fallback, building list or grid adapters, walking or placing layout nodes,
 * reporting scroll changes to an accessibility bridge, rebuilding a cached style result, visiting
 * a slot set, and driving banner ad loading. The only state that outlives a call is what the
 * captured objects themselves hold, such as the cached style or the last scroll values. A
 * caseIndex paired with receiver or argument of the wrong type fails with ClassCastException when
 * invoke runs, not at construction.
 */
package app.ads

import actions.ActionEvent
import actions.ActionHost
import adlisteners.AdListener
import adloading.AdLoadHandler
import android.content.res.Configuration
import android.view.KeyEvent
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.calendar.day.CalendarDayDialogFragment
import app.recordings.list.RecordingsListFragment
import app.support.SupportDialog
import app.transcribe.transcription.TranscriptionFragment
import callbacks.CallbackLambda
import collection.SlotSet
import com.garlano.transcribeapp.screens.main.listrecordings.ListRecordingsFragment
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.screens.main.newrecording.NewRecordingFragment
import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.ProcessRecordedAudioFragment
import com.criteo.publisher.Bid
import com.criteo.publisher.CriteoBannerAdWebView
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.p_2
import compose.ComposeCaller
import display.DisplayConfigHolder
import app.cache.ComposedFactory
import formats.AdFormat
import grid.GridAdapter
import grid.GridModel
import grid.GridState
import integration.Integration
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.ComposeDefaults
import layout.PlacementScope
import lists.ListAdapter
import lists.ListModel
import lists.ListState
import node.ModifierNode
import node.DelegatingNode
import node.LayoutNode
import node.LookaheadNode
import node.NodeAccessor
import node.NodeCoordinator
import node.NodeOwner
import node.NodePlacement
import node.NodeScopeHost
import node.NodeUtils
import node.PointerInputNode
import platform.AccessibilityBridge
import platform.OwnerView
import platform.ScrollObservation
import properties.NodeProperties
import results.ResultHost
import app.tasks2.ItemRegistry
import app.tasks2.ValueProvider
import scopes.Scope
import sinks.ValueSink
import state.StateHolder
import styles.StyleBuilder
import styles.StyleResult
import text.StyleScope
import text.StyleState
import transcription.TranscriptionsFragment
import unit.IntOffsets

import vectors.NodeVector

/**
 * Arity 0 means callers invoke it with no parameters. The three fields are fixed at construction,
 * so one instance always runs the same body on the same pair of objects.
 */
class SwitchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Factory cases return the chosen factory, cases 6 and 11 return a new adapter, case 12
        // returns the key dispatch result, and case 17 returns a StyleResult. Every other case
        // returns Unit.
        return when (caseIndex) {
            // The Lazy is only resolved here, at invoke time. If the resolved owner supplies a
            // default factory, that factory wins; otherwise the receiver fragment's own default
            // factory is returned. Cases 1, 4, 5, 10, 14, 15, 16, 26, 27 and the else branch
            // follow the same steps with a different fragment or dialog type as receiver.
            0 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as TranscriptFragment).defaultViewModelProviderFactory
            }
            1 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as TranscriptionFragment).defaultViewModelProviderFactory
            }
            // Hands argument to the sink without casting it, so any argument type reaches accept.
            2 -> {
                (receiver as ValueSink).accept(argument)
                Unit
            }
            3 -> {
                // The value is written into the shared ObjectRef rather than returned, so the
                // caller reads it from the ref after invoke. Case 25 passes a result out the same
                // way.
                val value = NodeUtils.currentValueOf(argument as ComposeCaller, ComposeDefaults.local)
                (receiver as Ref.ObjectRef<Any?>).element = value
                Unit
            }
            4 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as CalendarDayDialogFragment).defaultViewModelProviderFactory
            }
            5 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as RecordingsListFragment).defaultViewModelProviderFactory
            }
            6 -> {
                // The receiver's value must already be a ListState when this runs. The adapter is
                // built from the model, that state and a factory made from the scope held in the
                // model's context-state holder. Case 11 builds a GridAdapter the same way from a
                // GridState.
                val state = (receiver as ValueProvider).value as ListState
                val model = argument as ListModel
                val factory = ComposedFactory((model.config.contextState as StateHolder).value as Scope, state)
                ListAdapter(model, state, factory)
            }
            7 -> {
                // Walk the nodes of kind 8 (including delegates) and let each one update the shared properties
                val nodes = (receiver as LayoutNode).nodes
                // The tail's aggregate kind set is tested first, so a chain with no kind-8 node
                // anywhere is skipped without visiting a single node.
                if ((nodes.tail.aggregateKindSet and 8) != 0) {
                    var node: ModifierNode? = nodes.head
                    while (node != null) {
                        // Only nodes whose own kind set has bit 8 are expanded. The inner loop
                        // then visits that node and its kind-8 delegates depth first, using
                        // currentNode plus an optional stack.
                        if ((node.kindSet and 8) != 0) {
                            var currentNode: ModifierNode? = node
                            var stack: NodeVector<ModifierNode>? = null
                            while (currentNode != null) {
                                if (currentNode is PointerInputNode) {
                                    val clears = currentNode.clearsDescendants()
                                    val propertiesRef = argument as Ref.ObjectRef<Any?>
                                    // A clearing node replaces the shared properties with a fresh
                                    // NodeProperties marked clearing, so nodes applied earlier in
                                    // the walk no longer feed the object that later nodes write
                                    // to.
                                    if (clears) {
                                        val properties = NodeProperties()
                                        propertiesRef.element = properties
                                        properties.clearing = true
                                    }
                                    // Before the first clearing node is reached, the ref must
                                    // already hold a NodeProperties, because this cast and the
                                    // applyTo cast both require one.
                                    if (currentNode.mergesDescendants()) {
                                        (propertiesRef.element as NodeProperties).merging = true
                                    }
                                    // Each pointer-input node writes into whichever properties
                                    // object is current at that moment, so visit order decides
                                    // which object gets its data.
                                    currentNode.applyTo(propertiesRef.element as NodeProperties)
                                } else if ((currentNode.kindSet and 8) != 0 && currentNode is DelegatingNode) {
                                    // Only kind-8 delegates are counted. The first one replaces
                                    // currentNode, and from the second one onward both that first
                                    // delegate and every later one go on the stack.
                                    var child = currentNode.delegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.kindSet and 8) != 0) {
                                            // With exactly one matching delegate the walk descends
                                            // directly and no stack is allocated. For example,
                                            // delegates A (kind 8), B (other) and C (kind 8) give
                                            // currentNode = A, then on reaching C both A and C are
                                            // pushed and currentNode becomes null.
                                            if (++count == 1) {
                                                currentNode = child
                                            } else {
                                                // The stack is created lazily with room for 16
                                                // entries, so branching delegate chains are the only
                                                // ones that pay for it.
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (currentNode != null) {
                                                    stack.add(currentNode)
                                                    currentNode = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.next
                                    }
                                    // The continue keeps currentNode on the single delegate
                                    // instead of popping. With zero or several matches the next
                                    // node comes from the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // When the stack is null or empty, the pop is expected to yield
                                // null, which ends the walk of this node.
                                currentNode = NodeUtils.pop(stack)
                            }
                        }
                        // Moves along the chain from head toward tail through child links, so
                        // outer nodes are applied before inner ones.
                        node = node.child
                    }
                }
                Unit
            }
            8 -> {
                val host = receiver as NodeScopeHost
                // A lookahead's placement scope is preferred. Without a lookahead, the scope comes
                // from the owner view, which requireOwner must find attached.
                val scope = host.coordinator().lookahead?.placementScope
                    ?: (NodeAccessor.requireOwner(host.layoutNode) as OwnerView).placementScope
                val coordinator = argument as NodeCoordinator
                val block = coordinator.block
                // The two branches differ only in the last placeAt argument: null when the
                // coordinator has no block, the block otherwise. Both offset the position by the
                // placeable's offset correction before placing.
                if (block == null) {
                    val placeable = host.coordinator()
                    val position = coordinator.position
                    val zIndex = coordinator.zIndex
                    PlacementScope.prepare(scope, placeable)
                    placeable.placeAt(IntOffsets.plus(position, placeable.offsetCorrection), zIndex, null)
                } else {
                    val placeable = host.coordinator()
                    val position = coordinator.position
                    val zIndex = coordinator.zIndex
                    PlacementScope.prepare(scope, placeable)
                    placeable.placeAt(IntOffsets.plus(position, placeable.offsetCorrection), zIndex, block)
                }
                Unit
            }
            9 -> {
                // With no placed callback registered, nothing happens and the lookahead argument
                // is never cast.
                val callback = (receiver as NodeOwner).node.placedCallback()
                if (callback != null) {
                    val lookahead = argument as LookaheadNode
                    callback.invoke(NodePlacement(lookahead))
                }
                Unit
            }
            10 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as SupportDialog).defaultViewModelProviderFactory
            }
            11 -> {
                val state = (receiver as ValueProvider).value as GridState
                val model = argument as GridModel
                val factory = ComposedFactory((model.config.contextState as StateHolder).value as Scope, state)
                GridAdapter(model, state, factory)
            }
            // Returns the owner view's dispatch result directly instead of Unit.
            12 -> OwnerView.dispatchKey(receiver as OwnerView, argument as KeyEvent)
            13 -> {
                // Report a scroll change of the observed node and remember the new axis values
                val observation = receiver as ScrollObservation
                val horizontalAxis = observation.horizontalAxis
                val verticalAxis = observation.verticalAxis
                val lastHorizontal = observation.lastHorizontal
                val lastVertical = observation.lastVertical
                // A shift counts only when both the axis and its last recorded value exist. For
                // example, lastHorizontal 10 and a current value of 25 give shiftX 15. On the
                // first observation there is no last value, so nothing is reported and only the
                // values are stored below.
                val shiftX = if (horizontalAxis != null && lastHorizontal != null)
                    horizontalAxis.value() - lastHorizontal else 0f
                val shiftY = if (verticalAxis != null && lastVertical != null)
                    verticalAxis.value() - lastVertical else 0f
                // Accessibility updates happen only when at least one axis actually moved.
                if (shiftX != 0f || shiftY != 0f) {
                    val nodeId = observation.nodeId
                    val bridge = argument as AccessibilityBridge
                    val virtualId = bridge.toVirtualId(nodeId)
                    // The focused node's screen bounds are refreshed so they match the content
                    // after it scrolled.
                    val focusedNode = bridge.currentNodes().get(bridge.focusedId)
                    if (focusedNode != null) {
                        // An IllegalStateException raised while updating the focused bounds is
                        // swallowed, so invalidation and the subtree notification below still run.
                        try {
                            val focusedNodeInfo = bridge.focusedNodeInfo
                            if (focusedNodeInfo != null) {
                                val rect = bridge.boundsOf(focusedNode)
                                focusedNodeInfo.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    bridge.view.invalidate()
                    val childNode = bridge.currentNodes().get(virtualId)
                    if (childNode != null) {
                        val propertyNode = childNode.node
                        if (propertyNode != null) {
                            val layoutNode = propertyNode.layoutNode
                            if (layoutNode != null) {
                                // Axes are stored under the virtual id only when the node has a
                                // layout node. A missing child, property node or layout node skips
                                // storing and notifying.
                                if (horizontalAxis != null) {
                                    bridge.horizontalAxes.set(virtualId, horizontalAxis)
                                }
                                if (verticalAxis != null) {
                                    bridge.verticalAxes.set(virtualId, verticalAxis)
                                }
                                bridge.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // The last values are recorded whether or not a change was reported, so the next
                // call measures its shift from this point.
                if (horizontalAxis != null) {
                    observation.lastHorizontal = horizontalAxis.value()
                }
                if (verticalAxis != null) {
                    observation.lastVertical = verticalAxis.value()
                }
                Unit
            }
            14 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as NewRecordingFragment).defaultViewModelProviderFactory
            }
            15 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as ImportAudioFragment).defaultViewModelProviderFactory
            }
            16 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as ProcessRecordedAudioFragment).defaultViewModelProviderFactory
            }
            17 -> {
                val styleState = receiver as StyleState?
                var styleResult: StyleResult?
                if (styleState != null) {
                    val actions = styleState.actions
                    // With no recorded actions the cached result is reused as is, and writing it
                    // back below leaves it unchanged.
                    if (actions.isEmpty()) {
                        styleResult = styleState.cached
                    } else {
                        // Rebuild the result from the base and the recorded actions
                        val styleBuilder = StyleBuilder()
                        // The base is appended first, then each action runs in recorded order
                        // against a scope that wraps the same builder, so later actions build on
                        // earlier ones.
                        styleBuilder.append(styleState.base)
                        val styleScope = StyleScope(styleBuilder)
                        val size = actions.size
                        for (i in 0 until size) {
                            actions[i].invoke(styleScope)
                        }
                        styleResult = styleBuilder.build()
                    }
                    // The rebuilt result replaces the cache, so the next call with no actions
                    // returns it.
                    styleState.cached = styleResult
                    if (styleResult != null) {
                        return styleResult
                    }
                }
                // Reached when the receiver is null or no result could be produced. The argument
                // then serves as the fallback result.
                argument as StyleResult
            }
            18 -> {
                // Visit every occupied slot of the set
                val slots = receiver as SlotSet
                val elements = slots.elements
                val metadata = slots.metadata
                // Each metadata long covers eight slots, one byte per slot. Because the index
                // stops at size - 2, the final metadata word is never scanned, and a size below 2
                // visits nothing.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var slotIndex = 0
                    while (true) {
                        var bits = metadata[slotIndex]
                        // Words that fail this mask test are scanned byte by byte. Words that pass
                        // it are skipped whole.
                        if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                            // Count is 8 for every word before lastIndex and 7 for the word at
                            // lastIndex. With metadata size 3, lastIndex is 1: at slotIndex 0 the
                            // difference is -1, its inverse 0, and count 8; at slotIndex 1 the
                            // difference is 0, its inverse -1, shifted to 1, and count 7.
                            val count = 8 - ((slotIndex - lastIndex).inv() ushr 31)
                            for (i in 0 until count) {
                                // A low byte below 128 marks a slot whose element is registered.
                                // Shifting by 8 moves the next slot's byte into place.
                                if ((bits and 0xFFL) < 128L) {
                                    // Slot i of metadata word slotIndex maps to element index
                                    // slotIndex * 8 + i.
                                    val element = elements[(slotIndex shl 3) + i]
                                    (argument as ItemRegistry).register(element)
                                }
                                bits = bits shr 8
                            }
                            // A short count happens only on the word at lastIndex, so scanning
                            // that word ends the loop.
                            if (count != 8) {
                                break
                            }
                        }
                        if (slotIndex == lastIndex) {
                            break
                        }
                        slotIndex++
                    }
                }
                Unit
            }
            19 -> {
                val webView = receiver as CriteoBannerAdWebView
                val parentContainer = webView.parentContainer
                // The log line names the parent container's banner ad unit.
                val message = LogMessage(message = "BannerView(${parentContainer.bannerAdUnit}) is loading")
                webView.d.c(message)
                CriteoBannerAdWebView.d(webView).a(Integration.STANDALONE)
                val controller = CriteoBannerAdWebView.c(webView)
                val bannerAdUnit = webView.bannerAdUnit
                // The bid request uses the webView's banner ad unit, the context data from
                // argument and a CallbackLambda built from the controller with case 1.
                val bidListener = CallbackLambda(controller, 1)
                val contextData = argument as ContextData
                controller.c.getBidForAdUnit(bannerAdUnit, contextData, bidListener)
                Unit
            }
            20 -> {
                val webView = receiver as CriteoBannerAdWebView
                val parentContainer = webView.parentContainer
                // displayUrl stays null when no bid was passed or when the bid yields no URL for
                // the banner format, and both situations take the same branch below.
                var displayUrl: String? = null
                val bid = argument as Bid?
                val message = LogMessage(
                    message = "BannerView(${parentContainer.bannerAdUnit}) is loading with bid " +
                        "${if (bid != null) p_2.b(bid) else null}"
                )
                webView.d.c(message)
                CriteoBannerAdWebView.d(webView).a(Integration.IN_HOUSE)
                val controller = CriteoBannerAdWebView.c(webView)
                if (bid != null) {
                    displayUrl = bid.a(AdFormat.CRITEO_BANNER)
                }
                // The controller calls depend only on whether a display URL was obtained. With a
                // URL, b(1) is followed by a(displayUrl), in that order.
                if (displayUrl == null) {
                    controller.b(2)
                } else {
                    controller.b(1)
                    controller.a(displayUrl)
                }
                Unit
            }
            21 -> {
                val webView = receiver as CriteoBannerAdWebView
                // Runs the same call sequence as the URL branch of case 20, with the argument
                // string as the URL.
                CriteoBannerAdWebView.c(webView).b(1)
                CriteoBannerAdWebView.c(webView).a(argument as String)
                Unit
            }
            22 -> {
                val configuration = receiver as Configuration?
                if (configuration != null) {
                    // A null configuration leaves the holder untouched. Otherwise update runs
                    // before refresh, so the refresh sees the new configuration.
                    val holder = argument as DisplayConfigHolder
                    holder.update(configuration)
                    holder.refresh()
                }
                Unit
            }
            // The listener stored on the load handler must be an AdListener, and the argument is
            // passed to onAd without any check.
            23 -> {
                ((receiver as AdLoadHandler).listener as AdListener).onAd(argument as com.applovin.impl.sdk.ad.d_2)
                Unit
            }
            24 -> {
                (receiver as ActionHost).onAction.invoke(argument as ActionEvent)
                Unit
            }
            25 -> {
                // Asks the host for its current result at invoke time, not at construction.
                val result = (argument as ResultHost).currentResult()
                (receiver as Ref.ObjectRef<Any?>).element = result
                Unit
            }
            26 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as ListRecordingsFragment).defaultViewModelProviderFactory
            }
            27 -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as RecordingDetailFragment).defaultViewModelProviderFactory
            }
            else -> {
                // Provide ViewModelProvider.Factory
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                // Every caseIndex not listed above, including negative values and 28 or more,
                // resolves the factory here with the TranscriptionsFragment receiver as fallback.
                val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                factory ?: (receiver as TranscriptionsFragment).defaultViewModelProviderFactory
            }
        }
    }
}
