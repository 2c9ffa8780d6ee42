/*
 * Enumerates four actions: NONE and three SWITCH_TO values naming target modes.
 */
package uniffi.tracelet_core

enum class CoordinatorAction {
    
    NONE,
    SWITCH_TO_CONTINUOUS,
    SWITCH_TO_STATIONARY_GEOFENCES,
    SWITCH_TO_STATIONARY_PERIODIC;
    companion object
}
