package app.criteo.log

/** The source whose tag the Criteo start-up logs under. */
object CriteoLogSource
