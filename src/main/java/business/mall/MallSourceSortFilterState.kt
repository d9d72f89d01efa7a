package business.mall

data class MallSourceSortFilterState(
    val sourceChip: Int = 0,
    val sortType: Int = 0,
) {
    /**
     * Any sourceChip other than 1 or 2 maps to 0 here and to MallDefaultSourceTypes below.
     */
    val sourceType: Int
        get() = when (sourceChip) {
            1 -> 1
            2 -> 2
            else -> 0
        }

    val listSourceTypes: List<Int>
        get() = when (sourceChip) {
            1 -> listOf(1)
            2 -> listOf(2)
            else -> MallDefaultSourceTypes
        }
}
