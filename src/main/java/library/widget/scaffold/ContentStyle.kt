package library.widget.scaffold

/**
 * 内容铺设样式
 */
enum class ContentStyle {
    /** 主内容直接铺设 */
    Linear,

    /** 内容作为相框 */
    Frame
}
