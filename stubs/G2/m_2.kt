// Stand-in for androidx.sqlite's open-helper Configuration under its shrunk name: b whether the file goes
// under noBackupFilesDir, c the context, d the database name, e the callback; i sets whether it is in use.
package G2

class m_2(@JvmField val b: Boolean, @JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?) {
    @JvmField
    var inUse = false

    fun i(used: Boolean) {
        inUse = used
    }
}
