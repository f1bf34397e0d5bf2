package http

import java.util.concurrent.CompletableFuture

/** The future a service method returns; completed with the response body or the failure. */
class ResponseFuture<T> : CompletableFuture<T>()
