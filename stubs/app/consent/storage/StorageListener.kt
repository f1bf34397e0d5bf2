// Stand-in for the Amazon APS SDK's consent storage listener (not served by Maven Central): tied to
// the consent state it reports for.
package app.consent.storage

internal class StorageListener(val state: ConsentState)
