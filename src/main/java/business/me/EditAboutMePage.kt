package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 编辑关于我页面
 *
 * 用于编辑用户的个人简介
 *
 * @property currentGuideInfo 当前引导信息列表
 * @property index 编辑项索引
 * @property aboutMe 原始个人简介
 */
class EditAboutMePage(
    private val currentGuideInfo: List<Int>? = null, val index: Int = 0, private val aboutMe: String = ""
) : RouteScreen() {
    companion object {
        const val ROUTE = "editAboutMePage"
    }

    /**
     * Every instance reports the same ROUTE, whatever its constructor arguments.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Constructor arguments are passed through unchanged.
        EditAboutMePageContent(
            currentGuideInfo = currentGuideInfo, index = index, aboutMe = aboutMe
        )
    }

}
