package business.me.widget.banner

/**
 * 翻页的时候是否播动画
 */
sealed class PageChangeAnimFlag {
    /**
     * 不走动画效果,直接去到指定页面
     */
    class GoToPageNotAnim(val index: Int) : PageChangeAnimFlag()

    /**
     * 走动画效果,去到指定页面
     */
    class GoToPageWithAnim(val index: Int) : PageChangeAnimFlag()

    /**
     * 走动画效果,到当前页面的后一页
     */
    object Next : PageChangeAnimFlag()

    /**
     * 走动画效果,到当前页面的前一页
     */
    object Prev : PageChangeAnimFlag()

    /**
     * 复位
     */
    object Reduction : PageChangeAnimFlag()
}
