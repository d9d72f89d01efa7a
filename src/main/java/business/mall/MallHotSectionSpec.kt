package business.mall

import org.jetbrains.compose.resources.StringResource

/**
 * 热门分区声明：分类下标、标题资源与商品类型。
 */
internal data class MallHotSectionSpec(
    val categoryIndex: Int,
    val titleRes: StringResource,
    val productType: Int,
)
