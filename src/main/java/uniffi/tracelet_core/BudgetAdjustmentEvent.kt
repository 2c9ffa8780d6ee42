package uniffi.tracelet_core

/**
 * New sampling settings chosen to keep battery drain (% per hour) within budget.
 */
data class BudgetAdjustmentEvent (
    var `currentBatteryDrain`: kotlin.Double, 
    var `targetBudget`: kotlin.Double, 
    var `newDistanceFilter`: kotlin.Double, 
    var `newDesiredAccuracy`: kotlin.Int, 
    var `newPeriodicInterval`: kotlin.Int?
) {
    companion object
}
