package com.google.gson

/** The error of a JSON type adapter: [message] says what could not be read or built. */
class p_2(message: String, @JvmField val code: Int, @JvmField val recoverable: Boolean) : RuntimeException(message)
