/*
 * Holds an app's version and build strings, and either may be null.
 */
package p.haeg.mediation

internal data class AppInfo(
    val version: String?,
    val build: String?
)
