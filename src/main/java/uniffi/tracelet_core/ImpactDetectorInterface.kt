/*
 * Declares the calls on an impact detector: onImpactWindow and confirm return a nullable
 * ImpactEvent, cancel returns a Boolean for an event id, and each time-dependent call takes the
 * caller's nowMs.
 */
package uniffi.tracelet_core

interface ImpactDetectorInterface {
    fun `cancel`(`id`: Long): Boolean
    fun `checkConfirmations`(`nowMs`: Long): List<ImpactEvent>
    fun `confirm`(`id`: Long, `nowMs`: Long): ImpactEvent?
    fun `corroborateBarometric`(`pressureDeltaHpa`: Double, `nowMs`: Long): Boolean
    fun `corroborateDv`(`speedAfterMps`: Double, `nowMs`: Long): Boolean
    fun `onImpactWindow`(`peakG`: Double, `speedBeforeMps`: Double, `gyroPeakDps`: Double, `wasInFreeFall`: Boolean, `postImpactStill`: Boolean, `isOnFoot`: Boolean, `latitude`: Double, `longitude`: Double, `nowMs`: Long, `crashProba`: Double, `crashProbaThreshold`: Double): ImpactEvent?
    fun `pendingCount`(): UInt
    fun `reset`()
    companion object
}
