package uniffi.tracelet_core

import java.nio.ByteBuffer

public object FfiConverterTypeTripData: FfiConverterRustBuffer<TripData> {
    override fun read(buf: ByteBuffer): TripData {
        return TripData(
            distanceMeters = FfiConverterDouble.read(buf),
            durationSeconds = FfiConverterDouble.read(buf),
            startLocation = FfiConverterOptionalTypeTripLocation.read(buf),
            stopLocation = FfiConverterOptionalTypeTripLocation.read(buf),
            waypoints = FfiConverterSequenceTypeTripWaypoint.read(buf),
        )
    }

    /**
     * Unlike a fixed-width record, this size depends on the value, since whether each location is
     * present and how many waypoints there are both change the byte count.
     */
    override fun allocationSize(value: TripData) = (
            FfiConverterDouble.allocationSize(value.distanceMeters) +
            FfiConverterDouble.allocationSize(value.durationSeconds) +
            FfiConverterOptionalTypeTripLocation.allocationSize(value.startLocation) +
            FfiConverterOptionalTypeTripLocation.allocationSize(value.stopLocation) +
            FfiConverterSequenceTypeTripWaypoint.allocationSize(value.waypoints)
    )

    override fun write(value: TripData, buf: ByteBuffer) {
            FfiConverterDouble.write(value.distanceMeters, buf)
            FfiConverterDouble.write(value.durationSeconds, buf)
            FfiConverterOptionalTypeTripLocation.write(value.startLocation, buf)
            FfiConverterOptionalTypeTripLocation.write(value.stopLocation, buf)
            FfiConverterSequenceTypeTripWaypoint.write(value.waypoints, buf)
    }
}
