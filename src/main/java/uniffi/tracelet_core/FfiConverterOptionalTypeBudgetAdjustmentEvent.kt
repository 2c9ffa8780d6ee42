/*
 * Carries an optional BudgetAdjustmentEvent across the buffer. Write emits a flag byte and then
 * the event; read consumes the flag and decodes an event only when the flag is nonzero.
 */
package uniffi.tracelet_core

public object FfiConverterOptionalTypeBudgetAdjustmentEvent: FfiConverterRustBuffer<BudgetAdjustmentEvent?> {
    override fun read(buf: java.nio.ByteBuffer): BudgetAdjustmentEvent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBudgetAdjustmentEvent.read(buf)
    }

    override fun allocationSize(value: BudgetAdjustmentEvent?): ULong {
        // A null value costs exactly one byte, the zero flag.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBudgetAdjustmentEvent.allocationSize(value)
        }
    }

    override fun write(value: BudgetAdjustmentEvent?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBudgetAdjustmentEvent.write(value, buf)
        }
    }
}
