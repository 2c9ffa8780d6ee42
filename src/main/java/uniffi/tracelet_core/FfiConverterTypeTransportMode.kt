package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTransportMode: FfiConverterRustBuffer<TransportMode> {
    override fun read(buf: ByteBuffer) = try {
        TransportMode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        // Reached when the Int is 0, negative or above the number of constants.
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TransportMode) = 4UL

    override fun write(value: TransportMode, buf: ByteBuffer) {
        // Because this is based on the ordinal, reordering the enum's constants changes the number
        // written for each one.
        buf.putInt(value.ordinal + 1)
    }
}
