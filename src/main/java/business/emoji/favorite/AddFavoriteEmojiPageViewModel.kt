/*
 * Turns images into favourite emojis, handles check mode and deletion, and reorders selected
 * emojis by dragging them from a handle at the bottom of the screen. The UI fills in the geometry
 * fields (boxHeight, px44, px76, screen width, scroll position). needIntercept and calcTargetIndex
 * use them to map a touch or drag onto the 5-column grid. While a drag goes on, draggingAnimHandle
 * inserts one placeholder item at the hovered slot. dragFinish removes it, sends the new order to
 * EmojiApi and saves the returned list into local pack "1". The isRequesting flag stops a second
 * upload, delete or reorder from starting while one is running.
 */
package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.emoji_uploaded
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.viewModelScope
import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.im.WelbelioClient
import business.model.bean.Time
import business.model.singleton.EmojiPackManager
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.removeLastOrNullSafe
import library.extension.removeLastSafe
import library.polymer.PolymerModel
import library.thirdparty.uploader.WelbelioUploader
import platform.util.currentTimeMillis
import platform.util.getScreenSize
import platform.util.log
import platform.util.toast

class AddFavoriteEmojiPageViewModel : PolymerModel() {
    companion object {
        /**
         * Returns the saved emoji, or null on any failure or duplicate. A local path is first
         * turned into an uploader key and uploaded; when isUrl is true, path is used as the image
         * URL as-is. Thrown exceptions are caught and logged, so callers only ever see null.
         */
        suspend fun realUploadEmojiImage(path: String, localItems: List<PackedEmoji> = emptyList(), isUrl: Boolean = false): PackedEmoji? {
            return try {
                val uploadUrl =
                    if (isUrl) {
                        path
                    } else {
                        val pathKey = WelbelioUploader.getUploaderFileKey(null, "emoji/img", 0, path)
                        log("AddFavoriteEmojiPageViewModel", "::uploadImageSync pathKey:$pathKey")
                        if (pathKey.isEmpty()) return null
                        // This early check runs before any upload and only tests whether an
                        // existing URL contains the key. The exact-URL check further down still
                        // runs after the upload.
                        val isExist = localItems.any { (it as? PackedEmoji)?.url?.contains(pathKey) == true }
                        if (isExist) {
                            toast(Res.string.emoji_uploaded)
                            return null
                        }
                        val uploaderImageResult = WelbelioUploader.uploadImageSync("dmpub", path, null, "emoji/img", true) { log("AddFavoriteEmojiPageViewModel", "::uploadImageSync failed: cancelled") }
                        // The URL falls back to "" when there is no image, so a successful result
                        // with no image is rejected by the isEmpty check below.
                        val imageUrl = uploaderImageResult?.firstImage ?: ""
                        if (uploaderImageResult == null) return null
                        if (uploaderImageResult.code != 0) return null
                        imageUrl
                    }
                if (uploadUrl.isEmpty()) return null
                val isExist = localItems.any { (it as? PackedEmoji)?.url == uploadUrl }
                if (isExist) {
                    toast(Res.string.emoji_uploaded)
                    return null
                }
                val emojiUploadResult = EmojiApi.uploadFavoriteEmoji(uploadUrl)
                val emoji = emojiUploadResult?.data
                // Every favourite is tagged with pack id "1", the same id looked up in
                // EmojiPackManager here and in dragFinish.
                emoji?.packId = "1"
                if (emoji != null && !emoji.id.isNullOrEmpty() && !emoji.url.isNullOrEmpty()) {
                    // 更新本地表情包
                    val pack = EmojiPackManager.findEmojiPack("1") ?: EmojiPack.defaultFavoriteEmojiPack()
                    // The pack is given a list holding only the new emoji before it goes to
                    // insertOrUpdate.
                    pack.emojis = arrayListOf(emoji)
                    // If the pack already has a time, its createdAt is kept and updatedAt comes
                    // from the emoji. Either value falls back to the current time when it is
                    // missing.
                    pack.time =
                        if (pack.time == null) emoji.time
                        else Time(pack.time?.createdAt ?: currentTimeMillis(), emoji.time?.updatedAt ?: currentTimeMillis())
                    EmojiPackManager.insertOrUpdate(pack)
                    return emoji
                }
                return null
            } catch (e: Exception) {
                log("AddFavoriteEmojiPageViewModel", "::uploadImageSync failed" + ":upload pics failed ::$e, upload failed")
                return null
            }
        }
    }

