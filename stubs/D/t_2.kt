// Stand-in for a shrunk holder of a shared float table (ProfileInstallerCallback.floatCache keeps it in s).
package D

class t_2 {
    companion object {
        @JvmField
        var s: FloatArray? = null
    }
}
