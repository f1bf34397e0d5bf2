package tracks

/** Changes a copy of [parameters] (defaults when null); `TrackParameters(builder)` makes the result. */
class TrackParametersBuilder(parameters: TrackParameters?) {
    @JvmField val disabledTrackTypes: MutableSet<Int> = parameters?.disabledTrackTypes?.toMutableSet() ?: mutableSetOf()
    @JvmField val overrides: MutableMap<Int, MutableList<Any?>> =
        parameters?.overrides?.mapValuesTo(mutableMapOf()) { it.value.toMutableList() } ?: mutableMapOf()
    @JvmField var preferredTextLanguages: List<String> = parameters?.preferredTextLanguages ?: emptyList()
    @JvmField var ignoredTextFlags: Int = parameters?.ignoredTextFlags ?: 0
    @JvmField var selectUndeterminedText: Boolean = parameters?.selectUndeterminedText ?: false

    /** Drops the overrides set for tracks of [trackType]. */
    fun clearOverridesOfType(trackType: Int) {
        overrides.remove(trackType)
    }

    /** Lets the player select tracks of [trackType] again. */
    fun enableTrackType(trackType: Int) {
        disabledTrackTypes.remove(trackType)
    }

    fun setPreferredTextLanguages(languages: Array<String>) {
        preferredTextLanguages = languages.toList()
    }
}
