/*
 * Groups motion-detection and stationary-tracking settings into one mutable value with no
 * defaults, so a caller must pass all 21 fields in constructor order. Mode fields are plain Int
 * codes.
 */
package uniffi.tracelet_core

/**
 * The generated equals, hashCode and copy cover every field, and because each field is var,
 * changing an instance held as a map key alters its hash.
 */
data class MotionConfig (
    var stopTimeout: kotlin.Int, 
    var motionTriggerDelay: kotlin.Int, 
    var disableMotionActivityUpdates: kotlin.Boolean, 
    var disableStopDetection: kotlin.Boolean, 
    var shakeThreshold: kotlin.Double, 
    var isMoving: kotlin.Boolean, 
    var activityRecognitionInterval: kotlin.Int, 
    var minimumActivityRecognitionConfidence: kotlin.Int, 
    var stopDetectionDelay: kotlin.Int, 
    var stopOnStationary: kotlin.Boolean, 
    var stationaryRadius: kotlin.Double, 
    var useSignificantChangesOnly: kotlin.Boolean, 
    var stillThreshold: kotlin.Double, 
    var stillSampleCount: kotlin.Int, 
    var motionDetectionMode: kotlin.Int, 
    var speedMovingThreshold: kotlin.Double, 
    var speedStationaryDelay: kotlin.Int, 
    var stationaryTrackingMode: kotlin.Int, 
    var stationaryPeriodicInterval: kotlin.Int, 
    var stationaryPeriodicAccuracy: kotlin.Int, 
    var speedWakeConfirmCount: kotlin.Int
) {
    /**
     * The empty companion lets extension functions be called on the type name.
     */
    companion object
}
