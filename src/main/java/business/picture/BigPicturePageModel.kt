/*
 * Holds the viewer state that outlives recomposition. This covers the photo list and options from
 * the route, per-page bar visibility, and each video page's VideoViewState keyed by page index. It
 * also holds a slider seek fraction waiting for the current VideoItem to apply it.
 */
package business.picture

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel

import business.model.bean.Member
import business.model.bean.Photo

import platform.widget.VideoViewState

class BigPicturePageModel(
    val member: Member?,
    val photos: List<Photo>,
    val initialPage: Int,
    val showDownload: Boolean,
) : ViewModel() {

    // 每个 page 的 UI 显示状态
    var showUIs: SnapshotStateMap<Int, Boolean> = mutableStateMapOf()

    // videoViewStates
    val videoStates = mutableStateMapOf<Int, VideoViewState>()

    // pending playing progress, expose to external
    var pendingProgress by mutableStateOf(0f)
}
