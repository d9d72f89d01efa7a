/*
 * Renders a photo and video picker screen and decides where the chosen media goes.
 * SelectPicturePage is the route entry, and its Content passes its options to
 * SelectPicturePageContent. That function wires a SelectPicturePageModel into the top bar, the
 * gallery grid and, for multi-select, a bottom panel. Grid taps, corner taps, the camera tile and
 * the preview strip read or change the model's shared selected list. Every confirmation goes
 * through confirmSelectedPhotos, which pops a result to the caller under a string key, opens the
 * story publisher, or filters the photos off the main thread and hands them to
 * ConfirmSelectedPhotosAction for editing.
 */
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

import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.pic_select_all_pics
import and.composeapp.generated.resources.pic_select_max_select_tip
import and.composeapp.generated.resources.pic_select_next_step
import and.composeapp.generated.resources.pic_select_retry_tip
import and.composeapp.generated.resources.pic_select_skip
import and.composeapp.generated.resources.pic_select_used_count
import and.composeapp.generated.resources.remove_picture

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.meet.PublishStoryPage
import business.picture.model.bean.Album

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.toArrayList
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.OnNavigationResult
import platform.platform
import platform.navigate
import platform.popWithResult
import platform.util.FileUtil
import platform.util.filterIllegalUrlQRCodeSync
import platform.util.log
import platform.util.takePhoto
import platform.util.toast
import platform.widget.NetImage
import platform.widget.PlatformGalleryView

/**
 * Route screen holding the picker options. selectNumber caps a multi-selection, and from changes
 * behaviour for the values "homePage" and "publishFeedPage".
 */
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

        /**
         * Result keys. The popWithResult calls below use these same literal strings rather than
         * the constants.
         */
        const val ROUTE_MULTIPLE = "selectPicturePage_multiple"
        const val ROUTE_MULTIPLE_INCLUDING_VIDEO = "selectPicturePage_multiple_im"
        const val ROUTE_SINGLE = "selectPicturePage_single"
        const val ROUTE_SINGLE_INCLUDING_VIDEO = "selectPicturePage_multiple_im"

        /**
         * Returns a localized reason why photo may not join selected, or null when it may. Kinds
         * can't mix: the first selected item decides whether later picks must be videos or images.
         * Videos picked from "homePage" or "publishFeedPage" must share the first selected item's
         * localPath and last 3000 to 300000 ms. Videos picked from anywhere else must last 1000 to
         * 60000 ms. For example, a 2500 ms video is refused from "homePage" but accepted from any
         * other from value.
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

                // Both bounds are inclusive: a video of exactly 3000 ms or 300000 ms passes, since
                // only strictly shorter or longer ones are refused.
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
                    // Returning here skips the 1000 to 60000 ms rule below, so from these pages a
                    // 90000 ms video is allowed.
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
            // An image passes whenever no video is selected first. Its dimensions and file size
            // are checked later, by validPhotos, at confirmation.
            return null
        }
    }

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

/**
 * Builds the picker UI and connects navigation results to the model. The factory is remembered per
 * includingVideo. Because viewModel returns the instance already stored for this owner, the model
 * keeps the flag it was first built with.
 */
@Composable
fun SelectPicturePageContent(
    selectNumber: Int,
    singleSelect: Boolean,
    canPass: Boolean,
    includingVideo: Boolean,
    from: String,
    editAfterSelect: Boolean = false
) {
    val model: SelectPicturePageModel = viewModel(
        factory = remember(includingVideo) {
            viewModelFactory {
                initializer {
                    SelectPicturePageModel(includingVideo)
                }
            }
        }
    )
    // Composition-bound scope that is handed to confirmSelectedPhotos. It is cancelled when this
    // content leaves composition, unlike the model's viewModelScope, which the corner and camera
    // handlers use.
    val scope = rememberCoroutineScope()

    // The big-picture page returns its whole selection, so the local list is replaced rather than
    // merged.
    OnNavigationResult("selectBigPicturePage") { list: List<Photo> ->
        model.selected.clear()
        model.selected.addAll(list)
    }

    // A "use" result from the big-picture page confirms whatever selected now holds, with the
    // default replacePopCount of 1.
    OnNavigationResult("selectBigPicturePage_use") { _: Boolean ->
        confirmSelectedPhotos(model.selected.toArrayList(), from, selectNumber, singleSelect, editAfterSelect, scope)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back pops without a result, while Skip pops an empty list.
        TopNavigationBar(
            album = model.album,
            isExpand = model.isExpand,
            onExpandToggle = { model.isExpand = !model.isExpand },
            onBackClick = { PopRoute() },
            canPass = canPass,
            from = from,
            selected = model.selected
        )

        ContentArea(
            model = model,
            selectNumber = selectNumber,
            singleSelect = singleSelect,
            from = from,
            photos = model.photos,
            selected = model.selected,
            editAfterSelect = editAfterSelect,
            scope = scope
        )

        // Only multi-select shows the count button and thumbnail strip. In single select a tap
        // confirms at once.
        if (!singleSelect) {
            BottomOperationPanel(
                from = from,
                model = model,
                selected = model.selected,
                selectNumber = selectNumber,
                editAfterSelect = editAfterSelect
            )
        }
    }
}

