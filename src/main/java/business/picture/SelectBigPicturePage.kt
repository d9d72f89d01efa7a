/*
 * Shows a full-screen pager over the album's photos, where the user ticks items, reviews the
 * ticked ones in a thumbnail strip and confirms. SelectBigPicturePageModel holds two snapshot
 * lists, photos for the pager and selected for the choices. The UI reads and edits both lists
 * directly and matches items by localPath. Each successful tick, untick or thumbnail removal
 * publishes selected with setResult under the key "selectBigPicturePage". The done button
 * validates the choice, then either pops with the key "selectBigPicturePage_use" or hands
 * image-only selections to confirmSelectedPhotos.
 */
package business.picture

import androidx.compose.runtime.Composable

import business.model.bean.Photo
import business.picture.model.bean.Album

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.pic_select_max_select_tip
import and.composeapp.generated.resources.pic_select_retry_tip
import and.composeapp.generated.resources.pic_select_select_err
import and.composeapp.generated.resources.pic_select_used_count
import and.composeapp.generated.resources.remove_picture
import and.composeapp.generated.resources.unselected
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.toArrayList
import library.widget.appButtonColors
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.platform
import platform.pop
import platform.popWithResult
import platform.setResult
import platform.setStatusAndNavigationBar
import platform.util.FileUtil
import platform.util.toast
import platform.widget.NetImage
import platform.widget.VideoView
import platform.widget.rememberVideoViewState

/**
 * Route screen that passes all its constructor arguments straight to SelectBigPictureContent.
 */
class SelectBigPicturePage(
    private val selectNumber: Int,
    private val initialSelected: List<Photo>,
    private val index: Int,
    private val album: Album?,
    private val includingVideo: Boolean,
    private val from: String? = null,
    private val editAfterSelect: Boolean = false,
    private val singleSelect: Boolean = false,
) : RouteScreen() {

    /**
     * ROUTE equals the key that selections are published under with setResult, and ROUTE_USE
     * equals the key the done button pops with. Both appear below as string literals.
     */
    companion object {
        const val ROUTE = "selectBigPicturePage"
        const val ROUTE_USE = "selectBigPicturePage_use"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        SelectBigPictureContent(
            selectNumber,
            initialSelected,
            index,
            album,
            includingVideo,
            from,
            editAfterSelect,
            singleSelect
        )
    }
}

@Composable
fun SelectBigPictureContent(
    selectNumber: Int,
    initialSelected: List<Photo>,
    index: Int,
    album: Album?,
    includingVideo: Boolean,
    from: String?,
    editAfterSelect: Boolean,
    singleSelect: Boolean
) {
    setStatusAndNavigationBar(true)

    // Only initialSelected, album and includingVideo reach the model; the other arguments stay
    // with the composables.
    val model: SelectBigPicturePageModel =
        viewModel {
            SelectBigPicturePageModel(initialSelected, album, includingVideo)
        }
    // index is the 0-based starting page, and the page count follows model.photos through the
    // lambda.
    val pagerState: PagerState = rememberPagerState(initialPage = index) { model.photos.size }

    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black)
            .navigationBarsPadding()
    ) {
        //主体
        MainContentArea(pagerState, model.photos, model.selected, selectNumber, from, model)
        //底部
        BottomActionArea(
            selected = model.selected,
            model = model,
            pagerState = pagerState,
            selectNumber = selectNumber,
            from = from,
            editAfterSelect = editAfterSelect,
            singleSelect = singleSelect
        )
    }
}

