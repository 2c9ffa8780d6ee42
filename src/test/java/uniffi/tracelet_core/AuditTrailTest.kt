package uniffi.tracelet_core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AuditTrailTest {
    private fun loc(i: Int) = LocationRecord("uuid-$i", 52.52 + i * 0.001, 13.405, "2026-01-01T00:00:0${i}Z", 5.0, 1.5, 90.0, 34.0, true)

    private fun chain(engine: AuditTrailEngine) = (0 until 3).map { i ->
        val r = engine.generateNextHash(loc(i))
        AuditRecordWithLocation(r.hash, r.previousHash, r.chainIndex, true, loc(i))
    }

    @Test
    fun sameInputsGiveSameHashesAndAChainVerifies() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", sha256("abc"))
        assertEquals(computeGenesisHash("device-1"), computeGenesisHash("device-1"))
        assertNotEquals(computeGenesisHash("device-1"), computeGenesisHash("device-2"))
        val canonical = buildCanonicalString("prev", 0, loc(0))
        assertEquals(canonical, buildCanonicalString("prev", 0, loc(0)))
        assertNotEquals(canonical, buildCanonicalString("prev", 1, loc(0)))
        assertNotEquals(canonical, buildCanonicalString("prev", 0, loc(0).copy(isMoving = false)))

        val records = chain(AuditTrailEngine("device-1", 0, null))
        assertEquals(records, chain(AuditTrailEngine("device-1", 0, null)))
        assertEquals(computeGenesisHash("device-1"), records[0].previousHash)
        assertEquals(sha256(buildCanonicalString(records[0].previousHash, 0, loc(0))), records[0].hash)
        val result = AuditTrailEngine("device-1", 0, null).verifyChain(records)
        assertEquals(AuditVerificationResult(true, 3, 3, null, null, null), result)
    }

    @Test
    fun tamperingBreaksTheChainAtThatRecord() {
        val engine = AuditTrailEngine("device-1", 0, null)
        val records = chain(engine)
        fun check(tampered: List<AuditRecordWithLocation>) {
            val result = engine.verifyChain(tampered)
            assertFalse(result.isValid)
            assertEquals(3, result.totalRecords)
            assertEquals(1, result.verifiedRecords)
            assertEquals(1, result.brokenAtIndex)
            assertEquals("uuid-1", result.brokenAtUuid)
            assertTrue(result.error!!.isNotEmpty())
        }
        check(records.mapIndexed { i, r -> if (i == 1) r.copy(location = r.location!!.copy(latitude = 1.0)) else r })
        check(records.mapIndexed { i, r -> if (i == 1) r.copy(previousHash = sha256("forged")) else r })
        val noLocation = engine.verifyChain(records.mapIndexed { i, r -> if (i == 1) r.copy(hasLocation = false, location = null) else r })
        assertEquals(1, noLocation.brokenAtIndex)
        assertFalse(noLocation.isValid)
    }

    @Test
    fun resetStartsAgainFromGenesis() {
        val engine = AuditTrailEngine("device-1", 7, sha256("stored"))
        val first = engine.generateNextHash(loc(0))
        assertEquals(sha256("stored"), first.previousHash)
        assertEquals(7, first.chainIndex)
        assertEquals(first.hash, engine.generateNextHash(loc(1)).previousHash)
        engine.resetState()
        val again = engine.generateNextHash(loc(0))
        assertEquals(computeGenesisHash("device-1"), again.previousHash)
        assertEquals(0, again.chainIndex)
    }
}
