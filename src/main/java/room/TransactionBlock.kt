package room

/** The body of a database transaction; its result is the transaction's result. */
typealias TransactionBlock = suspend () -> Any?
