/*
 * Encodes a HealthState as isTracking, isMoving, currentActivity and batteryLevel, in that order,
 * and decodes it the same way; read, allocationSize and write must all agree on that sequence.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeHealthState: FfiConverterRustBuffer<HealthState> {
    /**
     * The first two Boolean reads map to isTracking and then isMoving by position only, so
     * reordering them would swap the flags without raising any error.
     */
    override fun read(buf: ByteBuffer): HealthState {
        return HealthState(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterDouble.read(buf),
            )
    }

    override fun allocationSize(value: HealthState) = (
            FfiConverterBoolean.allocationSize(value.`isTracking`) +
            FfiConverterBoolean.allocationSize(value.`isMoving`) +
            FfiConverterString.allocationSize(value.`currentActivity`) +
            FfiConverterDouble.allocationSize(value.`batteryLevel`)
    )

    override fun write(value: HealthState, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`isTracking`, buf)
        FfiConverterBoolean.write(value.`isMoving`, buf)
        FfiConverterString.write(value.`currentActivity`, buf)
        FfiConverterDouble.write(value.`batteryLevel`, buf)
    }
}
