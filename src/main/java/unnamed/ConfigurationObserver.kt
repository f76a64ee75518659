package unnamed

import android.content.res.Configuration
import androidx.compose.runtime.MutableState

// Stores a copy of each new configuration in the given state.
class ConfigurationObserver(val configurationState: MutableState<Configuration>) : (Configuration) -> Unit {

    override fun invoke(configuration: Configuration) {
        // Stores a copy, so later changes to the passed object do not alter the stored state.
        configurationState.value = Configuration(configuration)
    }
}
