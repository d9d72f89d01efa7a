package library.util

import android.icu.text.Transliterator
import business.message.conversation.tavern.TavernCityItem

/**
 * Pinyin of Chinese names through the system's ICU Han-Latin transliteration: sort letters for the
 * A-Z index, and the full spelling and initials that city search matches against.
 */
object PinyinUtils {
    private const val OTHER_LETTER = "#"
    private val citySuffixes = listOf("自治州", "地区", "盟", "市")

    private val transliterator: Transliterator? by lazy {
        try {
            Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
        } catch (e: Exception) {
            null
        }
    }

    /** Loads the transliteration tables; slow the first time, so call it off the main thread. */
    fun ensureLoaded() {
        transliterator
    }

    /** The pinyin syllables of text, one per character ("北京" -> ["bei", "jing"]). */
    private fun syllables(text: String): List<String> {
        val t = transliterator
        return text.map { c ->
            val s = c.toString()
            if (t == null || c.code < 0x80) s.lowercase() else t.transliterate(s).trim()
        }.filter { it.isNotEmpty() }
    }

    /** "A".."Z" from the first character's pinyin or letter, else "#". */
    fun getNameSortLetter(name: String?): String {
        val first = name?.trim()?.firstOrNull() ?: return OTHER_LETTER
        val letter = syllables(first.toString()).firstOrNull()?.firstOrNull()?.uppercaseChar() ?: return OTHER_LETTER
        return if (letter in 'A'..'Z') letter.toString() else OTHER_LETTER
    }

    fun getCitySortLetter(name: String?): String = getNameSortLetter(name)

    /** Index order: A..Z first, "#" (and anything else) last. */
    fun sortLetterRank(letter: String): Int {
        val c = letter.firstOrNull() ?: return 26
        return if (letter.length == 1 && c in 'A'..'Z') c - 'A' else 26
    }

    /** The city name without its administrative suffix ("北京市" -> "北京"). */
    fun getCityDisplayName(name: String): String {
        val suffix = citySuffixes.firstOrNull { name.endsWith(it) && name.length > it.length } ?: return name
        return name.removeSuffix(suffix)
    }

    /** The display name in pinyin, capitalised ("北京市" -> "Beijing"). */
    fun getCityPinyinDisplayName(name: String): String =
        syllables(getCityDisplayName(name)).joinToString("").replaceFirstChar { it.uppercaseChar() }

    /** The whole name in pinyin, lower case and unspaced ("北京市" -> "beijingshi"). */
    fun getCitySearchPinyin(name: String): String = syllables(name).joinToString("")

    /** The initial of each syllable ("北京市" -> "bjs"). */
    fun getCitySearchInitials(name: String): String = syllables(name).joinToString("") { it.take(1) }

    /** Whether the keyword matches the city's name, its pinyin, its initials or its index letter. */
    fun matchesCityKeyword(name: String, letter: String, keyword: String): Boolean {
        val q = keyword.trim().lowercase()
        if (q.isEmpty()) return true
        return name.contains(q) ||
            getCitySearchPinyin(name).startsWith(q) ||
            getCitySearchInitials(name).startsWith(q) ||
            letter.equals(q, ignoreCase = true)
    }

    fun matchesCityKeyword(city: TavernCityItem, keyword: String): Boolean {
        val q = keyword.trim().lowercase()
        if (q.isEmpty()) return true
        return city.name.contains(q) ||
            city.displayName.contains(q) ||
            (city.searchPinyin.ifEmpty { getCitySearchPinyin(city.name) }).startsWith(q) ||
            (city.searchInitials.ifEmpty { getCitySearchInitials(city.name) }).startsWith(q) ||
            city.letter.equals(q, ignoreCase = true)
    }
}
