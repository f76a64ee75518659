/*
 * A suspend action that executes the prebuilt request on the context's shared Coil image loader.
 * The result, whether success or error, is written onto the reward's smallImageResult field.
 */
package unnamed

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward

/**
 * Runs a reward's small-image request through the app's image loader and keeps the result on the
 * reward, so the list shows it without loading again.
 */
class PrefetchSmallImageAction(
    private val reward: Reward,
    private val context: Context,
    private val smallImageRequest: ImageRequest,
) {
    suspend fun Execute() {
        reward.smallImageResult = context.imageLoader.execute(smallImageRequest)
    }
}
