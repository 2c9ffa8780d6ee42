/*
 * Encodes and decodes PrivacyEvaluationResult as three nullable fields, action, matchedZoneId and
 * degradedAccuracyMeters, in a fixed order that read, allocationSize and write all share.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypePrivacyEvaluationResult: FfiConverterRustBuffer<PrivacyEvaluationResult> {
  override fun read(buf: ByteBuffer): PrivacyEvaluationResult {
    return PrivacyEvaluationResult(
      FfiConverterOptionalInt.read(buf),
      FfiConverterOptionalString.read(buf),
      FfiConverterOptionalDouble.read(buf),
    )
  }

  /**
   * Sizes come from the optional converters, so the total changes with which fields are null and
   * with the length of matchedZoneId.
   */
  override fun allocationSize(value: PrivacyEvaluationResult) = (
      FfiConverterOptionalInt.allocationSize(value.`action`) +
      FfiConverterOptionalString.allocationSize(value.`matchedZoneId`) +
      FfiConverterOptionalDouble.allocationSize(value.`degradedAccuracyMeters`)
  )

  override fun write(value: PrivacyEvaluationResult, buf: ByteBuffer) {
      FfiConverterOptionalInt.write(value.`action`, buf)
      FfiConverterOptionalString.write(value.`matchedZoneId`, buf)
      FfiConverterOptionalDouble.write(value.`degradedAccuracyMeters`, buf)
  }
}
