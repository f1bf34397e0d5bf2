// Stand-in for the Facebook SDK's event-parameter integrity check (SDK internal under a build-given name): whether it
// is on, and whether it samples.
package integrity

object IntegrityManager {
    @JvmField
    @Volatile
    var enabled = false

    @JvmField
    @Volatile
    var sampleEnabled = false
}
