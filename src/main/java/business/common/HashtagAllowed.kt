package business.common

/**
 * Characters a #topic may hold: letters (Chinese included), digits and '_'. Any other character
 * ends the topic. Used as `c in hashtagAllowed` / `hashtagAllowed.contains(c)`.
 */
val hashtagAllowed: HashtagChars = HashtagChars

object HashtagChars {
    operator fun contains(c: Char): Boolean = c.isLetterOrDigit() || c == '_'
}
