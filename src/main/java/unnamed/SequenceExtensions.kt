/*
 * Open class that only extends the Kotlin sequences helper class, adding nothing.
 */
package unnamed

import kotlin.sequences.SequencesKt__SequencesKt

open class SequenceExtensions : SequencesKt__SequencesKt()
