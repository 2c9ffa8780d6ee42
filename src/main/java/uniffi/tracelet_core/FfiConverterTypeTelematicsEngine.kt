package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTelematicsEngine: FfiConverter<TelematicsEngine, Long> {
    override fun lower(value: TelematicsEngine): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TelematicsEngine {
        return TelematicsEngine(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TelematicsEngine {
        return lift(buf.getLong())
    }

    /**
     * Matches write, which puts one 8-byte Long from lower, and read, which consumes it with
     * getLong.
     */
    override fun allocationSize(value: TelematicsEngine) = 8UL

    override fun write(value: TelematicsEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
