/*
 * Data holder that wraps exactly one MetricsEvent instance.
 */
package app.aps.metrics

internal data class ApsMetricsEvent(
    val metricsEvent: MetricsEvent
)
