package app.connection

/**
 * Formats a byte value as two lowercase hex digits.
 */
class HexFormatter : (Any?) -> String {

	companion object {
		@JvmField
		val instance = HexFormatter()
	}

	/**
	 * A non-Number argument throws ClassCastException. Narrowing to Byte keeps the output to two
	 * digits, so 255 and -1 both give "ff".
	 */
	override fun invoke(byte: Any?) = String.format("%02x", (byte as Number).toByte())
}
