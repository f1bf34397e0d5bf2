// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the snapshot helpers; D(calculation) is a
// derived state over compose's derivedStateOf.
package a0

import androidx.compose.runtime.derivedStateOf
import app.tasks2.E_2

object d_2 {
    @JvmStatic
    fun <T> D(calculation: () -> T): E_2<T> {
        val state = derivedStateOf(calculation)
        return object : E_2<T> {
            override val value: T
                get() = state.value
        }
    }
}
