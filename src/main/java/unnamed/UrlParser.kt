/*
 * Splits a URL or file path into scheme, authority and path, percent-decodes those parts, and
 * rebuilds paths from slash-separated segments. parse(String) makes one pass that records where
 * each part starts, then cuts substrings and decodes them with percentDecode, whose byte buffer
 * room enlarges as needed. pathSegments feeds parse(ParsedUrl), which rejoins the non-empty
 * segments with the URL's separator.
 */
package unnamed

object UrlParser {

	const val NONE: Int = 0

	@JvmField
	val EMPTY_TABLE: LongKeyedTable = LongKeyedTable(0, LongArray(0), arrayOfNulls<Any>(0))

	/**
	 * Builds "file:" followed by the path, or just "file:" for a null path, with scheme "file", no
	 * authority and the path kept as given.
	 */
	@JvmStatic
	fun fileUri(path: String?): ParsedUrl {
		val separator = UrlConstants.separator
		val builder = StringBuilder()
		builder.append("file")
		builder.append(':')
		if (path != null) {
			builder.append(path)
		}
		return ParsedUrl(builder.toString(), separator, "file", null, path)
	}

	/**
	 * Returns null when no non-empty segment exists; otherwise it adds the separator in front only
	 * if the path began with it, so "/a//b/" becomes "/a/b".
	 */
	@JvmStatic
	fun parse(parsedUrl: ParsedUrl): String? {
		val segments = pathSegments(parsedUrl)
		if (segments.isEmpty()) {
			return null
		}
		val path = parsedUrl.path!!
		val separator: String = parsedUrl.separator
		val valueIfTrue = if (path.startsWith(separator, false)) separator else ""
		return segments.joinToString(parsedUrl.separator, valueIfTrue)
	}

	@JvmStatic
	fun parse(string: String): ParsedUrl {
		val separator = UrlConstants.separator
		// The platform separator is normalised to '/'
		val normalized = if (separator != "/") string.replace(separator, "/") else string

		var canBeScheme: Boolean = true
		var fragmentStart = -1
		var pathStart = -1
		var queryStart = -1
		var authorityStart = -1
		var schemeEnd = -1
		var i: Int = 0
		while (i < normalized.length) {
			when (normalized[i]) {
				'#' -> if (fragmentStart == -1) {
					fragmentStart = i + 1
				}

				'/' -> if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
					// Without an authority the path starts at 0, so "a/b?x" yields path "a/b" and
					// query "x".
					pathStart = if (authorityStart == -1) 0 else i
					canBeScheme = false
				}

				':' -> if (canBeScheme && queryStart == -1 && fragmentStart == -1) {
					val afterSlashes = i + 2
					if (afterSlashes < string.length && string[i + 1] == '/' && string[afterSlashes] == '/') {
						// "scheme://" followed by an authority
						authorityStart = i + 3
						canBeScheme = false
						schemeEnd = i
						i = afterSlashes
					} else if (normalized == string) {
						// This branch is taken only when no separator was replaced, so "file:/a"
						// gives scheme "file", an empty authority and path "/a".
						canBeScheme = false
						pathStart = i + 1
						schemeEnd = i
						i = pathStart
						authorityStart = i
					}
				}

				'?' -> if (queryStart == -1 && fragmentStart == -1) {
					queryStart = i + 1
				}
			}
			i += 1
		}

		// An absent marker maps to Int.MAX_VALUE, so min falls back to the next end along.
		val fragmentEnd: Int = Math.min(if (fragmentStart == -1) Int.MAX_VALUE else fragmentStart - 1, normalized.length)
		val queryEnd: Int = Math.min(if (queryStart == -1) Int.MAX_VALUE else queryStart - 1, fragmentEnd)
		val scheme: String?
		val authority: String?
		if (authorityStart != -1) {
			scheme = normalized.substring(0, schemeEnd)
			authority = normalized.substring(authorityStart, Math.min(if (pathStart != -1) pathStart else Int.MAX_VALUE, queryEnd))
		} else {
			authority = null
			scheme = null
		}
		val path = if (pathStart != -1) normalized.substring(pathStart, queryEnd) else null
		val query = if (queryStart != -1) normalized.substring(queryStart, fragmentEnd) else null
		val fragment = if (fragmentStart != -1) normalized.substring(fragmentStart, normalized.length) else null

