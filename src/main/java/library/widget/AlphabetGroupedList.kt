package library.widget

/** 将成员按首字母分组、排序后展开为 LazyColumn 的嵌套列表 */
data class AlphabetGroupedList<T>(
    val sections: List<AlphabetSection<T>>,
    /** 字母 -> 该字母首项在 flatIndex 中的位置（含表头占位） */
    val letterIndexMap: Map<String, Int>,
    /** 用于右侧索引条的字母列表 */
    val letters: List<String>,
)
