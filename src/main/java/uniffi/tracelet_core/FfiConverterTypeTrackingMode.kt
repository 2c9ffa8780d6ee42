package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTrackingMode: FfiConverterRustBuffer<TrackingMode> {
    override fun read(buf: ByteBuffer) = try {
        // A wire value of 1 gives the first constant, while 0, a negative value or anything past
        // the last constant throws the RuntimeException below.
        TrackingMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TrackingMode) = 4UL

    override fun write(value: TrackingMode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