		// One buffer shared by every percent-decoded part
		val percentDecodeEncodedOctets: ByteArray = ByteArray(Math.max(0, Math.max(scheme?.length ?: 0, Math.max(authority?.length ?: 0, Math.max(path?.length ?: 0, Math.max(query?.length ?: 0, fragment?.length ?: 0))))
				- 2))
		val decodedScheme = if (scheme != null) percentDecode(scheme, percentDecodeEncodedOctets) else null
		val decodedAuthority = if (authority != null) percentDecode(authority, percentDecodeEncodedOctets) else null
		val decodedPath = if (path != null) percentDecode(path, percentDecodeEncodedOctets) else null
		if (query != null) {
			percentDecode(query, percentDecodeEncodedOctets)
		}
		if (fragment != null) {
			percentDecode(fragment, percentDecodeEncodedOctets)
		}
		return ParsedUrl(normalized, separator, decodedScheme, decodedAuthority, decodedPath)
	}


	/**
	 * Splits on '/' and drops empty pieces, so "/a//b/" gives [a, b] and an empty or null path
	 * gives none.
	 */
	@JvmStatic
	fun pathSegments(parsedUrl: ParsedUrl): List<String> {
		val path = parsedUrl.path ?: return emptyList()

		val segments: MutableList<String> = ArrayList()
		var previous = -1
		while (previous < path.length) {
			val start = previous + 1
			var next = path.indexOf('/', start)
			if (next == -1) {
				next = path.length
			}
			val seg = path.substring(start, next)
			if (seg.isNotEmpty()) {
				segments.add(seg)
			}
			previous = next
		}
		return segments
	}


	/**
	 * Turns each "%XX" escape into one byte and UTF-8 encodes every other character, then decodes
	 * all the bytes as UTF-8; a '%' without two hex digits after it is copied literally.
	 */
	@JvmStatic
	fun percentDecode(p: String, ba: ByteArray): String {
		val length = p.length
		// A "%XX" escape needs three characters, so none starts in the last two
		val searchEnd = Math.max(0, length - 2)
		var index = 0
		var size = 0
		var buf = ba
		var decoded = false
		while (true) {
			// If no escape was decoded by the last possible escape position, p itself is returned
			// and the copied bytes are dropped. Example: "a%20b" decodes at index 1, reaches index
			// 4, copies 'b' and returns "a b".
			if (index >= searchEnd) {
				if (!decoded) {
					// Nothing was decoded
					return p
				}
				if (index >= length) {
					break
				}
			} else if (p[index] == '%') {
				try {
					val octet = p.substring(index + 1, index + 3).toInt(16).toByte()
					buf = room(buf, size + 1)
					buf[size] = octet
					decoded = true
					size++
					index += 3
					continue
				} catch (e: NumberFormatException) {
				}
			}
			if (p[index].code < 0x80) {
				buf = room(buf, size + 1)
				buf[size] = p[index].code.toByte()
				size++
				index++
			} else {
				// Characters from U+0080 up are taken as whole code points, so a surrogate pair is
				// encoded once, as four bytes.
				val n = Character.charCount(p.codePointAt(index))
				val bytes = p.substring(index, index + n).toByteArray(Charsets.UTF_8)
				buf = room(buf, size + bytes.size)
				bytes.copyInto(buf, size)
				size += bytes.size
				index += n
			}
		}
		return buf.decodeToString(0, size)
	}

	/**
	 * Returns buf if it is large enough, otherwise a copy of at least twice its size.
	 */
	private fun room(buf: ByteArray, needed: Int): ByteArray =
		if (needed <= buf.size) buf else buf.copyOf(Math.max(needed, buf.size * 2))


}
