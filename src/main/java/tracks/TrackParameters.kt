package tracks

/**
 * How a player picks tracks: types switched off, per-type overrides, and text preferences. Built
 * from a [TrackParametersBuilder]; a new builder starts from these values.
 */
class TrackParameters(builder: TrackParametersBuilder) {
    @JvmField val disabledTrackTypes: Set<Int> = builder.disabledTrackTypes.toSet()
    @JvmField val overrides: Map<Int, List<Any?>> = builder.overrides.mapValues { it.value.toList() }
    @JvmField val preferredTextLanguages: List<String> = builder.preferredTextLanguages.toList()
    @JvmField val ignoredTextFlags: Int = builder.ignoredTextFlags
    @JvmField val selectUndeterminedText: Boolean = builder.selectUndeterminedText
}
