/*
 * Optional device and connection details, with a fixed "android" OS name and "app" type.
 */
package app.aps.metrics

internal data class ApsMetricsDeviceInfo (
    val platformCategory: String?,
    val screenSize: String?,
    val deviceType: String?,
    val connectionType: String?,
    val platformCategoryVersion: String?
    ) {
    val osName = "android"
    val appType = "app"
}
