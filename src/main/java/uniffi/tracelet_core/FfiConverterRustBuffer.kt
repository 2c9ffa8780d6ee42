package uniffi.tracelet_core

/**
 * Converter for types that are lifted from and lowered into a RustBuffer.
 */
public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    /**
     * Implementers supply read, write and allocationSize; lift and lower are fixed here.
     */
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
