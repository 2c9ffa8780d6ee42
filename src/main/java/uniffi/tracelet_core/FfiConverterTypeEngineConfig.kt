/*
 * Serializes an EngineConfig by handing each of its eight sections (geo, motion, http, geofence,
 * persistence, audit, security, attestation) to that section's own converter, one after another.
 * Each section is fully written or read before the next starts, so the section order must be the
 * same in read, allocationSize and write.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeEngineConfig: FfiConverterRustBuffer<EngineConfig> {
    override fun read(buf: ByteBuffer): EngineConfig {
        // Each nested read moves buf past its own section, and that is what places the next read
        // at the right offset; one section converter that reads too few or too many bytes shifts
        // every section after it.
        return EngineConfig(
            FfiConverterTypeGeoConfig.read(buf),
            FfiConverterTypeMotionConfig.read(buf),
            FfiConverterTypeHttpConfig.read(buf),
            FfiConverterTypeGeofenceConfig.read(buf),
            FfiConverterTypePersistenceConfig.read(buf),
            FfiConverterTypeAuditConfig.read(buf),
            FfiConverterTypeSecurityConfig.read(buf),
            FfiConverterTypeAttestationConfig.read(buf),
        )
    }

    /**
     * The total is just the sum of the section sizes, so a change in a nested section's size is
     * picked up here with no edit.
     */
    override fun allocationSize(value: EngineConfig) = (
            FfiConverterTypeGeoConfig.allocationSize(value.`geo`) +
            FfiConverterTypeMotionConfig.allocationSize(value.`motion`) +
            FfiConverterTypeHttpConfig.allocationSize(value.`http`) +
            FfiConverterTypeGeofenceConfig.allocationSize(value.`geofence`) +
            FfiConverterTypePersistenceConfig.allocationSize(value.`persistence`) +
            FfiConverterTypeAuditConfig.allocationSize(value.`audit`) +
            FfiConverterTypeSecurityConfig.allocationSize(value.`security`) +
            FfiConverterTypeAttestationConfig.allocationSize(value.`attestation`)
    )

    /**
     * Writes the sections in the same order read expects, with nothing in between to mark where
     * one ends.
     */
    override fun write(value: EngineConfig, buf: ByteBuffer) {
            FfiConverterTypeGeoConfig.write(value.`geo`, buf)
            FfiConverterTypeMotionConfig.write(value.`motion`, buf)
            FfiConverterTypeHttpConfig.write(value.`http`, buf)
            FfiConverterTypeGeofenceConfig.write(value.`geofence`, buf)
            FfiConverterTypePersistenceConfig.write(value.`persistence`, buf)
            FfiConverterTypeAuditConfig.write(value.`audit`, buf)
            FfiConverterTypeSecurityConfig.write(value.`security`, buf)
            FfiConverterTypeAttestationConfig.write(value.`attestation`, buf)
    }
}
