package business.family

/**
 * popWithResult 回传载体。
 */
data class FamilyTagsSelectResult(val tags: List<String>)
