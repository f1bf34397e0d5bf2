// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the run loop's single
// thread executor, built by its owner with the owner's thread factory.
package core

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

class Executor2(@JvmField val owner: Any, factory: ThreadFactory) : ScheduledThreadPoolExecutor(1, factory)
