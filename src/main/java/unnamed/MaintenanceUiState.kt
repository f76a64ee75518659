package unnamed

/**
 * What the maintenance screen shows: the user's card (when there is one) and the texts, image and
 * optional button of the current maintenance. Nulls fall back to the screen's own texts and image.
 */
data class MaintenanceUiState(
    val fidelityNumber: String? = null,
    val formattedFidelityCardNumber: List<Char>? = null,
    val title: String? = null,
    val content: String? = null,
    val buttonLabel: String? = null,
    val buttonLink: String? = null,
    val imageLink: String? = null,
)
