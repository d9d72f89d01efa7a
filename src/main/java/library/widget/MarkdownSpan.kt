/*
 * Recognises markup of the form [tag=value]text[/tag], where the closing tag must repeat the
 * opening name.
 */
package library.widget

class MarkdownSpan {
    companion object {
        // Matches "[tag=value]text[/tag]"; group 3 is the enclosed text
        private val mMarkdownPattern =
            """\[([a-zA-Z0-9]+)=([a-zA-Z0-9]*)\]([\w\W]*?)\[\/\1\]""".toRegex()

        /**
         * Succeeds only when the whole input is a single tag pair, not when a pair sits inside
         * other text.
         */
        fun match(source: CharSequence) = mMarkdownPattern.matchEntire(source)

        /**
         * Keeps only the enclosed text of each pair, so "a [b=1]x[/b] c" becomes "a x c".
         */
        fun clear(source: CharSequence): String {
            return mMarkdownPattern.replace(StringBuilder(source)) {
                it.groupValues.getOrNull(3) ?: ""
            }
        }
    }
}
