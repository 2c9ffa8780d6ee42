/*
 * Reads and writes a LocationRecord as nine values laid end to end in a byte buffer. They are a
 * uuid string, latitude and longitude, a timestamp string, then accuracy, speed, heading and
 * altitude as doubles, and finally the isMoving flag. Nothing in the stream marks where one field
 * ends, so read must consume the fields exactly as write produced them.
 */
package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeLocationRecord: FfiConverterRustBuffer<LocationRecord> {
    override fun read(buf: ByteBuffer): LocationRecord {
        // Named arguments are evaluated in the order written, so reordering these lines changes
        // which bytes each field takes; swapping latitude and longitude, for example, would go
        // unnoticed.
        return LocationRecord(
            uuid = FfiConverterString.read(buf),
            latitude = FfiConverterDouble.read(buf),
            longitude = FfiConverterDouble.read(buf),
            timestamp = FfiConverterString.read(buf),
            accuracy = FfiConverterDouble.read(buf),
            speed = FfiConverterDouble.read(buf),
            heading = FfiConverterDouble.read(buf),
            altitude = FfiConverterDouble.read(buf),
            isMoving = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: LocationRecord) = (
            FfiConverterString.allocationSize(value.uuid) +
            FfiConverterDouble.allocationSize(value.latitude) +
            FfiConverterDouble.allocationSize(value.longitude) +
            FfiConverterString.allocationSize(value.timestamp) +
            FfiConverterDouble.allocationSize(value.accuracy) +
            FfiConverterDouble.allocationSize(value.speed) +
            FfiConverterDouble.allocationSize(value.heading) +
            FfiConverterDouble.allocationSize(value.altitude) +
            FfiConverterBoolean.allocationSize(value.isMoving)
    )

    override fun write(value: LocationRecord, buf: ByteBuffer) {
            FfiConverterString.write(value.uuid, buf)
            FfiConverterDouble.write(value.latitude, buf)
            FfiConverterDouble.write(value.longitude, buf)
            FfiConverterString.write(value.timestamp, buf)
            FfiConverterDouble.write(value.accuracy, buf)
            FfiConverterDouble.write(value.speed, buf)
            FfiConverterDouble.write(value.heading, buf)
            FfiConverterDouble.write(value.altitude, buf)
            FfiConverterBoolean.write(value.isMoving, buf)
    }
}
