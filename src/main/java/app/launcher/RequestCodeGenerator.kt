package app.launcher

/**
 * Generates a random request code from 65536 up to [Int.MAX_VALUE].
 */
object RequestCodeGenerator : () -> Int {

	/**
	 * The bound is exclusive, so the largest result is 65536 + 2147418111 = Int.MAX_VALUE, with no
	 * overflow.
	 */
	override fun invoke(): Int =
		Fe.e_2.b.e().nextInt(2147418112) + 65536
}
