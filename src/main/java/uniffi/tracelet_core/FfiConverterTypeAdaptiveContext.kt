/*
 * Serialises an AdaptiveContext as battery level, charging flag, activity type, activity
 * confidence and speed, in that order, handing each field to its own converter. The two enum
 * fields take four bytes each through their converters, so an unknown code in either one makes the
 * whole read fail.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeAdaptiveContext : FfiConverterRustBuffer<AdaptiveContext> {
    override fun read(buf: ByteBuffer): AdaptiveContext {
        return AdaptiveContext(
            batteryLevel = FfiConverterDouble.read(buf),
            isCharging = FfiConverterBoolean.read(buf),
            activityType = FfiConverterTypeActivityType.read(buf),
            activityConfidence = FfiConverterTypeActivityConfidence.read(buf),
            speed = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: AdaptiveContext) = (
            FfiConverterDouble.allocationSize(value.batteryLevel) +
            FfiConverterBoolean.allocationSize(value.isCharging) +
            FfiConverterTypeActivityType.allocationSize(value.activityType) +
            FfiConverterTypeActivityConfidence.allocationSize(value.activityConfidence) +
            FfiConverterDouble.allocationSize(value.speed)
    )

    /**
     * The order must mirror read, and allocationSize must count every field written here so the
     * buffer is large enough.
     */
    override fun write(value: AdaptiveContext, buf: ByteBuffer) {
        FfiConverterDouble.write(value.batteryLevel, buf)
        FfiConverterBoolean.write(value.isCharging, buf)
        FfiConverterTypeActivityType.write(value.activityType, buf)
        FfiConverterTypeActivityConfidence.write(value.activityConfidence, buf)
        FfiConverterDouble.write(value.speed, buf)
    }
}