    /**
     * Scroll position of the grid, written by the UI. calcTargetIndex uses it to shift each cell's
     * row into screen coordinates.
     */
    var firstVisibleItemIndex: Int = 0
    var firstVisibleItemScrollOffset: Int = 0

    /**
     * Height of the page box, in px. Together with px44 and px76 it places the drag handle: a px76
     * square centred horizontally whose bottom edge sits px44 above boxHeight.
     */
    var boxHeight: Int = 0

    var px44: Float = 0f
    var px76: Float = 0f

    var pxScreenWidth = getScreenSize().width

    /**
     * selectedEmojisSize is a separate state counter. needIntercept requires both it and the list
     * to be non-empty.
     */
    var selectedEmojis: ArrayList<PackedEmoji> by mutableStateOf(arrayListOf())
    var selectedEmojisSize by mutableStateOf(0)

    var emojiCount by mutableStateOf(0)

    var isChecking by mutableStateOf(false)
    var isMoving by mutableStateOf(false)
    var isEnableButton by mutableStateOf(false)
    var isDragging by mutableStateOf(false)
    var dragOffset by mutableStateOf(Offset.Zero)

    var isRequestingReseatEmoji by mutableStateOf(false)
    var isReseatOrDeleteDone by mutableStateOf(false)

    var isRequestingDelete by mutableStateOf(false)

    /**
     * Set before each upload, delete or reorder coroutine starts. Callers return early while it is
     * true.
     */
    internal var isRequesting: Boolean = false

    /**
     * Registers a FavoriteEmojiObserver on the IM client. Nothing is registered when
     * getOrCreateClient returns null.
     */
    init {
        /* 监听 IM 通知 */
        viewModelScope.launch {
            val client = WelbelioClient.getOrCreateClient(stage = "run")
            if (client != null) {
                val neteaseClientNotificationObserver = FavoriteEmojiObserver(this@AddFavoriteEmojiPageViewModel)
                client.observeNotifications(observer = neteaseClientNotificationObserver)
            }
        }
    }

    /* 上传表情 */
    fun uploadEmoji(path: String) {
        // Because of type erasure, this cast only checks that polymerItems is a List. The element
        // type is not verified.
        @Suppress("UNCHECKED_CAST") val items = polymerItems.toList() as? List<PackedEmoji> ?: return
        if (isRequesting) return
        isRequesting = true
        // The list passed on is a snapshot taken on the calling thread, so later grid changes do
        // not affect this upload.
        viewModelScope.launch(Dispatchers.IO) { uploadEmoji(path, items) }
    }

    /* 开启选中 */
    fun toggleCheckStatus() {
        isChecking = !isChecking
        if (!isChecking) {
            selectedEmojis.clear()
            selectedEmojisSize = 0
            isEnableButton = false
        }

        // The done flag is cleared on every toggle, whether entering or leaving check mode.
        if (isReseatOrDeleteDone) isReseatOrDeleteDone = !isReseatOrDeleteDone
    }

    fun setMoveState() {
        @Suppress("UNCHECKED_CAST") val items = polymerItems.toList() as? List<PackedEmoji> ?: return
        val newItems = items.toMutableList()
        // This is the same ArrayList object as selectedEmojis, not a copy. Later selection changes
        // are visible to the launched call.
        val itemsToMove = selectedEmojis
        viewModelScope.launch(Dispatchers.IO) { setMoveState(itemsToMove, newItems) }
    }

    fun resetMoveState() {
        // Reloads the grid, then returns from move mode to plain check mode.
        startRefreshing()
        isMoving = false
        isChecking = true
    }

    /* 删除 */
    fun deleteSelectedEmojis() {
        @Suppress("UNCHECKED_CAST") val items = polymerItems.toList() as? List<PackedEmoji> ?: return
        val newItems = items.toMutableList()
        val itemsToDelete = selectedEmojis

        // Nothing happens with an empty selection or while another request is running. Both guards
        // come before any flag is set.
        if (itemsToDelete.isEmpty()) return
        if (isRequesting) return
        isRequesting = true
        isRequestingDelete = true
        viewModelScope.launch(Dispatchers.IO) { DeleteSelectedEmojisTask(itemsToDelete, this@AddFavoriteEmojiPageViewModel, newItems).run() }
    }