/**
 * Header with a back arrow, a tappable album title that toggles the dropdown, and an optional skip
 * button.
 */
@Composable
private fun TopNavigationBar(
    album: Album?,
    isExpand: Boolean,
    onExpandToggle: () -> Unit,
    onBackClick: () -> Unit,
    canPass: Boolean,
    from: String,
    selected: SnapshotStateList<Photo>
) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .padding(vertical = 10.dp)
            .fillMaxWidth()
    ) {
        ResImage(
            Res.drawable.navigate_back,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 15.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBackClick)
        )
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .noIndicationClickable(onClick = onExpandToggle),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Falls back to the all-pictures label when no album is set or its name is empty.
            Text(
                text = album?.name?.takeIf { it.isNotEmpty() } ?: stringResource(Res.string.pic_select_all_pics),
                color = color333,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The arrow turns 180 degrees while the dropdown is open.
            ResImage(
                Res.drawable.ic_text_expand,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(16.dp)
                    .graphicsLayer(
                        rotationZ = if (isExpand) 180f else 0f,
                    ),
                colorFilter = ColorFilter.tint(darkTextColor)
            )
        }

        // Skip pops an empty list, so the caller gets a result with no photos. The key depends on
        // whether the current selection contains a video. Skip is never shown for "homePage".
        if (canPass && from != "homePage") {
            // The lambda reads selected at click time. The list object itself stays the same, so
            // keying remember on it keeps a single callback.
            val onSkipClick = remember(selected) {
                {
                    popWithResult(
                        if (Photo.hasVideo(selected)) "selectPicturePage_multiple_im"
                        else "selectPicturePage_multiple",
                        arrayListOf<Photo>()
                    )
                }
            }
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(width = 60.dp, height = 32.dp)
                    .noIndicationClickable(onClick = onSkipClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.pic_select_skip),
                    color = color333,
                    fontSize = 15.sp
                )
            }
        }
    }
}

/**
 * Hosts the gallery grid and, over it, the album dropdown while it is expanded. Each handler is
 * remembered against every value it captures. PlatformGalleryView therefore gets the same
 * callbacks across recompositions until one of those values changes.
 */
@Composable
private fun ColumnScope.ContentArea(
    model: SelectPicturePageModel,
    selectNumber: Int,
    singleSelect: Boolean,
    from: String,
    photos: List<Photo>,
    selected: SnapshotStateList<Photo>,
    editAfterSelect: Boolean,
    scope: CoroutineScope
) {
    val onItemClick = remember(selectNumber, singleSelect, from, selected, model, editAfterSelect, scope) {
        { index: Int, photo: Photo ->
            handleItemClick(index, photo, selectNumber, singleSelect, from, selected, model, editAfterSelect, scope)
        }
    }
    val onPhotoCorner = remember(selectNumber, from, selected, model) {
        { photo: Photo -> handleClickCorner(photo, selectNumber, from, selected, model) }
    }
    val onCamera = remember(model, selectNumber, singleSelect, from, selected, editAfterSelect, scope) {
        { handleClickCamera(model, selectNumber, singleSelect, from, selected, editAfterSelect, scope) }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
    ) {
        // clickItem previews or confirms, clickCorner toggles the selection, and clickCamera takes
        // a photo. The handlers below do the work.
        PlatformGalleryView(
            maxCount = selectNumber,
            singleSelect = singleSelect,
            column = 3,
            padding = 1.5f,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            photos = photos,
            selected = selected,
            clickItem = onItemClick,
            clickCorner = onPhotoCorner,
            clickCamera = onCamera
        )
        if (model.isExpand) {
            // Choosing an album closes the dropdown first, then stores the album on the model and
            // calls loadPicture.
            AlbumDropdown(
                list = model.albums,
                onAlbumSelected = {
                    model.isExpand = false
                    model.album = it
                    model.loadPicture()
                },
                onDismiss = { model.isExpand = false }
            )
        }
    }
}

