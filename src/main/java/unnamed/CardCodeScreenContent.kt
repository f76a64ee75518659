package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class CardCodeScreenContent(
    private val isBackEnabled: Boolean,
    private val onBack: (Boolean) -> Unit,
    private val showHeader: Boolean,
    private val showScanner: Boolean,
    private val onScanResult: (String) -> Unit,
    private val showKeyboard: Boolean,
    private val onKeyboardChange: (Boolean) -> Unit,
    private val showError: Boolean,
    private val onErrorChange: (Boolean) -> Unit,
    private val isSubmitEnabled: Boolean,
    private val onSubmit: (Boolean) -> Unit,
    private val isLoading: Boolean,
    private val onRetry: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Scaffold padding is applied before the background, so the background leaves that area
        // uncovered.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(AppColors.background)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 32dp sits above the first section and 48dp separates each later section.
            Spacer(Modifier.height(32.dp))
            PushSwitch(isBackEnabled, onBack, showHeader)
            Spacer(Modifier.height(48.dp))
            NotificationSection(showScanner, onScanResult, showKeyboard, onKeyboardChange, showError, onErrorChange, isSubmitEnabled, onSubmit, showHeader)
            Spacer(Modifier.height(48.dp))
            // The switch is enabled only while not loading. Its callback inverts the value:
            // checking the switch calls onRetry(false), and unchecking it calls onRetry(true).
            // Remembered per onRetry, so the wrapper stays the same instance across
            // recompositions.
            OptInSwitch(!isLoading, remember(onRetry) { { checked: Boolean -> onRetry(!checked) } }, showHeader)
            Spacer(Modifier.height(48.dp))
        }

    }
}
