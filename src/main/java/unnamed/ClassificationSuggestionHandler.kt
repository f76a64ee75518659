/*
 * Builds the context-menu entries for a text field from the menu builder and Android context it is
 * called with. It reads the isEnabled flag, the text and the selection from the view model, and
 * maps the selection into transformed-text positions. It then decides whether a finished
 * asynchronous classification can be reused. Classification entries are placed around the base
 * entries: the first action, or the classification's own item, comes before them, and any further
 * actions come after. Selection suggestions are added last whenever both text and a selection
 * exist.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification

/**
 * Remplit le menu contextuel avec les suggestions de base puis, à partir d'Android P,
 * avec les actions de la classification du texte sélectionné lorsqu'elle est disponible.
 */
class ClassificationSuggestionHandler(
    val viewModel: ClassificationViewModel,
    val imeActionHandler: LaunchScope
) : (SuggestionContext, Context) -> Unit {
    override fun invoke(menuBuilder: SuggestionContext, context: Context) {
        val isPassword = viewModel.isEnabled.value
        val text = viewModel.currentResult()?.text
        // Sélection convertie dans les positions du texte transformé.
        val selectionSnapshot = viewModel.selection?.let {
            val offsetMapping = viewModel.offsetMapping
            // The packed value holds the start in its high 32 bits and the end in its low 32 bits,
            // and each is mapped on its own. For example, 0x0000000300000007 gives the original
            // range 3 to 7.
            selectionRangeOf(
                offsetMapping.originalToTransformed((it.packedValue shr 32).toInt()),
                offsetMapping.originalToTransformed((it.packedValue and 0xffffffffL).toInt())
            )
        }
        val textClassifier = viewModel.textClassifier
        val fillBaseEntries = BaseSuggestionFiller(viewModel, imeActionHandler, context)
        if (Build.VERSION.SDK_INT >= 28 && text != null && selectionSnapshot != null &&
            textClassifier is AsyncTextClassifier
        ) {
            val classificationJob = textClassifier.classificationJob
            var classification: TextClassification? = null
            // A result is read only while the job reports running. Otherwise classification stays
            // null and only the base entries are added.
            if (classificationJob.isRunning()) {
                val result = textClassifier.latestResult.value as ClassificationResult?
                // Le résultat n'est utilisé que s'il porte sur la sélection et le texte actuels.
                classification = if (result != null && selectionSnapshot == result.range && text == result.text) {
                    result.classification
                } else {
                    null
                }
                // The job is cancelled whether or not its result matched the current selection and
                // text.
                classificationJob.cancel(null)
            }
            if (classification == null) {
                fillBaseEntries(menuBuilder)
            } else {
                val owner = textClassifier.owner
                if (classification.actions.isNotEmpty()) {
                    // Index 0 puts the first classification action ahead of the base entries.
                    menuBuilder.actions.add(ClassificationMenuItem(owner, classification, 0))
                } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                    (classification.intent != null || classification.onClickListener != null)
                ) {
                    // -1 is passed when there are no actions but the classification has an icon or
                    // label together with an intent or click listener.
                    menuBuilder.actions.add(ClassificationMenuItem(owner, classification, -1))
                }
                fillBaseEntries(menuBuilder)
                val actions = classification.actions
                // Actions after the first are added behind the base entries. With three actions,
                // index 0 comes before them and indexes 1 and 2 come after.
                for (index in 0 until actions.size) {
                    val action = actions[index]
                    if (index > 0) {
                        menuBuilder.actions.add(ClassificationMenuItem(owner, classification, index))
                    }
                }
            }
            appendSelectionSuggestions(menuBuilder, context, isPassword, text, selectionSnapshot)
        } else {
            // Below API 28, or with no text, no selection or another classifier type, only the
            // base entries are added.
            fillBaseEntries(menuBuilder)
            if (text != null && selectionSnapshot != null) {
                appendSelectionSuggestions(menuBuilder, context, isPassword, text, selectionSnapshot)
            }
        }
    }
}
