/*
 * Declares three tracking modes whose ordinals run from 0 to 2 in declaration order.
 */
package uniffi.tracelet_core

/**
 * 0=Continuous, 1=StationaryGeofences, 2=StationaryPeriodic
 */

enum class TrackingMode {
    CONTINUOUS,STATIONARY_GEOFENCES,STATIONARY_PERIODIC;
    companion object
}