    var hasInitSet = false

    fun initSet() {
        // Runs only once per view model. It sets both drag actions to 0 and turns on item
        // animation.
        if (hasInitSet) return
        hasInitSet = true
        polymerState.dragTopAction = 0
        polymerState.dragBottomAction = 0
        polymerState.itemAnimation = true
    }

    fun needIntercept(pressOffset: Offset): Boolean {
        val selectedEmojis = selectedEmojis
        // Example: with width 1080, px76 200, px44 88 and boxHeight 2000, the handle spans x
        // 440..640 and y 1712..1912. A press there is only intercepted in move mode with a
        // non-empty selection.
        if (selectedEmojisSize == 0) return false
        if (selectedEmojis.isEmpty()) return false
        if (!isMoving) return false
        val itemWH = pxScreenWidth.toFloat()
        val left = (itemWH - px76) * 0.5f
        val top = boxHeight - px44 - px76
        val itemRect = Rect(offset = Offset(left, top), size = Size(px76, px76))
        val inRect = (itemRect.contains(pressOffset))
        log("AddFavoriteEmojiPageViewModel", "::needIntercept itemRect:$itemRect, pressOffset:$pressOffset, inRect = $inRect")
        return inRect
    }

    fun calcTargetIndex(dragOffsetX: Float, dragOffsetY: Float, items: List<PackedEmoji>): Pair<Int, Boolean> {
        // The drag starts from the centre of the handle square, so the drag offset is added to
        // that point.
        val oldPosition = Offset(pxScreenWidth / 2f, boxHeight - px44 - px76 / 2)
        val currentPosition = Offset(oldPosition.x + dragOffsetX, oldPosition.y + dragOffsetY)
        log("AddFavoriteEmojiPageViewModel", "::drag oldPosition = $oldPosition currentPosition:$currentPosition")
        var targetIndex = -1
        var isBefore = false

        val itemsSize = items.size
        val itemWH = pxScreenWidth / 5f
        // The range is inclusive of itemsSize, so the slot just past the last item can also be
        // hit.
        for (index in firstVisibleItemIndex..itemsSize) {
            val row = index / 5
            val column = index % 5
            // firstVisibleItemIndex / 5 is integer division. Example: width 1000 gives cells of
            // 200. With firstVisible 5 and scroll 50, index 7 is row 1, column 2, so offsetY = 200
            // - 200 - 50 = -50 and its rect is x 400..600, y -50..150.
            val offsetY = row * itemWH - firstVisibleItemIndex / 5 * itemWH - firstVisibleItemScrollOffset
            val itemRect =
                Rect(
                    offset = Offset(column * itemWH, offsetY),
                    size = Size(itemWH, itemWH),
                )
            log("AddFavoriteEmojiPageViewModel", "::dragFinish index = $index, row = $row, column = $column, itemRect:$itemRect, currentPosition:$currentPosition")
            if (itemRect.contains(currentPosition)) {
                targetIndex = index
                // isBefore means the pointer is left of the cell centre. In the example, a pointer
                // at x 450 gives target 7 with isBefore true.
                isBefore = itemRect.center.x > currentPosition.x
                // A hit on index 0 is reported as no target, so nothing is ever placed before the
                // first item.
                if (index == 0) targetIndex = -1
                break
            }
        }
        return targetIndex to isBefore
    }

    /**
     * Slot of the current placeholder in polymerItems, or -1 if there is none. It is written from
     * the IO coroutine and read on the main thread.
     */
    @Volatile var lastTargetIndex = -1

    /**
     * Lets only one draggingAnimHandle coroutine run at a time.
     */
    @Volatile var isDragHandling = false

    /**
     * Removes the placeholder from polymerItems and resets lastTargetIndex. When the index equals
     * the size, the last item is removed instead. Any larger index is left unchanged.
     */
    private fun removeEmptyItem() {
        if (lastTargetIndex < 0) return
        val size = polymerItems.size
        if (lastTargetIndex in 0..<size) {
            polymerItems.removeAt(lastTargetIndex)
            lastTargetIndex = -1
        } else {
            if (lastTargetIndex == polymerItems.size) {
                polymerItems.removeLastOrNullSafe()
                lastTargetIndex = -1
            }
        }
    }

