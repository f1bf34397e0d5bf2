package p.haeg.mediation

import com.appharbr.sdk.engine.AppHarbr

/** The SDK's state as the network resolution of a served ad reads it. */
internal object SdkSession {

    /** The configuration in force; null until the SDK starts. */
    val configuration: SdkConfiguration?
        get() = SdkConfigHolder.getConfiguration()

    /** No network is resolved once the SDK failed to start. */
    val isResolutionDisabled: Boolean
        get() = AppHarbr.state is SdkState.Failed

    /** No configuration has been stored yet: the SDK's first run in this install. */
    val isFreshInstall: Boolean
        get() = AppHarbr.getContext() == null || SdkCore.preferences().read("config_ts") == null

    val isInitializationDone: Boolean
        get() = AppHarbr.state == SdkState.Initialized
}
