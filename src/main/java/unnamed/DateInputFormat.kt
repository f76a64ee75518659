package unnamed

data class DateInputFormat(
    val patternWithDelimiters: String,
    val delimiter: Char
) {

    /**
     * Returns the date input format pattern without delimiters.
     */
    val patternWithoutDelimiters: String = patternWithDelimiters.replace(delimiter.toString(), "")
}
