/*
 * Passes an ImpactDetector across as one Long handle. lower takes it from uniffiCloneHandle, and
 * lift wraps it with UniffiWithHandle.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeImpactDetector: FfiConverter<ImpactDetector, Long> {
    override fun lower(value: ImpactDetector): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): ImpactDetector {
        return ImpactDetector(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): ImpactDetector {
        return lift(buf.getLong())
    }

    /**
     * Eight bytes, matching the single putLong in write and the single getLong in read.
     */
    override fun allocationSize(value: ImpactDetector) = 8UL

    override fun write(value: ImpactDetector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
