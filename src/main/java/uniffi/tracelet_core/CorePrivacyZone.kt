/*
 * Mutable privacy-zone record; its action is a raw Int rather than an enum, alongside a
 * degraded-accuracy Double.
 */
package uniffi.tracelet_core

data class CorePrivacyZone (
    var `identifier`: kotlin.String, 
    var `latitude`: kotlin.Double, 
    var `longitude`: kotlin.Double, 
    var `radius`: kotlin.Double, 
    var `action`: kotlin.Int, 
    var `degradedAccuracyMeters`: kotlin.Double
) {
    companion object
}
