/*
 * Snackbar content that draws nothing when showMessage is false. Otherwise it shows the snackbar's
 * message through showLabel with no action and unspecified colors.
 */
package unnamed

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import dev.Flunch1.R

class SnackbarContentLambda(
    val showMessage: Boolean,
) : Function3<SnackbarData, Composer, Int, Unit> {
    override fun invoke(
        snackbarData: SnackbarData,
        composer: Composer,
        changed: Int,
    ) {
        if (showMessage) {
            showLabel(
                actionLabel =
                    snackbarData.visuals.message.ifEmpty {
                        // The fallback string is looked up through the composer only when the
                        // message is empty, so this composable call happens only in that case.
                        stringResource(composer, R.string.generic_unknown_error_message)
                    },
                actionComposable = null,
                containerColor = Color.Unspecified,
                contentColor = Color.Unspecified,
                composer,
                0,
            )
        }
    }
}
