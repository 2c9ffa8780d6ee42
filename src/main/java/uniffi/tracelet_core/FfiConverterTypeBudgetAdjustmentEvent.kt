/*
 * Serializes BudgetAdjustmentEvent as three doubles (current battery drain, target budget and new
 * distance filter), then an int desired accuracy and an optional periodic interval. read,
 * allocationSize and write all follow that one field order.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeBudgetAdjustmentEvent: FfiConverterRustBuffer<BudgetAdjustmentEvent> {
    override fun read(buf: ByteBuffer): BudgetAdjustmentEvent {
        return BudgetAdjustmentEvent(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalInt.read(buf),
        )
    }

    override fun allocationSize(value: BudgetAdjustmentEvent) = (
            FfiConverterDouble.allocationSize(value.`currentBatteryDrain`) +
            FfiConverterDouble.allocationSize(value.`targetBudget`) +
            FfiConverterDouble.allocationSize(value.`newDistanceFilter`) +
            FfiConverterInt.allocationSize(value.`newDesiredAccuracy`) +
            FfiConverterOptionalInt.allocationSize(value.`newPeriodicInterval`)
    )

    override fun write(value: BudgetAdjustmentEvent, buf: ByteBuffer) {
            FfiConverterDouble.write(value.`currentBatteryDrain`, buf)
            FfiConverterDouble.write(value.`targetBudget`, buf)
            FfiConverterDouble.write(value.`newDistanceFilter`, buf)
            FfiConverterInt.write(value.`newDesiredAccuracy`, buf)
            FfiConverterOptionalInt.write(value.`newPeriodicInterval`, buf)
    }
}
