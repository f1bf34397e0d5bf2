package p.haeg.mediation

/** Runs SDK work so that a failure is logged and never reaches the app. */
object SafeRunner {
    fun <T> run(block: () -> T): T? = try {
        block()
    } catch (e: Throwable) {
        ErrorLogger.log(e)
        null
    }
}

fun runSafely(block: () -> Unit) {
    SafeRunner.run(block)
}

/** Reads a network SDK's version from a static field of one of its classes. */
object VersionReader {
    fun getVersion(clazz: Class<*>, fieldName: String): String? =
        SafeRunner.run { clazz.getDeclaredField(fieldName).apply { isAccessible = true }.get(null)?.toString() }

    /** The value of the named class's static field [member], or of its static no-argument method of that name. */
    fun getVersion(className: String, member: String): String? = SafeRunner.run {
        val clazz = Class.forName(className)
        runCatching { clazz.getField(member).get(null) }.getOrNull()?.toString()
            ?: clazz.getMethod(member).invoke(null)?.toString()
    }
}
