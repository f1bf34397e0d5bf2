package core

/** Picks the connection each new call goes out on. */
interface TransactionMode
