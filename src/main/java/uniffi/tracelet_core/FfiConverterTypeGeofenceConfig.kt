/*
 * Encodes a GeofenceConfig as two Booleans followed by one Int and decodes it in that same order;
 * read's positional arguments, allocationSize's sum and write's sequence must all follow it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeGeofenceConfig: FfiConverterRustBuffer<GeofenceConfig> {
    /**
     * The two Boolean reads cannot be told apart by type, so their order alone decides which
     * becomes geofenceInitialTrigger and which becomes geofenceInitialTriggerEntry.
     */
    override fun read(buf: ByteBuffer): GeofenceConfig {
        return GeofenceConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    override fun allocationSize(value: GeofenceConfig) = (
            FfiConverterBoolean.allocationSize(value.`geofenceInitialTrigger`) +
            FfiConverterBoolean.allocationSize(value.`geofenceInitialTriggerEntry`) +
            FfiConverterInt.allocationSize(value.`geofenceProximityRadius`)
    )

    override fun write(value: GeofenceConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`geofenceInitialTrigger`, buf)
        FfiConverterBoolean.write(value.`geofenceInitialTriggerEntry`, buf)
        FfiConverterInt.write(value.`geofenceProximityRadius`, buf)
    }
}