/**
 * Full-screen translucent black overlay listing each album's cover, name and count. Tapping the
 * backdrop calls onDismiss.
 */
@Composable
private fun AlbumDropdown(
    list: List<Album>,
    onAlbumSelected: (Album) -> Unit,
    onDismiss: () -> Unit
) {
    val onDismissClick = remember(onDismiss) { { onDismiss() } }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .noIndicationClickable(onClick = onDismissClick)
    ) {
        LazyColumn(
            modifier = Modifier
                .background(Color.White)
                .padding(vertical = 6.dp)
                .fillMaxWidth()
        ) {
            items(list.size, contentType = { Album::class }) { index ->
                val album = list[index]
                // Keyed on album, so when a row index comes to show a different album it gets a
                // fresh callback.
                val onAlbumClick = remember(onAlbumSelected, album) { { onAlbumSelected(album) } }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 6.dp)
                        .noIndicationClickable(onClick = onAlbumClick),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NetImage(
                        url = album.image,
                        modifier = Modifier
                            .size(45.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = album.name,
                        modifier = Modifier
                            .padding(start = 12.dp, end = 5.dp),
                        color = Color.Black,
                        fontSize = 15.sp
                    )
                    Text(
                        text = album.count.toString(),
                        color = lightTextColor,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}

/**
 * White footer with the confirm button. A strip of thumbnails appears below it only while
 * something is selected.
 */
@Composable
private fun BottomOperationPanel(
    from: String,
    model: SelectPicturePageModel,
    selected: SnapshotStateList<Photo>,
    selectNumber: Int,
    editAfterSelect: Boolean
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NextPanel(
            from = from,
            model = model,
            selectNumber = selectNumber,
            editAfterSelect = editAfterSelect
        )
        if (selected.isNotEmpty()) {
            SelectedPhotosPreview(selected)
        }
    }
}

/**
 * Horizontal strip of the selected items in selection order. Removing one mutates selected
 * directly, and the grid and the count button observe the same list.
 */
@Composable
private fun SelectedPhotosPreview(selected: SnapshotStateList<Photo>) {
    LazyRow(
        modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 8.dp, bottom = 10.dp)
    ) {
        items(selected.size, contentType = { Photo::class }) { index ->
            val photo = selected[index]
            // Removal goes by localPath, not by index. The first entry with a matching path is
            // removed, and a null path matches the first entry whose localPath is also null.
            val onRemove = remember(selected) {
                { path: String? ->
                    selected.firstOrNull { it.localPath == path }?.let { selected.remove(it) }
                    Unit
                }
            }
            SelectedPhotoItem(photo, onRemove)
        }
    }
}

/**
 * One thumbnail in the strip, with an optional duration badge and a remove icon.
 */
@Composable
private fun SelectedPhotoItem(photo: Photo, onRemove: (String?) -> Unit) {
    val path = photo.localPath
    Box(modifier = Modifier.padding(end = 4.dp)) {
        // On iOS, a video's localPath gets the iosAlbum scheme prefix. Every other item loads from
        // localPath as it is.
        NetImage(
            url = if (platform.os == "iOS" && photo.type == 2) "iosAlbum://${photo.localPath}" else photo.localPath,
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .size(65.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        // The badge appears only for items with a positive duration and shows durationStr over a
        // bottom gradient.
        if (photo.duration > 0) {
            Box(
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .size(65.dp, 27.dp)
                    .background(
                        listOf(Color.Transparent, ColorA(0, 0.77f)),
                        RoundedCornerShape(4.dp),
                        orientation = 0
                    )
                    .padding(6.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomEnd
            ) {
                Text(
                    text = photo.durationStr,
                    color = ColorA(0xe4e4e4),
                    fontSize = 12.sp
                )
            }
        }
        // Captures this item's path so the shared onRemove knows which entry to drop.
        val onRemove = remember(path, onRemove) { { onRemove(path) } }
        ResImage(
            Res.drawable.remove_picture,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
                .noIndicationClickable(onClick = onRemove)
        )
    }
}

/**
 * In multi-select, a tap opens SelectBigPicturePage at that index with selected.toArrayList(), and
 * that page's results come back through the OnNavigationResult handlers. In single select, the
 * tapped photo is confirmed at once without a canSelect check.
 */
private fun handleItemClick(
    index: Int,
    photo: Photo,
    selectNumber: Int,
    singleSelect: Boolean,
    from: String,
    selected: List<Photo>,
    model: SelectPicturePageModel,
    editAfterSelect: Boolean,
    scope: CoroutineScope
) {
    if (!singleSelect) {
        navigate(
            SelectBigPicturePage(
                selectNumber,
                selected.toArrayList(),
                index,
                model.album,
                model.includingVideo,
                from,
                editAfterSelect,
                singleSelect
            )
        )
    } else {
        confirmSelectedPhotos(arrayListOf(photo), from, selectNumber, true, editAfterSelect, scope)
    }
}

/**
 * Toggles photo in selected after canSelect approves it. This runs on the model's scope because
 * canSelect suspends to load strings. Matching is by localPath, so a second tap on the same file
 * removes it. A new item is refused with a toast once the list size equals selectNumber: with
 * selectNumber 9 and 9 chosen, a 10th is refused.
 */
private fun handleClickCorner(
    photo: Photo,
    selectNumber: Int,
    from: String,
    selected: SnapshotStateList<Photo>,
    model: SelectPicturePageModel
) {
    model.viewModelScope.launch(Dispatchers.Main) {
        // The check runs before the toggle, so removing an item also goes through canSelect.
        val err = SelectPicturePage.canSelect(photo, selected, from)
        if (err != null) {
            toast(err)
            return@launch
        }
        val path = photo.localPath
        val find = selected.indexOfFirst { it.localPath == path }
        if (find >= 0) {
            selected.removeAt(find)
        } else {
            if (selected.size == selectNumber) {
                toast(Res.string.pic_select_max_select_tip, selectNumber.toString())
                return@launch
            }
            selected.add(photo)
        }
    }
}

/**
 * Camera tile handler. It does nothing while any video is selected, which matches canSelect's rule
 * that images can't join videos. It shows a toast when the cap is already reached. After a shot,
 * single select confirms just that photo. Multi-select appends the photo to selected and confirms
 * the whole list at once, so taking a shot ends the picking.
 */
private fun handleClickCamera(
    model: SelectPicturePageModel,
    selectNumber: Int,
    singleSelect: Boolean,
    from: String,
    selected: SnapshotStateList<Photo>,
    editAfterSelect: Boolean,
    scope: CoroutineScope
) {
    if (Photo.hasVideo(selected)) return
    if (selected.size >= selectNumber) {
        model.viewModelScope.launch(Dispatchers.Main) {
            toast(Res.string.pic_select_max_select_tip, selectNumber.toString())
        }
        return
    }
    takePhoto(model.viewModelScope) { photo ->
        log("SelectPicturePage", "takeCameraPhoto ${photo?.localPath}")
        // On a null photo the callback returns and the selection stays unchanged.
        if (photo == null) return@takePhoto
        
        if (singleSelect) {
            confirmSelectedPhotos(arrayListOf(photo), from, selectNumber, true, editAfterSelect, scope)
        } else { // 多选
            selected.add(photo)
            confirmSelectedPhotos(selected.toArrayList(), from, selectNumber, false, editAfterSelect, scope)
        }
    }
}

/**
 * True only when every item has a width and height of at most 15000. An item that has a path must
 * also have a file size of at most 20 * 1024 * 1024 = 20971520 bytes. For example, a 16000 x 900
 * item gives max 16000 > 15000, so the result is false. An empty list gives true.
 */
private fun validPhotos(list: ArrayList<Photo>): Boolean {
    list.forEach {
        if (max(it.width, it.height) > 15000) {
            return false
        }
        val path = it.localPath
        // Items with a null localPath skip the size check.
        if (path != null && FileUtil.fileSize(path) > 20 * 1024 * 1024) {
            return false
        }
    }
    return true
}

/**
 * 确认选择照片
 * @param replacePopCount 传给[ConfirmSelectedPhotosAction] (default=1)
 */
fun confirmSelectedPhotos(
    photos: List<Photo>,
    from: String,
    selectNumber: Int,
    singleSelect: Boolean,
    editAfterSelect: Boolean,
    scope: CoroutineScope,
    replacePopCount: Int = 1
) {
    // Empty input does nothing, which is why the count button has no effect with no selection.
    if(photos.isEmpty()) return
    // Any video sends the whole batch here, ahead of validPhotos and the QR filter. From
    // "homePage" it opens PublishStoryPage without popping. Elsewhere it pops under the video key:
    // a single Photo in single select, or the list otherwise.
    if (Photo.hasVideo(photos)) {
        if (from == "homePage") {
            navigate(PublishStoryPage(null, photos.toArrayList()))
        } else if (singleSelect) {
            popWithResult("selectPicturePage_multiple_im", photos.first())
        } else {
            popWithResult("selectPicturePage_multiple_im", photos.toArrayList())
        }
        return
    }
    // One oversized image blocks the whole batch: nothing is popped and only a retry toast shows.
    if (!validPhotos(photos.toArrayList())) {
        scope.launch(Dispatchers.Main) {
            toast(Res.string.pic_select_retry_tip)
        }
        return
    }

    // Plain picking returns at once under the single or multiple key. Only editAfterSelect or
    // "homePage" goes on to the editor.
    if (!editAfterSelect && from != "homePage") {
        if (singleSelect) {
            popWithResult("selectPicturePage_single", photos.first())
        } else {
            popWithResult("selectPicturePage_multiple", photos.toArrayList())
        }
        return
    }
    // filterIllegalUrlQRCodeSync runs on IO. The action navigates, so it is built and invoked on
    // Main. If the filter leaves an empty list, the action returns without navigating.
    scope.launch(Dispatchers.IO) {
        val list = filterIllegalUrlQRCodeSync(photos.toArrayList())
        withContext(Dispatchers.Main) {
            // The editor is capped at 9 for "homePage", at 1 for single select and at selectNumber
            // otherwise, and it replaces replacePopCount routes.
            ConfirmSelectedPhotosAction(list, from, singleSelect, selectNumber, replacePopCount)()
        }
    }
}

/**
 * Confirm button for multi-select. It always confirms with singleSelect false, so results come
 * back as a list.
 */
@Composable
fun NextPanel(from: String, model: SelectPicturePageModel, selectNumber: Int, editAfterSelect: Boolean) {
    val scope = rememberCoroutineScope()
    // From "homePage" the button stays hidden until something is selected.
    if (from == "homePage" && model.selected.isEmpty()) return

    Box(modifier = Modifier.fillMaxWidth()) {
        // With no selection the background is the flat colorBg pair instead of appButtonColors.
        // The click still calls confirmSelectedPhotos, which returns early on the empty list.
        Text(
            text = if (from == "homePage") stringResource(Res.string.pic_select_next_step)
            else run {
                // Elsewhere the label shows the count: 3 selected gives "(3)" inside the
                // used-count string, and an empty selection gives nothing.
                val tip = if (model.selected.isEmpty()) ""
                else "(${model.selected.size})"
                stringResource(
                    Res.string.pic_select_used_count,
                    tip
                )
            },
            modifier = Modifier
                .padding(top = 8.dp, end = 12.dp, bottom = 8.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = if (model.selected.isEmpty()) listOf(colorBg, colorBg)
                        else appButtonColors
                    ),
                    shape = RoundedCornerShape(4.dp)
                )
                .align(Alignment.CenterEnd)
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .noIndicationClickable(onClick = {
                    confirmSelectedPhotos(model.selected.toArrayList(), from, selectNumber, false, editAfterSelect, scope)
                }),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}
