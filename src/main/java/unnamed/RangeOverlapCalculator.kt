package unnamed

import kotlin.jvm.internal.Ref

/**
 * Keeps in receiver the lowest Score seen across calls, as ordered by Score's compareTo.
 */
class getVisibleRanges(@JvmField val receiver: Ref.ObjectRef<RangeLayout.Score>) :
    (List<RangeLayout.Candidate>) -> Unit {
    override fun invoke(candidate: List<RangeLayout.Candidate>) {
        // Positions in each range that its items leave empty
        val gaps = candidate.sumOf { it.range.last - it.range.first + 1 - it.items.size }
        // An empty candidate list throws NoSuchElementException here.
        val start = candidate.minOf { it.range.first }
        val end = candidate.maxOf { it.range.last }
        // Positions covered by more than one range
        val overlaps = (start..end).count { position -> candidate.count { position in it.range } > 1 }
        val value = RangeLayout.Score(gaps, overlaps, candidate)
        if (value < receiver.element) {
            receiver.element = value
        }
    }
}
