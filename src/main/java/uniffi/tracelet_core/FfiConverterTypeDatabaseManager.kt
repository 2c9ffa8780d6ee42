/*
 * Passes a DatabaseManager across as a Long handle. lower clones the object's handle, and lift
 * wraps a received handle in a new DatabaseManager.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeDatabaseManager: FfiConverter<DatabaseManager, Long> {
    override fun lower(value: DatabaseManager): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): DatabaseManager {
        return DatabaseManager(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): DatabaseManager {
        return lift(buf.getLong())
    }

    /**
     * Eight bytes is the width of the single putLong in write.
     */
    override fun allocationSize(value: DatabaseManager) = 8UL

    override fun write(value: DatabaseManager, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
