package agesignals

/** Where age signals come from: Play's service, unless a test scenario is chosen. */
enum class AgeSignalsScenario { LIVE }

/** The result when no age signals could be had. */
object AgeSignalsUnavailable

object AgeSignalsHelper {
    var scenario = AgeSignalsScenario.LIVE
}
