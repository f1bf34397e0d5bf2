// Stand-in for WorkManager's work request under its shrunk name: the id, spec and tag set of one request.
package androidx.work

import java.util.UUID
import model.WorkSpec

class s_2 {
    @JvmField var a: UUID? = null
    @JvmField var b: WorkSpec? = null
    @JvmField var c: Set<String>? = null
}
