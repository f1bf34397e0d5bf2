package density

/** Writes a density-scaled value as a plain decimal, the same on every locale. */
object DensityFormat {
    @JvmStatic
    fun format(value: Float): String = value.toString()
}
