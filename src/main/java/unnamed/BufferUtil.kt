/*
 * Helpers over a buffer built from linked segments, each with a byte array a, a start b, a limit c
 * and a link f, where following links from the last segment returns to the head. rangeEquals
 * compares bytes across segment borders. readUtf8Line reads a line and drops its terminator.
 * selectFromOptions walks a trie encoded in an int array to find which option the buffered bytes
 * begin with.
 */
package unnamed

import java.io.EOFException

internal val HEX_DIGITS =
  "0123456789abcdef".toByteArray()
/**
 * Index n holds the largest value with n decimal digits, for example index 3 holds 999. Index 0
 * holds -1, and the last index holds Long.MAX_VALUE.
 */
internal val MAX_DECIMAL_BY_DIGITS = longArrayOf(
   -1L,
   9L,
   99L,
   999L,
   9999L,
   99999L,
   999999L,
   9999999L,
   99999999L,
   999999999L,
   9999999999L,
   99999999999L,
   999999999999L,
   9999999999999L,
   99999999999999L,
   999999999999999L,
   9999999999999999L,
   99999999999999999L,
   999999999999999999L,
   Long.MAX_VALUE
)

/**
 * The buffer must hold at least bytesLimit - bytesOffset bytes from segmentPos, because the walk
 * follows f without checking for its end.
 */
internal fun HD1.rangeEquals(
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int
): Boolean {
  var segment = this
  var segmentPos = segmentPos
  var segmentLimit = c
  var data = a

  var i = bytesOffset
  while (i < bytesLimit) {
    if (segmentPos == segmentLimit) {
      segment = segment.f!!
      data = segment.a
      segmentPos = segment.b
      segmentLimit = segment.c
    }

    if (data[segmentPos].toInt() != bytes[i].toInt()) {
      return false
    }
    segmentPos++
    i++
  }

  return true
}

@Throws(EOFException::class)
internal fun Po.readUtf8Line(newline: Long): String = when {
  // With '\r' before the newline, the line excludes it and both bytes are skipped; for example,
  // newline 5 with '\r' at 4 reads 4 bytes and skips 2.
  newline > 0 && s(newline - 1) == '\r'.code.toByte() -> {
    // Read everything until '\r\n'
    d0(newline - 1L, Charsets.UTF_8).also {
      h0(2)
    }
  }

  else -> {
    d0(newline, Charsets.UTF_8).also { h0(1) }
  }
}

/**
 * Returns the matched option index, or -1 when nothing matches; with forceOpen it returns -2 for
 * an empty buffer or when data runs out mid-match.
 */
fun Po.selectFromOptions(options : s81, forceOpen : Boolean) : Int {

  val head = b_3 ?: return if (forceOpen) -2 else -1

  val optionArr = options.d
  var optionIndex = 0
  var result = -1

  var pos = head.b
  var size = head.c
  var data = head.a
  var segment : HD1? = head

  b@ while (true) {
    // Each trie node begins with a prefix count and the selection that applies if input ends here,
    // where -1 means no selection.
    val prefix = optionArr[optionIndex++]
    val nextSelection = optionArr[optionIndex++]
    if (nextSelection != -1){
      result = nextSelection
    }

    val selection : Int
    if (segment == null) {
      break@b
    } else if (prefix < 0 ){ // Trie continuation

      // A negative prefix marks a run of bytes that must all match; for example, prefix -3 at
      // optionIndex 10 gives an end of 13.
      val ret = prefix * -1 + optionIndex // End of this multi byte match

      while (true) {
        val c = data[pos++].toInt() and 0xff
        if (c != optionArr[optionIndex++]) {
          return result
        }
        val isEndOfMultibyteMatch = optionIndex == ret

        if (pos == size) {
          segment = segment!!.f!!
          pos = segment.b
          size = segment.c
          data = segment.a

          // Wrapping back to the head means the buffer is used up, so a run cut short here leaves
          // the loop.
          if (segment === head) {
            if (!isEndOfMultibyteMatch) break@b
            segment = null
          }
        }

        if (isEndOfMultibyteMatch) {
          selection = optionArr[optionIndex]
          break
        }
      }
    } else {
      // A positive prefix gives the number of alternative bytes, and the selection for each one
      // sits prefix entries after it.
      val firstPrefixByte = data[pos++].toInt() and 0xff
      val endIndex = optionIndex + prefix
      while (true) {
        if (optionIndex == endIndex){
          // end of options!
          return result
        }
        if (firstPrefixByte == optionArr[optionIndex]){
          selection = optionArr[optionIndex + prefix]
          break
        }
        optionIndex += 1
      }

      if (pos == size){
        segment = segment!!.f!!
        pos = segment.b
        size = segment.c
        data = segment.a
        if (segment === head){
          segment = null
        }
      }
    }

    // A non-negative selection is the final option, while a negative one is the negated offset of
    // the next node.
    if (selection >= 0) {
      return selection
    }
    optionIndex = -selection
  }
  // Ran out of data in the middle of a match
  return if (forceOpen) -2 else result
}
