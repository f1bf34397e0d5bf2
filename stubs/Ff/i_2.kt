// The future Retrofit completes with a call's response (a CompletableFuture) under its shrunk name.
package Ff

typealias i_2 = java.util.concurrent.CompletableFuture<Any?>