@Composable
private fun ColumnScope.MainContentArea(
    pagerState: PagerState,
    photos: SnapshotStateList<Photo>,
    selected: SnapshotStateList<Photo>,
    selectNumber: Int,
    from: String?,
    model: SelectBigPicturePageModel
) {
    // Each page stacks a top bar carrying its own select badge above the media, so the badge
    // scrolls with the page.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().weight(1f)
    ) { page ->
        val photo = photos[page]
        val localPath = photo.localPath
        // This is the photo's position in selected, matched by localPath, or -1 when it is not
        // selected. derivedStateOf recomputes as selected changes, so the badge number shifts when
        // earlier items are removed.
        val selectedIndex: State<Int> = remember {
            derivedStateOf {
                selected.indexOfFirst { localPath == it.localPath }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().background(ColorA(0x191919))
        ) {
            TopNavigationBar(photo, selectedIndex.value, selected, selectNumber, from, model)
            MediaContentArea(photo)
        }
    }
}

@Composable
private fun TopNavigationBar(
    photo: Photo,
    selectedIndex: Int,
    selected: SnapshotStateList<Photo>,
    selectNumber: Int,
    from: String?,
    model: SelectBigPicturePageModel
) {
    Box(
        modifier = Modifier.fillMaxWidth().background(ColorA(0x191919))
            .statusBarsPadding().padding(vertical = 10.dp)
    ) {
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier.padding(start = 15.dp).align(Alignment.CenterStart).size(20.dp)
                .noIndicationClickable { pop() }
        )

        SelectionButton(photo, selectedIndex, selected, selectNumber, from, model)
    }
}

@Composable
private fun BoxScope.SelectionButton(
    photo: Photo,
    selectedIndex: Int,
    selected: SnapshotStateList<Photo>,
    selectNumber: Int,
    from: String?,
    model: SelectBigPicturePageModel
) {
    // A selected photo shows an orange badge with its 1-based order, e.g. index 2 shows 3. An
    // unselected one shows the unselected icon, and both call the same toggle.
    if (selectedIndex >= 0) {
        Box(
            modifier = Modifier.padding(end = 15.dp).size(24.dp)
                .align(Alignment.CenterEnd)
                .background(ColorA(0xEBA01E), CircleShape)
                .noIndicationClickable {
                    selectionButtonOnCheck(
                        model, photo, selected,
                        from, selectedIndex, selectNumber
                    )
                }
        ) {
            Text(
                text = (selectedIndex + 1).toString(),
                color = color333,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    } else {
        ResImage(
            res = Res.drawable.unselected,
            contentScale = ContentScale.Crop,
            modifier = Modifier.padding(end = 15.dp).size(24.dp)
                .align(Alignment.CenterEnd)
                .noIndicationClickable {
                    selectionButtonOnCheck(
                        model, photo, selected,
                        from, selectedIndex, selectNumber
                    )
                }
        )
    }
}

private fun selectionButtonOnCheck(
    model: SelectBigPicturePageModel,
    photo: Photo,
    selected: SnapshotStateList<Photo>,
    from: String?,
    selectedIndex: Int,
    selectNumber: Int
) {
    // Runs on the main dispatcher in the model's scope. A non-null value from
    // SelectPicturePage.canSelect is shown in a toast and stops before any change, even when the
    // tap would remove the photo.
    model.viewModelScope.launch(Dispatchers.Main) {
        SelectPicturePage.canSelect(photo, selected, from)?.let {
            toast(Res.string.pic_select_select_err, it.toString())
            return@launch
        }
        //勾选
        val localPath: String? = photo.localPath
        // Whether the photo is selected is read from the current list by localPath. Removal
        // matches on localPath and drops only the first matching entry.
        if (selected.any { it.localPath == localPath }) {
            if (selected.isNotEmpty()) {
                val iterator: MutableIterator<Photo> = selected.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().localPath == localPath) {
                        iterator.remove()
                        break
                    }
                }
            }
        } else {
            // Adding stops at the limit. With selectNumber 9 and 9 chosen, a tap only shows the
            // max tip, and no result is published.
            if (selected.size == selectNumber) {
                toast(Res.string.pic_select_max_select_tip, selectNumber.toString())
                return@launch
            }
            selected.add(photo)
        }
        // Publishes the current selection after each successful toggle; the early returns above
        // skip this.
        setResult("selectBigPicturePage", selected.toArrayList())
    }
}

