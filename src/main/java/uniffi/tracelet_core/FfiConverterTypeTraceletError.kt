package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTraceletError : FfiConverterRustBuffer<TraceletException> {
    override fun read(buf: ByteBuffer): TraceletException {
        

        // The leading Int picks the variant: 1 Database, 2 Network, 3 Config. The message string
        // follows it. Any other tag throws RuntimeException instead of returning an exception
        // value.
        return when(buf.getInt()) {
            1 -> TraceletException.Database(
                FfiConverterString.read(buf),
                )
            2 -> TraceletException.Network(
                FfiConverterString.read(buf),
                )
            3 -> TraceletException.Config(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TraceletException): ULong {
        return when(value) {
            is TraceletException.Database -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is TraceletException.Network -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is TraceletException.Config -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    /**
     * Tags must stay in step with read. Each variant writes its Int tag, then its one string, the
     * layout allocationSize counts as 4 bytes plus the string.
     */
    override fun write(value: TraceletException, buf: ByteBuffer) {
        when(value) {
            is TraceletException.Database -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is TraceletException.Network -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is TraceletException.Config -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which must be exhaustive */ }
    }

}
