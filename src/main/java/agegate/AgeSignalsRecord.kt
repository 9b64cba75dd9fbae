package agegate

/**
 * What Play's age signals said on this install, as the splash keeps it (TaggedFunctionDispatcher 3):
 * the age range and its source, the install id and the state of a significant change, whose
 * approval date is in epoch milliseconds.
 */
data class AgeSignalsRecord(
    val key: String,
    val ageLower: Int?,
    val ageUpper: Int?,
    val ageRangeSource: Int?,
    val installId: String?,
    val significantChangeStatus: Int?,
    val significantChangeApprovalDate: Long?
)
