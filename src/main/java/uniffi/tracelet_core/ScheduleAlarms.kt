package uniffi.tracelet_core

/**
 * Next schedule start and stop times, epoch milliseconds.
 */
data class ScheduleAlarms (
    var `nextStartMs`: kotlin.Long, 
    var `nextStopMs`: kotlin.Long
) {
    companion object
}
