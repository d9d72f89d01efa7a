/*
 * Maps relation-space type codes to display names, with two helpers that add a suffix or fall back
 * to a generic label when the code is unknown.
 */
package business.community.relation.model

/**
 * 关系空间类型。
 */
object BondType {
    const val CP = 1
    const val BESTIE = 2
    const val COMPANION = 3
    const val BROTHER = 4

    /** 关系类型中文名：CP/兄弟/陪伴/闺蜜，未知值返回空串 */
    fun nameOf(type: Int): String = when (type) {
        CP -> "CP"
        BESTIE -> "闺蜜"
        COMPANION -> "陪伴"
        BROTHER -> "兄弟"
        else -> ""
    }

    /** 关系空间显示名 + "空间" 后缀：CP空间 / 兄弟空间 / 陪伴空间 / 闺蜜空间 */
    fun spaceNameOf(type: Int): String {
        val base = nameOf(type)
        // An unknown code such as 0 gives the generic space name rather than a bare suffix.
        return if (base.isEmpty()) "关系空间" else "${base}空间"
    }

    /** 关系标签（带"关系"后缀）：CP关系 / 兄弟关系 / 陪伴关系 / 闺蜜关系 */
    fun relationLabelOf(type: Int): String {
        val base = nameOf(type)
        return if (base.isEmpty()) "关系" else "${base}关系"
    }
}
