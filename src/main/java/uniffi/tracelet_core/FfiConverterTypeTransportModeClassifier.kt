package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTransportModeClassifier: FfiConverter<TransportModeClassifier, Long> {
    override fun lower(value: TransportModeClassifier): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TransportModeClassifier {
        return TransportModeClassifier(UniffiWithHandle, value)
    }

    /**
     * Takes the 8-byte handle that write produced through lower and passes it to lift, which
     * builds a TransportModeClassifier around it.
     */
    override fun read(buf: ByteBuffer): TransportModeClassifier {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TransportModeClassifier) = 8UL

    override fun write(value: TransportModeClassifier, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
