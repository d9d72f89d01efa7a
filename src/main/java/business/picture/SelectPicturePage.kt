package business.picture

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.pic_select_cant_choose_both_video_pic
import and.composeapp.generated.resources.pic_select_max_file_tip
import and.composeapp.generated.resources.pic_select_video_more_than_one_tip
import and.composeapp.generated.resources.pic_select_video_too_short_for_send

import androidx.compose.runtime.Composable

import business.model.bean.Photo

import org.jetbrains.compose.resources.getString

import platform.RouteScreen

class SelectPicturePage(
    private val selectNumber: Int = 1,
    private val singleSelect: Boolean = true,
    private val canPass: Boolean = false,
    private val includingVideo: Boolean = false,
    private val from: String = "",
    private val editAfterSelect: Boolean = false,
) : RouteScreen() {
    companion object {
        const val ROUTE = "selectPicturePage"

        const val ROUTE_MULTIPLE = "selectPicturePage_multiple"
        const val ROUTE_MULTIPLE_INCLUDING_VIDEO = "selectPicturePage_multiple_im"
        const val ROUTE_SINGLE = "selectPicturePage_single"
        const val ROUTE_SINGLE_INCLUDING_VIDEO = "selectPicturePage_multiple_im"

        /**
         * Returns null when photo may join selected, otherwise a localized reason. Videos (type 2)
         * and pictures never mix, and the first selected item decides which kind is allowed.
         */
        suspend fun canSelect(
            photo: Photo,
            selected: List<Photo>,
            from: String? = null,
        ): String? {
            // 类型 2 为视频
            val isVideo = photo.type == 2
            if (isVideo) {
                // 过滤非视频图片
                if (selected.isNotEmpty() && selected[0].type != 2) {
                    return getString(Res.string.pic_select_cant_choose_both_video_pic)
                }

                // From these two pages only one video file may be used, and it must last 3 to 300
                // seconds. Durations are in milliseconds, so 2500 is rejected and 300000 passes.
                if (from == "homePage" || from == "publishFeedPage") {
                    // 不同视频，无法切割
                    if (selected.isNotEmpty() && photo.localPath != selected[0].localPath) {
                        return getString(Res.string.pic_select_video_more_than_one_tip)
                    }

                    // 小于3秒
                    if (photo.duration < 3000L) {
                        return getString(Res.string.pic_select_video_too_short_for_send)
                    }
                    // 超过300秒
                    if (photo.duration > 300000L) {
                        return getString(Res.string.pic_select_max_file_tip)
                    }
                    return null
                }
                // 小于1秒
                if (photo.duration < 1000L) {
                    return getString(Res.string.pic_select_video_too_short_for_send)
                }
                // 超过60s
                if (photo.duration > 60000L) {
                    return getString(Res.string.pic_select_max_file_tip)
                }
            } else {
                // 过滤视频
                if (selected.isNotEmpty() && selected[0].type == 2) {
                    return getString(Res.string.pic_select_cant_choose_both_video_pic)
                }
            }
            return null
        }
    }

    /**
     * Every instance reports ROUTE, whatever its selection mode or video setting.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        SelectPicturePageContent(
            selectNumber = selectNumber,
            singleSelect = singleSelect,
            canPass = canPass,
            includingVideo = includingVideo,
            from = from,
            editAfterSelect = editAfterSelect
        )
    }
}
