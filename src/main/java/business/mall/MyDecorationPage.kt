package business.mall

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 我的装扮。
 *
 * [initPageIndex]：[mapBridgeIndex] = true 时按旧版下标经 [Companion.mapBridgeIndexToPagerIndex] 映射；
 * [mapBridgeIndex] = false 时直接作为 pager 下标（小于 0 时取 0）。
 *
 * [showMallGuide]、[mallGuideTitle]、[mallGuideBadgeText]：装扮商城引导的显示与文案。
 * [entrySource]：埋点入口来源。
 */
class MyDecorationPage(
    private val initPageIndex: Int = 0,
    private val showMallGuide: Boolean = false,
    private val mallGuideTitle: String = "",
    private val mallGuideBadgeText: String = "",
    private val mapBridgeIndex: Boolean = true,
    private val entrySource: String = "",
) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Both branches keep the index non-negative, but neither caps it above. In bridge mode a
        // legacy 6 opens pager 5. Direct mode passes -3 as 0 and 7 as 7.
        MyDecorationPageContent(
            initPageIndex = if (mapBridgeIndex) {
                mapBridgeIndexToPagerIndex(initPageIndex)
            } else {
                initPageIndex.coerceAtLeast(0)
            },
            showMallGuide = showMallGuide,
            mallGuideTitle = mallGuideTitle,
            mallGuideBadgeText = mallGuideBadgeText,
            entrySource = entrySource,
        )
    }

    companion object {
        const val ROUTE = "myDecorationPage"
        const val HTML_TAG = "myDecoration"
        /** 旧下标：语音房气泡 Tab。 */
        const val UI_INDEX_VOICE_ROOM_BUBBLE = 5
        /** 旧下标：IM 聊天气泡 Tab。 */
        const val UI_INDEX_IM_CHAT_BUBBLE = 6

        /**
         * 桥接入口使用旧版装扮下标时映射到 pager 下标：4、5 → 4，6 → 5，其余维持原值（负数取 0）。
         */
        fun mapBridgeIndexToPagerIndex(bridgeIndex: Int): Int {
            // Negatives are clamped first, so -1 falls through the when as 0.
            val safe = bridgeIndex.coerceAtLeast(0)
            return when (safe) {
                // Legacy 4 and 5 both land on pager 4, so two legacy tabs share one page.
                4 -> 4 // 旧版 4 = 帖子装扮
                UI_INDEX_VOICE_ROOM_BUBBLE -> 4
                UI_INDEX_IM_CHAT_BUBBLE -> 5
                else -> safe
            }
        }
    }
}
