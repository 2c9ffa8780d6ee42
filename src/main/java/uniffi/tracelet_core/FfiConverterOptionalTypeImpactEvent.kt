/*
 * Encodes an optional ImpactEvent as a presence byte plus, when present, the event's own bytes.
 * Decoding works in the same order.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeImpactEvent: FfiConverterRustBuffer<ImpactEvent?> {
    override fun read(buf: java.nio.ByteBuffer): ImpactEvent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImpactEvent.read(buf)
    }

    override fun allocationSize(value: ImpactEvent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For a present event, the size is one more than the event's encoded size.
            return 1UL + FfiConverterTypeImpactEvent.allocationSize(value)
        }
    }

    override fun write(value: ImpactEvent?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImpactEvent.write(value, buf)
        }
    }
}
