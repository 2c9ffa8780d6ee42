package uniffi.tracelet_core

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * This is a helper for safely passing byte references into the rust code.
 * It's not actually used at the moment, because there aren't many things that you
 * can take a direct pointer to in the JVM, and if we're going to copy something
 * then we might as well copy it into a `RustBuffer`. But it's here for API
 * completeness.
 *
 * @suppress
 */
@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
