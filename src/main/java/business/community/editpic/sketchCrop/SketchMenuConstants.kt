/*
 * Holds the string keys of the picture edit menu and the crop menu, and builds each menu's default
 * list in a fixed order.
 */
package business.community.editpic.sketchCrop

object SketchMenuConstants {
    const val MENU_ITEM_CROP = "CROP"
    const val MENU_ITEM_TEXT = "TEXT"
    const val MENU_ITEM_DRAW = "DRAW"

    /**
     * Crop entries use their label text as the value, so editing one of these strings changes the
     * value itself.
     */
    const val MENU_NAME_CROP_TYPE_FREE_STYLE = "自由"
    const val MENU_NAME_CROP_TYPE_1_1 = "1:1"
    const val MENU_NAME_CROP_TYPE_4_3 = "4:3"
    const val MENU_NAME_CROP_TYPE_3_4 = "3:4"
    const val MENU_NAME_CROP_TYPE_16_9 = "16:9"
    const val MENU_NAME_CROP_TYPE_9_16 = "9:16"
    const val MENU_NAME_ROTATE = "旋转"

    // 默认的编辑菜单列表
    fun defaultEditPicsMenus(): List<String> {
        return listOf(
            MENU_ITEM_CROP,
            MENU_ITEM_TEXT,
            MENU_ITEM_DRAW
        )
    }

    // 默认的裁剪菜单列表
    fun defaultCropMenus(): List<String> {
        // Rotate comes first, then free style, then the fixed ratios in pairs.
        return listOf(
            MENU_NAME_ROTATE,
            MENU_NAME_CROP_TYPE_FREE_STYLE,
            MENU_NAME_CROP_TYPE_1_1,
            MENU_NAME_CROP_TYPE_4_3,
            MENU_NAME_CROP_TYPE_3_4,
            MENU_NAME_CROP_TYPE_16_9,
            MENU_NAME_CROP_TYPE_9_16,
        )
    }
}
