// Stand-in for a value consumer as the shrunk build names it (SwitchLambda kind 2).
package sinks

interface ValueSink {
    fun accept(value: Any?)
}
