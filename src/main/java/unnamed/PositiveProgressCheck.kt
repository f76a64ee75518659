package unnamed

/**
 * Vérifie si la progression suivie par [tracker] est strictement positive.
 */
class PositiveProgressCheck(
    val tracker: ProgressController.Tracker
) : () -> Boolean {

    /**
     * @return true si la progression est supérieure à 0, sinon false.
     */
    override operator fun invoke(): Boolean =
        (tracker.progress.value as Number).toFloat() > 0.0f
}