    fun dragFinish() {
        // The placeholder is removed first, even when the drop is then ignored.
        removeEmptyItem()
        if (!isDragging) return
        if (dragOffset == Offset.Zero) return
        // A drop only counts when it is dragged upward by at least half the handle size. Example:
        // px76 200 needs dragOffset.y <= -100.
        if (dragOffset.y > -1f * px76 / 2) return
        log(
            "AddFavoriteEmojiPageViewModel",
            "::dragFinish dragOffset:$dragOffset" +
                ", firstVisibleIndex = $firstVisibleItemIndex, " +
                "firstVisibleItemScrollOffset = $firstVisibleItemScrollOffset",
        )
        val dragOffsetX = dragOffset.x
        val dragOffsetY = dragOffset.y
        @Suppress("UNCHECKED_CAST") val items = (polymerItems as? List<PackedEmoji>)?.toMutableList() ?: return
        val iterator = items.iterator()
        // The selected items are taken out so that target indexes refer to the grid without them.
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (selectedEmojis.contains(item)) {
                iterator.remove()
            }
        }
        val itemsSize = items.size
        log("AddFavoriteEmojiPageViewModel", "::dragFinish totalCount:$itemsSize")

        // The placeholder is already removed and the list already built before this guard, so a
        // busy drop only skips the request.
        if (isRequesting) return
        isRequesting = true

