package library.widget

import library.util.PinyinUtils

/** A–Z and # for side index (fixed order). */
val alphabetIndexAllLetters: List<String> =
    ('A'..'Z').map { it.toString() } + "#"

/**
 * Groups [items] by sort letter order, returns the sorted sections and a map from letter to start index.
 */
fun <T> buildAlphabetGroupedList(items: List<T>, nameOf: (T) -> String): AlphabetGroupedList<T> {
    val sorted = items.sortedWith(
        compareBy<T> { PinyinUtils.sortLetterRank(PinyinUtils.getNameSortLetter(nameOf(it))) }
            .thenBy { nameOf(it) },
    )
    // LinkedHashMap keeps first-seen order, so sections come out in the sort order above.
    val groupedMap = LinkedHashMap<String, MutableList<T>>()
    sorted.forEach { item ->
        val letter = PinyinUtils.getNameSortLetter(nameOf(item))
        groupedMap.getOrPut(letter) { mutableListOf() }.add(item)
    }
    val sections = groupedMap.entries.map { (k, v) -> AlphabetSection(k, v) }
    var runningIndex = 0
    val letterIndexMap = mutableMapOf<String, Int>()
    for (section in sections) {
        letterIndexMap[section.letter] = runningIndex
        // Each section takes one header row plus one row per item. For example, A with 2 items and
        // B with 3 gives A→0 and B→3.
        runningIndex += 1 + section.items.size
    }
    return AlphabetGroupedList(
        sections = sections,
        letterIndexMap = letterIndexMap,
        letters = alphabetIndexAllLetters,
    )
}

/**
 * Server letter or name-derived letter; maps to A–Z or # when valid; empty uses name.
 */
fun normalizeMemberSortLetter(firstLetter: String?, fallbackName: String?): String {
    // Only the first character counts, so "bob" gives "B". "#" is kept only when the whole trimmed
    // string is "#"; anything else falls back to the name.
    val raw = firstLetter?.trim()?.uppercase().orEmpty()
    if (raw.isNotEmpty()) {
        val c = raw.first()
        if (c in 'A'..'Z') return c.toString()
        if (raw == "#") return "#"
    }
    return PinyinUtils.getNameSortLetter(fallbackName)
}

/**
 * Index in the flattened LazyColumn of the first data row for [letter] (same rules as [buildAlphabetGroupedList]).
 * @param headerCount Items above the first member row (e.g. 2 for header + blessing row).
 */
fun layoutIndexForMemberLetter(
    items: List<Any?>,
    letter: String,
    headerCount: Int = 0,
    letterOf: (Any?) -> String?,
): Int {
    var layout = headerCount
    var currentLetter: String? = null
    for (item in items) {
        val lett = letterOf(item)
        if (lett != null) {
            if (lett != currentLetter) {
                if (lett == letter) return layout
                layout++
                currentLetter = lett
            }
            if (lett == letter) return layout
        }
        // Items whose letter is null still take a row but open no header.
        layout++
    }
    // Returns -1 when no item has the given letter.
    return -1
}
