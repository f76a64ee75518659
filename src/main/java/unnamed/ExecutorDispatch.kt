/*
 * Starts text precomputation on an executor supplied through a composition local, but only when a
 * cheap eligibility check passes. scheduleOnExecutor reads the provided executor and the current
 * density and layout direction, keeps one remembered TextPrecomputeRunnable per set of inputs, and
 * submits it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

object ExecutorDispatch
{
	@JvmField
	var multiCoreCache: Boolean? = null

	@JvmField
	val executorHolder: ProviderValue<Executor?> =
		ProviderValue<Executor?>(ExecutorProvider())

	@Composable
	@JvmStatic
	fun scheduleOnExecutor(
			text: AnnotatedText,
			style: TextStyleHolder,
			fontFamily: FontFamilies.Resolver?,
			placeholders: List<AnnotatedText.Range<TextPlaceholder>>?
	) {
		val provided = executorHolder.current
		val canAsync = provided != null &&
				isMultiCoreEligible(text.text.length)
		if (canAsync) {
			val density = CompositionLocals.localDensity.current
			val layoutDirection = CompositionLocals.localLayoutDirection.current
			try {
				val precomputeRunnable = remember(
					style, layoutDirection, placeholders, text, density, fontFamily
				) {
					TextPrecomputeRunnable(
						style,
						layoutDirection,
						placeholders,
						text,
						density,
						fontFamily
					)
				}
				// This runs on every composition that reaches it, so the same remembered runnable
				// can be submitted more than once; a rejection is silently ignored.
				provided.execute(precomputeRunnable)
			} catch (_: RejectedExecutionException) {
				// no-op if not able to add runnable
			}
		}
	}

	// Requires API 28+, a length in [8, 1000) and at least four processor cores; the core check is cached
	@JvmStatic
	fun isMultiCoreEligible(infoCharCount: Int): Boolean
	{
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P &&
				infoCharCount >= 8 &&
				infoCharCount < 1000 &&
				(multiCoreCache ?: run {
					Runtime.getRuntime().availableProcessors().let {
						(it >= 4).also { newValue -> multiCoreCache = newValue }
					}
				})
	}
}
