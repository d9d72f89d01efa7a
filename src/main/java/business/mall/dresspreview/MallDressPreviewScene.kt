package business.mall.dresspreview

/**
 * 装扮预览页形态：标题及其对应的商品类型集合。
 */
internal data class MallDressPreviewScene(val title: String, val productTypes: Set<Int>)
