package waiver

/**
 * Body of the waiver-request charges lookup for a tile; no caller reads its fields yet.
 */
class WaiverRequestChargesResponse
