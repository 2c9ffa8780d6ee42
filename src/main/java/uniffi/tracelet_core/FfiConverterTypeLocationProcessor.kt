/*
 * Passes a LocationProcessor across as a bare Long handle: lower and write hand out the value from
 * uniffiCloneHandle, while lift and read wrap an incoming handle in a new LocationProcessor.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLocationProcessor: FfiConverter<LocationProcessor, Long> {
    override fun lower(value: LocationProcessor): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): LocationProcessor {
        return LocationProcessor(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): LocationProcessor {
        return lift(buf.getLong())
    }

    /**
     * Fixed size that matches the single putLong in write and getLong in read.
     */
    override fun allocationSize(value: LocationProcessor) = 8UL

    override fun write(value: LocationProcessor, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
