package library.widget

/** 列表条目含「分组首字母 + 成员」 */
data class AlphabetSection<T>(val letter: String, val items: List<T>)
