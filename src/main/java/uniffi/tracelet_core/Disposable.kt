/*
 * Defines a destroy contract and a helper that calls destroy on each Disposable argument and on
 * Disposable elements one level inside lists, maps and other iterables, ignoring anything else.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
interface Disposable {
    fun destroy()
    companion object {
        // Nested collections are not descended into, and null arguments reach the no-op branch.
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is ArrayList<*> -> {
                        for (idx in arg.indices) {
                            val element = arg[idx]
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Map<*, *> -> {
                        // Only map values are destroyed, so Disposable keys are left alone.
                        for (element in arg.values) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    is Iterable<*> -> {
                        for (element in arg) {
                            if (element is Disposable) {
                                element.destroy()
                            }
                        }
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }
}
