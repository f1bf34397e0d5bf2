// Stand-in for the shrunk task that hands a database error to the loggers that take its priority (6,
// error): each writes the error's message.
package A4

class j_2(private val loggers: List<Any?>, private val error: db.a_2) : Runnable {
    override fun run() {
        for (logger in loggers)
            (logger as gf.a_2).a(6, error.b())
    }
}
