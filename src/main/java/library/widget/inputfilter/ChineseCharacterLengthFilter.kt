/*
 * Trims text to the longest prefix whose summed per-character unicodeLength stays within a limit,
 * and measures whole sequences the same way.
 */
package library.widget.inputfilter

import platform.util.unicodeLength

/**
 * 中文输入框字符长度过滤器
 */
object ChineseCharacterLengthFilter {

    val enterRegex = "[\r\n]".toRegex()

    val blankRegex = "\r|\n|\\s".toRegex()

    fun CharSequence.getUnicodeLength(): Int = sumOf { it.unicodeLength }

    /**
     * @param input CharSequence
     * @param maxLength Int 允许的最大长度
     * @return CharSequence 累计长度不超过 maxLength 的前缀
     */
    fun subLength(input: CharSequence, maxLength: Int): CharSequence {
        val builder = StringBuilder()
        var length = 0
        for (c in input) {
            length += c.unicodeLength
            // Stops at the first character that would overflow, so later characters are never
            // appended, even ones that would still fit.
            if (length > maxLength) break
            builder.append(c)
        }
        return builder.toString()
    }
}
