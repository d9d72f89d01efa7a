/*
 * Holds the avatar mall filter selection and derives the request values from the chosen source
 * chip. The companion constants name the four chips.
 */
package business.mall

data class MallAvatarFilterState(
    val sourceChip: Int = SOURCE_ALL,
    val level: Int = 0,
    val sortType: Int = 0,
    val genderType: Int = defaultMallFilterGender(),
) {
    val isCp: Boolean get() = sourceChip == SOURCE_CP
    //3是CP商城

    val sourceType: Int get() = when (sourceChip) {
        SOURCE_MALL -> 1
        SOURCE_ACTIVITY -> 2
        else -> 0
    }

    //全部：默认类型/商城：1/活动：2
    val listSourceTypes: List<Int>
        get() = when (sourceChip) {
            // The all chip and any unknown chip share the default list.
            SOURCE_ALL -> MallDefaultSourceTypes
            SOURCE_MALL -> listOf(1) //类型1
            SOURCE_ACTIVITY -> listOf(2) //类型2
            else -> MallDefaultSourceTypes
        }

    companion object {
        const val SOURCE_ALL = 0
        const val SOURCE_MALL = 1
        const val SOURCE_ACTIVITY = 2
        const val SOURCE_CP = 3
    }
}
