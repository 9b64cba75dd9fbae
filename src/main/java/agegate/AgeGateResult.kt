package agegate

/** What the age check found: whether the user must confirm their age before the app goes on. */
sealed interface AgeGateResult

object AgeGateRequired : AgeGateResult

object AgeGateNotRequired : AgeGateResult
