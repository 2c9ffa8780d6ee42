/*
 * Defines a closed set of errors, Database, Network and Config, each carrying one string, and a
 * companion that turns an error buffer from a native call into a TraceletException through
 * FfiConverterTypeTraceletError.
 */
package uniffi.tracelet_core

sealed class TraceletException: kotlin.Exception() {
        // Each variant is a nested class
        
        class Database(
            /**
             * @suppress
             */
            val v1: kotlin.String
        ) : TraceletException() {
            /**
             * The message is the payload after a v1= prefix, so a Database error holding x reads
             * v1=x.
             */
            override val message
                get() = "v1=${ v1 }"
        }
        
            class Network(
            /**
             * @suppress
             */
            val v1: kotlin.String
        ) : TraceletException() {
            override val message
                get() = "v1=${ v1 }"
        }
        
            class Config(
            /**
             * @suppress
             */
            val v1: kotlin.String
        ) : TraceletException() {
            override val message
                get() = "v1=${ v1 }"
        }
        

        /**
         * Acts as the status error handler for native calls whose failures surface as this type.
         */
        companion object ErrorHandler : UniffiRustCallStatusErrorHandler<TraceletException> {
            override fun lift(error_buf: RustBuffer.ByValue): TraceletException = FfiConverterTypeTraceletError.lift(error_buf)
        }
    
}