@Composable
private fun ColumnScope.MediaContentArea(photo: Photo) {
    // type 2 is a video
    if (photo.type == 2) {
        VideoContent(photo)
    } else {
        ImageContent(photo)
    }
}

@Composable
private fun ColumnScope.VideoContent(photo: Photo) {
    // No initializer is passed here, unlike in the viewer, and only localPath is played, or an
    // empty string when it is null.
    val videoState = rememberVideoViewState()
    Box(
        modifier = Modifier.fillMaxWidth().weight(1f)
            .noIndicationClickable { videoState.playing = !videoState.playing },
        contentAlignment = Alignment.Center
    ) {
        VideoView(
            photo.localPath.orEmpty(),
            modifier = Modifier.fillMaxSize(),
            state = videoState
        )
        if (!videoState.playing) {
            ResImage(Res.drawable.vector_video_play, modifier = Modifier.size(88.dp))
        }
    }
}

@Composable
private fun ColumnScope.ImageContent(photo: Photo) {
    // Images load from the local path only.
    val imageUrl = photo.localPath
    NetImage(
        imageUrl, contentScale = ContentScale.Fit,
        modifier = Modifier.fillMaxWidth().weight(1f)
    )
}

@Composable
private fun BottomActionArea(
    selected: SnapshotStateList<Photo>,
    model: SelectBigPicturePageModel,
    pagerState: PagerState,
    selectNumber: Int,
    from: String?,
    editAfterSelect: Boolean,
    singleSelect: Boolean
) {
    Column(
        modifier = Modifier.background(Color(0xCC191919)).fillMaxWidth()
    ) {
        // validPhotos is passed as the validator, so DoneButton can test the selection before
        // leaving.
        DoneButton(selected, ::validPhotos, selectNumber, from, editAfterSelect, singleSelect)
        ThumbnailPreviewArea(selected, model, pagerState)
    }
}

private fun validPhotos(toList: ArrayList<Photo>): Boolean {
    // Rejects the selection when any photo has a side above 15000, e.g. 16000 by 900. It also
    // rejects a local file whose FileUtil.fileSize exceeds 20 * 1024 * 1024 = 20971520. Photos
    // without localPath pass the size test.
    if (toList.any {
            max(it.width, it.height) > 15000 ||
                    (it.localPath?.let { file -> FileUtil.fileSize(file) > 20 * 1024 * 1024 } ?: false)
        }) {
        return false
    }
    return true
}

@Composable
private fun DoneButton(
    selected: SnapshotStateList<Photo>,
    validator: (ArrayList<Photo>) -> Boolean,
    selectNumber: Int,
    from: String?,
    editAfterSelect: Boolean,
    singleSelect: Boolean
) {
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(Res.string.pic_select_used_count, if (selected.isEmpty()) "" else "(${selected.size})"),
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .padding(top = 8.dp, end = 12.dp, bottom = 8.dp)
                .background(
                    Brush.linearGradient(if (selected.isEmpty()) listOf(colorBg, colorBg) else appButtonColors),
                    RoundedCornerShape(4.dp)
                )
                .align(Alignment.CenterEnd).padding(horizontal = 10.dp, vertical = 5.dp)
                .noIndicationClickable {
                    // With an empty selection the tap is ignored.
                    if (selected.isEmpty()) return@noIndicationClickable
                    // Any video in the selection skips the validator, since || stops at hasVideo.
                    if (Photo.hasVideo(selected.toList()) || validator(selected.toArrayList())) {
                        val list: ArrayList<Photo> = selected.toArrayList()
                        // Image-only selections go to confirmSelectedPhotos when editing is
                        // requested or when from is "homePage". A selection with video, or any
                        // other caller, pops with true under the use key.
                        if (editAfterSelect || from == "homePage") {
                            if (!Photo.hasVideo(list)) {
                                confirmSelectedPhotos(list, from ?: "", selectNumber, singleSelect, editAfterSelect, coroutineScope, 2)
                            } else {
                                popWithResult("selectBigPicturePage_use", true)
                            }
                        } else {
                            popWithResult("selectBigPicturePage_use", true)
                        }
                    } else {
                        // A failed validation keeps the page open and shows the retry tip.
                        toast(Res.string.pic_select_retry_tip)
                    }
                }
        )
    }
}

