// Stand-in for the datatransport CCT log request under its shrunk name: the batched log events.
package w9

class m_2(val events: List<Any?>) {
    override fun toString(): String = events.toString()
}
