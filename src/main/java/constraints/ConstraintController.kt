package constraints

import androidx.work.impl.model.WorkSpec

/** The work specs whose constraints are tracked, by id; [listener] hears the pending list under [lock]. */
class ConstraintController(val listener: Listener) {
    val lock = Any()
    val tracked = HashMap<String, WorkSpec>()
    val pending = ArrayList<WorkSpec>()

    fun interface Listener {
        fun onChanged(specs: List<WorkSpec>)
    }
}
