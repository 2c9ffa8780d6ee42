/*
 * Moves BatteryBudgetEngine across the FFI boundary as a 64-bit handle. It lowers by calling
 * uniffiCloneHandle and lifts by wrapping the raw handle in a new engine object.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

/**
 * FfiConverter for BatteryBudgetEngine — passed as a 64-bit handle.
 */
public object FfiConverterTypeBatteryBudgetEngine : FfiConverter<BatteryBudgetEngine, Long> {
    override fun lower(value: BatteryBudgetEngine): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): BatteryBudgetEngine {
        return BatteryBudgetEngine(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): BatteryBudgetEngine {
        return lift(buf.getLong())
    }

    /**
     * This is fixed at eight bytes, matching the single Long that write puts and read gets.
     */
    override fun allocationSize(value: BatteryBudgetEngine) = 8UL

    override fun write(value: BatteryBudgetEngine, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
