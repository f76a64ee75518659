/*
 * Gives next and previous segment lookups over text using the java.text.BreakIterator in impl,
 * which must be assigned before any call. Each method first slides the position onto a boundary,
 * then steps one more boundary and passes both ends to segment. It returns null on empty text or
 * when the iterator runs out.
 */
package unnamed

import java.text.BreakIterator

class BreakIteratorSegmenter : TextSegmenter {
	lateinit var impl: BreakIterator

	override fun followingRange(i: Int): IntArray? {
		val textLength = text.length
		if (textLength <= 0) return null
		if (i >= textLength) return null
		var pred: Int
		var startPos = i.coerceAtLeast(0)
		// With boundaries at 0, 5 and 10 and i = 3, the loop moves to 5 and the result spans 5 to
		// 10.
		while(!impl.isBoundary(startPos)) {
			pred = impl.following(startPos)
			if (pred == BreakIterator.DONE) {
				return null
			}
			startPos = pred
		}
		pred = impl.following(startPos)
		return if (pred == BreakIterator.DONE) {
			null
		} else {
			segment(startPos, pred)
		}
	}

	override fun precedingRange(i: Int): IntArray? {
		val textLength = text.length
		if (textLength <= 0) return null
		if (i <= 0) return null
		var pred: Int
		var startPos = i.coerceAtMost(textLength)
		while(!impl.isBoundary(startPos)) {
			pred = impl.preceding(startPos)
			if (pred == BreakIterator.DONE) {
				return null
			}
			startPos = pred
		}
		pred = impl.preceding(startPos)
		return if (pred == BreakIterator.DONE) {
			null
		} else {
			segment(pred, startPos)
		}
	}

	companion object {
		@JvmField
		var instance: BreakIteratorSegmenter? = null
	}
}
