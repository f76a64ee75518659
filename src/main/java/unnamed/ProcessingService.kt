package unnamed

/**
 * Suspending process call taking a navigation context and a fallback, returning a nullable untyped
 * result.
 */
interface ProcessingService : BaseService {
    suspend fun process(
        navContext: NavContext,
        fallback: FallbackLambda
    ): Any?
}
