/*
 * Reads and writes a List of DbTelematicsRecord as a count-prefixed sequence in one byte buffer,
 * leaving each element's encoding to FfiConverterTypeDbTelematicsRecord.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeDbTelematicsRecord: FfiConverterRustBuffer<List<DbTelematicsRecord>> {
    override fun read(buf: ByteBuffer): List<DbTelematicsRecord> {
        val len = buf.getInt()
        return List<DbTelematicsRecord>(len) {
            FfiConverterTypeDbTelematicsRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<DbTelematicsRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeDbTelematicsRecord.allocationSize(it) }.sum()
        // For example, two records of 20 and 30 bytes give 4 + 50 = 54 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<DbTelematicsRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            // Records are written in list order, which read relies on when it rebuilds the list.
            FfiConverterTypeDbTelematicsRecord.write(it, buf)
        }
    }
}
