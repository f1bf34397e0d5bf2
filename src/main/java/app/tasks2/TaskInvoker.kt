package app.tasks2

/** A value provider a saveable-state registry calls when it takes its snapshot. */
typealias TaskInvoker<T> = () -> T
