package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeometryTest {
    @Test
    fun libraryPassesContractAndChecksums() {
        uniffiEnsureInitialized()
    }

    @Test
    fun haversineGivesGreatCircleDistance() {
        // One degree of latitude on the mean-radius sphere, and Paris to London.
        assertEquals(111_195.0, haversine(0.0, 0.0, 1.0, 0.0), 1.0)
        assertEquals(343_550.0, haversine(48.8566, 2.3522, 51.5074, -0.1278), 500.0)
        assertEquals(0.0, haversine(10.0, 20.0, 10.0, 20.0), 1e-9)
    }

    @Test
    fun pointInPolygonInsideAndOutside() {
        val square = listOf(Coordinate(0.0, 0.0), Coordinate(0.0, 1.0), Coordinate(1.0, 1.0), Coordinate(1.0, 0.0))
        assertTrue(isPointInPolygon(0.5, 0.5, square))
        assertFalse(isPointInPolygon(1.5, 0.5, square))
        assertFalse(isPointInPolygon(0.5, -0.1, square))
    }
}
