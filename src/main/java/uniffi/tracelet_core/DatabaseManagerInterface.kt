/*
 * Declares operations, with no bodies, over several record kinds: locations (DbLocationRecord),
 * geofences (CoreGeofence), privacy zones (CorePrivacyZone), logs (LogEntry), telematics events
 * (DbTelematicsRecord) and audit records (DbAuditRecord). It also declares a pair of byte-array
 * transforms and a string key setter. No member is a suspend function.
 */
package uniffi.tracelet_core

/**
 * @suppress
 */
public interface DatabaseManagerInterface {
    
    fun `clearAuditTrail`()
    
    fun `clearGeofences`()
    
    fun `clearLocationsUpTo`(`maxId`: kotlin.Long)
    
    fun `clearLogs`()
    
    fun `clearPrivacyZones`()
    
    fun `clearTelematicsEvents`()
    
    /**
     * The result is nullable, so callers must handle a null instead of bytes.
     */
    fun `decryptPayload`(`payload`: kotlin.ByteArray): kotlin.ByteArray?
    
    fun `deleteGeofence`(`identifier`: kotlin.String)
    
    fun `deletePrivacyZone`(`identifier`: kotlin.String)
    
    fun `destroyLocation`(`id`: kotlin.Long)
    
    fun `destroyLocations`()
    
    fun `encryptPayload`(`plaintext`: kotlin.ByteArray): kotlin.ByteArray?
    
    fun `getAuditTrail`(): List<DbAuditRecord>
    
    fun `getGeofences`(): List<CoreGeofence>
    
    fun `getLocationForAudit`(`uuid`: kotlin.String): DbLocationRecord?
    
    fun `getLocationsBatch`(`query`: LocationQuery?): List<DbLocationRecord>
    
    fun `getLocationsCount`(): kotlin.Int
    
    fun `getLogs`(`limit`: kotlin.Int): List<LogEntry>
    
    fun `getPrivacyZones`(): List<CorePrivacyZone>
    
    fun `getTelematicsEvents`(`limit`: kotlin.Int): List<DbTelematicsRecord>
    
    /**
     * The parameters line up with DbAuditRecord's uuid, auditHash, auditPreviousHash and
     * auditChainIndex; auditCreatedAt is not passed in.
     */
    fun `insertAuditTrail`(`uuid`: kotlin.String, `hash`: kotlin.String, `prevHash`: kotlin.String, `index`: kotlin.Int)
    
    /**
     * vertices is optional next to the centre lat, lng and radius, and extras is passed as a
     * nullable string.
     */
    fun `insertGeofence`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `vertices`: List<Coordinate>?, `extras`: kotlin.String?)
    
    /**
     * uuid, routeContext, timestampOverride, eventType, eventPayload and address may be null; the
     * other arguments are required, and a Long is returned.
     */
    fun `insertLocation`(`uuid`: kotlin.String?, `lat`: kotlin.Double, `lng`: kotlin.Double, `acc`: kotlin.Double, `speed`: kotlin.Double, `heading`: kotlin.Double, `altitude`: kotlin.Double, `isMock`: kotlin.Boolean, `isMoving`: kotlin.Boolean, `activity`: kotlin.String, `routeContext`: kotlin.String?, `timestampOverride`: kotlin.String?, `eventType`: kotlin.String?, `eventPayload`: kotlin.String?, `address`: kotlin.String?): kotlin.Long
    
    fun `insertLog`(`level`: kotlin.String, `message`: kotlin.String, `source`: kotlin.String)
    
    fun `insertPrivacyZone`(`identifier`: kotlin.String, `lat`: kotlin.Double, `lng`: kotlin.Double, `radius`: kotlin.Double, `action`: kotlin.Int, `degradedAccuracy`: kotlin.Double)
    
    /**
     * Returns a Long, the same type that markTelematicsSynced takes as maxId.
     */
    fun `insertTelematicsEvent`(`eventType`: kotlin.String, `severity`: kotlin.Double, `lat`: kotlin.Double, `lng`: kotlin.Double): kotlin.Long
    
    fun `isEmpty`(): kotlin.Boolean
    
    fun `markTelematicsSynced`(`maxId`: kotlin.Long)
    
    fun `pruneLogs`(`limit`: kotlin.Int)
    
    fun `setEncryptionKey`(`key`: kotlin.String)
    
    companion object
}