        viewModelScope.launch(Dispatchers.IO) {
            val (targetIndex, isBefore) = calcTargetIndex(dragOffsetX, dragOffsetY, items)

            log("AddFavoriteEmojiPageViewModel", "::dragFinish targetIndex:$targetIndex, isBefore = $isBefore")

            if (targetIndex == -1) {
                isRequesting = false
                return@launch
            }
            // isBefore places the selection between targetIndex-1 and targetIndex; otherwise
            // between targetIndex and targetIndex+1. Example: target 3 with isBefore gives sIndex
            // 3 and eIndex 2.
            val sIndex = if (isBefore) targetIndex else targetIndex + 1
            val eIndex = if (isBefore) targetIndex - 1 else targetIndex
            log("AddFavoriteEmojiPageViewModel", "::dragFinish startIndex:$sIndex, endIndex:$eIndex")

            // The earlier neighbour's order becomes nextOrder. At the top (eIndex <= 0), it is the
            // order of the item at index 1 plus 2048, or 2048 when there is no such item.
            val nextOrder = (if (eIndex <= 0) (items.getOrNull(1)?.order ?: 0f) + 2 * 1024f else items.getOrNull(eIndex)?.order) ?: -1f
            // The later neighbour's order becomes preOrder. Past the end it is fixed at 1.
            val preOrder = (if (sIndex >= itemsSize) 1f else items.getOrNull(sIndex)?.order) ?: -1f
            // A missing neighbour order gives -1, and the drop is then dropped without any
            // request.
            if (preOrder < 0 || nextOrder < 0) {
                isRequesting = false
                log("AddFavoriteEmojiPageViewModel", "::dragFinish preOrder:$preOrder, nextOrder:$nextOrder, pass")
                return@launch
            }

            log("AddFavoriteEmojiPageViewModel", "::dragFinish preOrder:$preOrder, nextOrder:$nextOrder")

            // 辅助函数处理UI
            withContext(Dispatchers.Main) { dragFinishRequestingTrue() }
            // 网络请求
            val emojiIds = selectedEmojis.mapNotNull { it.id }.reversed()
            // The selected ids are sent in reversed selection order, together with the two
            // neighbour orders.
            val emojiResult = EmojiApi.updateFavoriteEmojiOrder(emojiIds, preOrder, nextOrder)

            // A null or empty result clears the flag and calls dragFinishClearRequesting. The
            // local pack is then left unchanged.
            @Suppress("UNCHECKED_CAST") val newEmojis = (emojiResult?.data as? List<PackedEmoji>)?.takeIf { it.isNotEmpty() } ?: run {
                isRequesting = false
                withContext (Dispatchers.Main){ dragFinishClearRequesting() }
                return@launch
            }
            // 更新本地表情包
            val pack = (EmojiPackManager.findEmojiPack("1") ?: EmojiPack.defaultFavoriteEmojiPack()).apply {
                this.emojis = newEmojis
                // createdAt is kept. updatedAt comes from the first returned emoji, then the
                // pack's old value, then the current time.
                time = Time(time?.createdAt ?: currentTimeMillis(), newEmojis.firstOrNull()?.time?.updatedAt ?: time?.updatedAt ?: currentTimeMillis())
            }
            EmojiPackManager.insertOrUpdate(pack)

            // 再次切换到主线程处理完成状态
            withContext(Dispatchers.Main) { dragFinishReset() }
            // The flag is cleared before the 200 ms pause, so a new request may start before
            // dragFinishEndRequesting runs.
            isRequesting = false
            delay(200)
            withContext(Dispatchers.Main) { dragFinishEndRequesting() }
        }
    }

    /**
     * Leaves all modes, empties the selection and reloads the grid.
     */
    fun resetState() {
        isChecking = false
        isMoving = false
        isDragging = false
        isEnableButton = false
        isReseatOrDeleteDone = false
        selectedEmojis.clear()
        selectedEmojisSize = 0
        startRefreshing()
    }

    fun draggingAnimHandle() {
        if (!isDragging) return
        if (dragOffset == Offset.Zero) return
        if (dragOffset.y > -1f * px76 / 2) return
        log(
            "AddFavoriteEmojiPageViewModel",
            "::dragingHandle dragOffset:$dragOffset" +
                ", firstVisibleIndex = $firstVisibleItemIndex, " +
                "firstVisibleItemScrollOffset = $firstVisibleItemScrollOffset",
        )
        val dragOffsetX = dragOffset.x
        val dragOffsetY = dragOffset.y
        @Suppress("UNCHECKED_CAST") val items = (polymerItems as? List<PackedEmoji>)?.toMutableList() ?: return
        val itemsSize = items.size

        // Unlike dragFinish, the selected items stay in this list, so indexes match the grid as
        // shown.
        if (isDragHandling) return
        isDragHandling = true

        viewModelScope.launch(Dispatchers.IO) {
            val (targetIndex, isBefore) = calcTargetIndex(dragOffsetX, dragOffsetY, items)

            if (targetIndex < 0) {
                isDragHandling = false
                return@launch
            }
            // The slot is clamped to 0..itemsSize. Example: target 4 with isBefore false and 5
            // items gives 5, the append slot.
            val realTarget = (if (isBefore) targetIndex else targetIndex + 1).coerceIn(0, itemsSize)
            // Hovering over the same slot again does no work, which stops the placeholder from
            // being re-inserted on every move.
            if (lastTargetIndex == realTarget) {
                isDragHandling = false
                return@launch
            }
            // The placeholder's order is one below the item it displaces. At the append slot, it
            // is one below the last item's order.
            val preOrder = items.getOrNull(realTarget)?.order?.minus(1) ?: -1f
            val nextOrder = preOrder.takeIf { it >= 0 } ?: (items.last().order - 1f)

            // The old placeholder is found by having an empty url and a non-empty name, as the one
            // built below does.
            if (lastTargetIndex in 0..<itemsSize) {
                val item = items[lastTargetIndex]
                if (item.url.isNullOrEmpty() && item.name?.isNotEmpty() == true) {
                    items.removeAt(lastTargetIndex)
                }
            } else if (lastTargetIndex == itemsSize) {
                val item = items.last()
                if (item.url.isNullOrEmpty() && item.name?.isNotEmpty() == true) {
                    items.removeLastSafe()
                }
            }

            // 创建临时空白 PackedEmoji
            val emptyEmoji =
                PackedEmoji(
                    id = Random.nextInt().toString(),
                    packId = "1",
                    name = "${Random.nextInt()}_${currentTimeMillis()}",
                    order = nextOrder,
                )
            // Inserting at realTarget pushes the item there one slot right. The append slot adds
            // at the end.
            if (realTarget in 0..<itemsSize) {
                items.add(realTarget, emptyEmoji)
            } else {
                items.add(emptyEmoji)
            }
            // Recorded so that removeEmptyItem and the next call can find this placeholder.
            lastTargetIndex = realTarget
            // 更新 UI
            withContext(Dispatchers.Main) { draggingAnimHandleUpdate(items) }
        }
    }
}
