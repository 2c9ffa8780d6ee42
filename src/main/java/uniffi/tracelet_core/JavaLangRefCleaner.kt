/*
 * Implements UniffiCleaner on a JDK Cleaner, which runs each task once, after its value becomes
 * unreachable or is cleaned explicitly.
 */
package uniffi.tracelet_core

import java.lang.ref.Cleaner

internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
