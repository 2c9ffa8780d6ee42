/*
 * Moves an AccelWindow to and from a byte buffer as six fields in sequence: four doubles, an
 * unsigned int and a long. read and write must use the same order, and allocationSize adds up each
 * field's size so a buffer can be sized before write fills it.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

internal object FfiConverterTypeAccelWindow : FfiConverterRustBuffer<AccelWindow> {
    override fun read(buf: ByteBuffer): AccelWindow {
        return AccelWindow(
            meanG = FfiConverterDouble.read(buf),
            variance = FfiConverterDouble.read(buf),
            peakG = FfiConverterDouble.read(buf),
            dominantCadenceHz = FfiConverterDouble.read(buf),
            sampleCount = FfiConverterUInt.read(buf),
            durationMs = FfiConverterLong.read(buf),
        )
    }

    override fun allocationSize(value: AccelWindow) = (
            FfiConverterDouble.allocationSize(value.meanG) +
            FfiConverterDouble.allocationSize(value.variance) +
            FfiConverterDouble.allocationSize(value.peakG) +
            FfiConverterDouble.allocationSize(value.dominantCadenceHz) +
            FfiConverterUInt.allocationSize(value.sampleCount) +
            FfiConverterLong.allocationSize(value.durationMs)
    )

    /**
     * The order must match read exactly; swapping two doubles raises no error and instead silently
     * swaps their values on the other side.
     */
    override fun write(value: AccelWindow, buf: ByteBuffer) {
        FfiConverterDouble.write(value.meanG, buf)
        FfiConverterDouble.write(value.variance, buf)
        FfiConverterDouble.write(value.peakG, buf)
        FfiConverterDouble.write(value.dominantCadenceHz, buf)
        FfiConverterUInt.write(value.sampleCount, buf)
        FfiConverterLong.write(value.durationMs, buf)
    }
}
