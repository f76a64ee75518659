package unnamed

/**
 * Contains the performance data collection status and crashlytics data collection status.
 */
public data class DataCollectionStatus(
    public val performance: CollectionStatus,
    public val crashlytics: CollectionStatus,
    public val sessionSamplingRate: Double
) {
    /** Creates a [DataCollectionStatus] object with the default values. */
    public constructor(): this(CollectionStatus.COLLECTION_SDK_NOT_INSTALLED,
        CollectionStatus.COLLECTION_SDK_NOT_INSTALLED, 1.0)
}
