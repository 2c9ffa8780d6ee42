/*
 * Serializes a LocationProcessorResult into a byte buffer and back, field by field, with no tags
 * between values. The position of each value therefore comes only from the shared order: accepted,
 * effectiveSpeed, odometerDelta, distance, reason, errorMessage, isError. allocationSize adds up
 * the same seven fields so a buffer can be sized before write runs.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLocationProcessorResult: FfiConverterRustBuffer<LocationProcessorResult> {
    override fun read(buf: ByteBuffer): LocationProcessorResult {
        // Each converter call advances buf, and named arguments run in the order written, so this
        // list sets the order that write must match.
        return LocationProcessorResult(
            accepted = FfiConverterBoolean.read(buf),
            effectiveSpeed = FfiConverterDouble.read(buf),
            odometerDelta = FfiConverterDouble.read(buf),
            distance = FfiConverterDouble.read(buf),
            reason = FfiConverterOptionalString.read(buf),
            errorMessage = FfiConverterOptionalString.read(buf),
            isError = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: LocationProcessorResult) = (
            FfiConverterBoolean.allocationSize(value.accepted) +
            FfiConverterDouble.allocationSize(value.effectiveSpeed) +
            FfiConverterDouble.allocationSize(value.odometerDelta) +
            FfiConverterDouble.allocationSize(value.distance) +
            FfiConverterOptionalString.allocationSize(value.reason) +
            FfiConverterOptionalString.allocationSize(value.errorMessage) +
            FfiConverterBoolean.allocationSize(value.isError)
    )

    override fun write(value: LocationProcessorResult, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.accepted, buf)
            FfiConverterDouble.write(value.effectiveSpeed, buf)
            FfiConverterDouble.write(value.odometerDelta, buf)
            FfiConverterDouble.write(value.distance, buf)
            // reason and errorMessage go through the optional-string converter, so either one may
            // be null.
            FfiConverterOptionalString.write(value.reason, buf)
            FfiConverterOptionalString.write(value.errorMessage, buf)
            FfiConverterBoolean.write(value.isError, buf)
    }
}
