/*
 * Produces one object chosen by kind: a preference holder, an array iterator, an adapter's filter,
 * a recording id, a back stack entry's saved state handle, a configured navigation controller
 * holder for a nav host fragment, or a deep link. Kind 5 does most of the work. It binds the
 * controller to the fragment's lifecycle and view model store and adds dialog and fragment
 * navigators. It also restores saved navigation state, registers providers to save that state
 * again, and sets the graph.
 */
package app.platform

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.bundles.BundleReader
import app.errors.KeyErrors
import app.navcore.SavedStateViewModel
import app.navigation.NavBackStackOwner
import app.navigation.NavBackStackState
import app.navigation.NavControllerHolder
import androidx.navigation.NavDeepLink
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.node.SavedStateCallback
import app.providers.ViewModelLookup
import app.recordings.RecordingsAdapter
import app.tasks2.ContinuationUtils
import app.viewmodels.ProviderFactory
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import prefs.PreferenceHolder
import com.garlano.transcribeapp.R

/**
 * The kind selects what to build. Any kind other than 0 to 5 builds a NavDeepLink from a String
 * payload. The payload type must match its kind or the cast throws.
 */
class ModuleFactory (
    val payload: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * The when returns the built object as Any?, so callers must cast it to the type that matches
     * their kind.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> PreferenceHolder((payload as BaseConsentManager).app)
        1 -> (payload as Array<*>).iterator()
        2 -> (payload as RecordingsAdapter).filter
        // Kind 3 throws when the fragment has no arguments. It gives 0 when recordingId is absent,
        // because Bundle.getInt defaults to 0.
        3 -> (payload as RecordingDetailFragment).requireArguments()
            .getInt("recordingId")
        4 -> {
            val entryState = (payload as NavBackStackOwner).state
            // Access is allowed only after the entry's saved state is attached and before its
            // lifecycle reaches DESTROYED; outside that window the call throws.
            if (!entryState.savedStateAttached) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if (entryState.lifecycleRegistry.state == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            val factory = entryState.defaultFactory.value
            val provider = ProviderFactory.create(entryState.entry, factory, 4)
            val viewModelClass = SavedStateViewModel::class
            val className = viewModelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key has the same form androidx ViewModelProvider uses for its default
            // class-based key, so this lookup targets the slot a plain lookup by class would use.
            val viewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$className"
            ((provider.a as ViewModelLookup).getViewModel(viewModelClass, viewModelKey) as SavedStateViewModel).handle
        }
        5 -> {
            val fragment = payload as NavHostFragment
            val context = fragment.context
            // Everything below needs a context, so an unattached fragment fails here before any
            // observer or provider is registered.
            checkNotNull(context) { "NavController cannot be created before the fragment is attached" }
            val result = NavControllerHolder(context).apply {
                val navController = this.impl
                // The shared observer is removed from the previous owner before it is added to the
                // fragment, so it never follows two lifecycles. When the owner is already this
                // fragment, nothing changes.
                if (fragment != navController.lifecycleOwner) {
                    val lifecycleOwner: LifecycleOwner? = navController.lifecycleOwner
                    val observer = navController.lifecycleObserver
                    if (lifecycleOwner != null) {
                        lifecycleOwner.lifecycle?.removeObserver(observer)
                    }
                    navController.lifecycleOwner = fragment
                    fragment.lifecycle.addObserver(observer)
                }
                val viewModelStore = fragment.viewModelStore
                // The store may change only while the back stack is empty. Once entries exist, a
                // different store throws.
                if (navController.viewModel != ContinuationUtils.viewModelFor(viewModelStore)) {
                    if (navController.entries.isNotEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    navController.viewModel = ContinuationUtils.viewModelFor(viewModelStore)
                }
                // The dialog navigator is added before the fragment navigator. Both use the child
                // fragment manager, so their destinations live inside this host.
                val dialogContext = fragment.requireContext()
                val dialogFragmentManager = fragment.childFragmentManager
                val dialogNavigator = DialogFragmentNavigator(dialogContext, dialogFragmentManager)
                val propertyNavigator = navController.navigators
                propertyNavigator.addNavigator(dialogNavigator)
                val fragmentContext = fragment.requireContext()
                val fragmentManager = fragment.childFragmentManager
                var id = fragment.id
                // When the fragment has no id (0 or -1), destination fragments go into
                // nav_host_fragment_container instead.
                if (id == 0 || id == -1) {
                    id = R.id.nav_host_fragment_container
                }
                val fragmentNavigator = FragmentNavigator(fragmentContext, fragmentManager, id)
                propertyNavigator.addNavigator(fragmentNavigator)
                val registry = fragment.savedStateRegistry
                val key = "android-support-nav:fragment:navControllerState"
                // Consuming the restored bundle removes it from the registry, so it is read only
                // once. It is null on a first start.
                val navState: Bundle? = registry.consumeRestoredStateForKey(key)
                if (navState != null) {
                    // Setting the class loader lets parcelable values in the bundle be rebuilt
                    // with the app's classes.
                    navState.classLoader = context.classLoader
                    navController.navigatorState = if (navState.containsKey("android-support-nav:controller:navigatorState")) BundleReader.readBundle(navState, "android-support-nav:controller:navigatorState") else null
                    navController.backStack = if (navState.containsKey("android-support-nav:controller:backStack")) BundleReader.readBundleList(navState, "android-support-nav:controller:backStack").toTypedArray<Bundle>() else null
                    val backStackMap = navController.backStackStates
                    // Clearing first keeps states from an earlier restore from mixing with these.
                    backStackMap.clear()
                    val key1 = "android-support-nav:controller:backStackDestIds"
                    val key2 = "android-support-nav:controller:backStackIds"
                    // Destination ids and saved ids are read only when both keys exist, and they
                    // pair by index, with an empty string standing for no saved state. For
                    // example, [10, 20] with ["a", ""] maps 10 to "a" and 20 to null. If the id
                    // list is shorter, the index throws.
                    if (navState.containsKey(key1)) {
                        if (navState.containsKey(key2)) {
                            val backStackDestIds = navState.getIntArray(key1)
                                ?: KeyErrors.keyNotFound(key1).let {
                                    throw NullPointerException()
                                }
                            val backStackIds = navState.getStringArrayList(key2)
                                ?: KeyErrors.keyNotFound(key2).let {
                                    throw NullPointerException()
                                }
                            for ((index, destinationId) in backStackDestIds.withIndex()) {
                                val backStackState = backStackIds[index]
                                navController.backStackIdMap[destinationId] = if (backStackState != "") backStackState else null
                            }
                        }
                    }
                    if (navState.containsKey("android-support-nav:controller:backStackStates")) {
                        val backStackStates = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: KeyErrors.keyNotFound("android-support-nav:controller:backStackStates").let {
                                throw NullPointerException()
                            }
                        // Each listed id has its own bundle list under the key with that id
                        // appended. Ids without such a list are skipped, and the rest become
                        // deques in saved order.
                        for (id1 in backStackStates) {
                            val stateKey = "android-support-nav:controller:backStackStates:$id1"
                            if (navState.containsKey(stateKey)) {
                                val stateBundles = BundleReader.readBundleList(navState, "android-support-nav:controller:backStackStates:$id1")
                                val deque = ArrayDeque<NavBackStackState>(stateBundles.size)
                                for (stateBundle in stateBundles) {
                                    deque.addLast(NavBackStackState(stateBundle));
                                }
                                backStackMap[id1] = deque
                            }
                        }
                    }
                    val key3 = "android-support-nav:controller:deepLinkHandled"
                    val deepLinkHandled = navState.getBoolean(key3, false)
                    // null when the key is absent
                    val handled: Boolean? = if (!deepLinkHandled && navState.getBoolean(key3, true)) null else deepLinkHandled
                    // An absent key and a stored false both end as false.
                    this.deepLinkHandled = handled ?: false
                }
                // Registering under the key that was just consumed saves the state again on the
                // next save. SavedStateRegistry throws if a key is registered twice, so this kind
                // can run only once per fragment registry.
                registry.registerSavedStateProvider(key, SavedStateCallback(this, 3))
                val graphIdKey = "android-support-nav:fragment:graphId"
                // A restored graph id replaces the fragment's current one before the graph is
                // chosen.
                val graphIdBundle = registry.consumeRestoredStateForKey(graphIdKey)
                if (graphIdBundle != null) {
                    fragment.graphId = graphIdBundle.getInt(graphIdKey)
                }
                registry.registerSavedStateProvider(graphIdKey, SavedStateCallback(fragment, 4))
                val graphId = fragment.graphId
                val navInflater = this.inflaterLazy
                // A restored or preset graph id is set with no start arguments. Otherwise the
                // graph id and start arguments come from the fragment's arguments.
                if (graphId != 0) {
                    val graph = navInflater.value.inflate(graphId)
                    navController.setGraph(graph, null)
                } else {
                    val argKey = "android-support-nav:fragment:graphId"
                    val fragmentArgs = fragment.arguments
                    // getInt gives 0 for a missing key, so absent arguments and an absent key both
                    // leave the graph unset.
                    val graphId = fragmentArgs?.getInt(argKey) ?: 0
                    val startDestinationArgsKey = "android-support-nav:fragment:startDestinationArgs"
                    val bundle = fragmentArgs?.getBundle(startDestinationArgsKey)
                    if (graphId != 0) {
                        val graph = navInflater.value.inflate(graphId)
                        navController.setGraph(graph, bundle)
                    }
                }
            }
            result
        }
        else -> NavDeepLink(payload as String)
    }
}
