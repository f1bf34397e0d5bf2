// Stand-in for WorkManager's content-URI triggers under their shrunk name: the set of triggers.
package androidx.work

class e_2 {
    @JvmField val a: MutableSet<Any> = HashSet()
}
