/*
 * Converts MotionConfig to and from the flat byte layout passed across the Rust boundary. read
 * rebuilds the record by decoding 21 fields in a fixed sequence. allocationSize adds up each
 * field's encoded size so a buffer can be sized beforehand. write encodes the same fields in the
 * same sequence. The three methods share no state and agree only on field order and on the
 * converter used for each field, so a change to one must be mirrored in the other two.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeMotionConfig: FfiConverterRustBuffer<MotionConfig> {
  override fun read(buf: ByteBuffer): MotionConfig {
    // Arguments are positional, so this read sequence must match both MotionConfig's constructor
    // parameter order and the order write uses; swapping two Int fields would still compile but
    // would silently exchange their values.
    return MotionConfig(
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterDouble.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterDouble.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterDouble.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterDouble.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
      FfiConverterInt.read(buf),
    )
  }

  /**
   * With the usual UniFFI widths of 4 bytes per Int, 1 per Boolean and 8 per Double, the 12 Ints,
   * 5 Booleans and 4 Doubles come to 48 + 5 + 32 = 85 bytes.
   */
  override fun allocationSize(value: MotionConfig) = (
      FfiConverterInt.allocationSize(value.`stopTimeout`) +
      FfiConverterInt.allocationSize(value.`motionTriggerDelay`) +
      FfiConverterBoolean.allocationSize(value.`disableMotionActivityUpdates`) +
      FfiConverterBoolean.allocationSize(value.`disableStopDetection`) +
      FfiConverterDouble.allocationSize(value.`shakeThreshold`) +
      FfiConverterBoolean.allocationSize(value.`isMoving`) +
      FfiConverterInt.allocationSize(value.`activityRecognitionInterval`) +
      FfiConverterInt.allocationSize(value.`minimumActivityRecognitionConfidence`) +
      FfiConverterInt.allocationSize(value.`stopDetectionDelay`) +
      FfiConverterBoolean.allocationSize(value.`stopOnStationary`) +
      FfiConverterDouble.allocationSize(value.`stationaryRadius`) +
      FfiConverterBoolean.allocationSize(value.`useSignificantChangesOnly`) +
      FfiConverterDouble.allocationSize(value.`stillThreshold`) +
      FfiConverterInt.allocationSize(value.`stillSampleCount`) +
      FfiConverterInt.allocationSize(value.`motionDetectionMode`) +
      FfiConverterDouble.allocationSize(value.`speedMovingThreshold`) +
      FfiConverterInt.allocationSize(value.`speedStationaryDelay`) +
      FfiConverterInt.allocationSize(value.`stationaryTrackingMode`) +
      FfiConverterInt.allocationSize(value.`stationaryPeriodicInterval`) +
      FfiConverterInt.allocationSize(value.`stationaryPeriodicAccuracy`) +
      FfiConverterInt.allocationSize(value.`speedWakeConfirmCount`)
  )

  /**
   * Fields are appended in exactly the order read consumes them, advancing buf's position, so buf
   * needs at least allocationSize(value) bytes remaining.
   */
  override fun write(value: MotionConfig, buf: ByteBuffer) {
      FfiConverterInt.write(value.`stopTimeout`, buf)
      FfiConverterInt.write(value.`motionTriggerDelay`, buf)
      FfiConverterBoolean.write(value.`disableMotionActivityUpdates`, buf)
      FfiConverterBoolean.write(value.`disableStopDetection`, buf)
      FfiConverterDouble.write(value.`shakeThreshold`, buf)
      FfiConverterBoolean.write(value.`isMoving`, buf)
      FfiConverterInt.write(value.`activityRecognitionInterval`, buf)
      FfiConverterInt.write(value.`minimumActivityRecognitionConfidence`, buf)
      FfiConverterInt.write(value.`stopDetectionDelay`, buf)
      FfiConverterBoolean.write(value.`stopOnStationary`, buf)
      FfiConverterDouble.write(value.`stationaryRadius`, buf)
      FfiConverterBoolean.write(value.`useSignificantChangesOnly`, buf)
      FfiConverterDouble.write(value.`stillThreshold`, buf)
      FfiConverterInt.write(value.`stillSampleCount`, buf)
      FfiConverterInt.write(value.`motionDetectionMode`, buf)
      FfiConverterDouble.write(value.`speedMovingThreshold`, buf)
      FfiConverterInt.write(value.`speedStationaryDelay`, buf)
      FfiConverterInt.write(value.`stationaryTrackingMode`, buf)
      FfiConverterInt.write(value.`stationaryPeriodicInterval`, buf)
      FfiConverterInt.write(value.`stationaryPeriodicAccuracy`, buf)
      FfiConverterInt.write(value.`speedWakeConfirmCount`, buf)
  }
}