@Composable
private fun ThumbnailPreviewArea(
    selected: SnapshotStateList<Photo>,
    model: SelectBigPicturePageModel,
    pagerState: PagerState
) {
    // This is the localPath of the pager's current photo, or null when the page is out of range.
    // Thumbnails compare against it to draw the highlight border.
    val photoPathOfCurrIndex: State<String?> = remember {
        derivedStateOf { model.photos.getOrNull(pagerState.currentPage)?.localPath }
    }
    LazyRow(modifier = Modifier.padding(start = 12.dp, end = 8.dp, bottom = 10.dp)) {
        // There is one item per selected photo, in selection order.
        items(selected.size, contentType = { Photo::class }) { index ->
            val photo: Photo = selected[index]
            val photoPath: String? = photo.localPath
            Box(modifier = Modifier.padding(end = 4.dp)) {
                ThumbnailItem(photo, photoPath, photoPathOfCurrIndex.value, selected, model, pagerState)
            }
        }
    }
}

@Composable
private fun BoxScope.ThumbnailItem(
    photo: Photo,
    photoPath: String?,
    currentPhotoPath: String?,
    selected: SnapshotStateList<Photo>,
    model: SelectBigPicturePageModel,
    pagerState: PagerState
) {
    NetImage(
        url = if (platform.os == "iOS" && photo.type == 2) {
            "iosAlbum://${photo.localPath}"
        } else { photo.localPath },
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .padding(top = 8.dp, end = 8.dp).size(65.dp, 65.dp)
            .clip(RoundedCornerShape(4.dp))
            .let {
                // The border marks the thumbnail whose path equals the current page's path, and
                // two null paths also match.
                if (currentPhotoPath == photoPath) {
                    it.border(1.5.dp, ColorA(0xFB9C21), RoundedCornerShape(4.dp))
                } else it
            }
            .noIndicationClickable {
                // Finds the photo in the pager list by path. -1 means it is not there, and the tap
                // is ignored. Otherwise the pager jumps there without animation, in the model's
                // scope.
                val newIndex = model.photos.indexOfFirst { it.localPath == photoPath }
                if (newIndex < 0) return@noIndicationClickable
                model.viewModelScope.launch {
                    pagerState.scrollToPage(newIndex)
                }
            }
    )
    // The duration strip appears only for items with a positive duration, over the bottom of the
    // thumbnail.
    if (photo.duration > 0) {
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .size(width = 65.dp, height = 27.dp)
                .background(
                    listOf(
                        Color.Transparent,
                        ColorA(0, 0.77f)
                    ),
                    RoundedCornerShape(4.dp),
                    orientation = 0
                )
                .padding(6.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomEnd
        ) {
            Text(
                text = photo.durationStr,
                color = ColorA(0xE4E4E4),
                fontSize = 12.sp
            )
        }
    }
    ResImage(
        res = Res.drawable.remove_picture,
        modifier = Modifier.size(20.dp).align(Alignment.TopEnd)
            .noIndicationClickable {
                // Removes the first entry with this path and publishes the list under the same key
                // as the toggle, so the page badges renumber.
                if (selected.isNotEmpty()) {
                    val iterator: MutableIterator<Photo> = selected.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().localPath == photoPath) {
                            iterator.remove()
                            break
                        }
                    }
                }
                setResult("selectBigPicturePage", selected.toArrayList())
            }
    )
}

// Reference to the photo validation of the bottom action area
internal object BottomActionAreaValidPhotos : Function1<ArrayList<Photo>, Boolean> {
    /**
     * Delegates to validPhotos, so it returns false under the same side and size limits.
     */
    override operator fun invoke(it: ArrayList<Photo>) = validPhotos(it)
}
