/*
 * Backs a form for creating or editing a voice chat room. Its Compose snapshot state starts from
 * the given ChatRoom, and canSubmit and canOpenRoom recompute from that state. The init block
 * fetches room types, then loads preview sub topics and, if the room had none, a random one.
 * Category changes go through onTypeV2Changed, which resets or defaults the game and background
 * for the "组队开黑" type. Network calls run on Dispatchers.IO and switch to Dispatchers.Main before
 * writing state; update or create then send the current fields and pass a ChatRoom to the
 * callback.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.api.BaseAPI
import business.model.api.getChatRoomListTypeV2
import business.model.api.getChatRoomSubTopicList
import business.model.api.getRandomChatRoomSubTopics
import business.model.api.polishChatRoomText
import business.model.bean.ChatRoom
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.widget.dialog.showProgressDialog
import platform.GameInfo
import platform.util.log
import platform.util.toast

class CreateVoiceRoomPageModel(
    val chatRoom: ChatRoom,
    backgrounds: List<ChatRoomBackground>,
) : ViewModel() {
    /**
     * These guard loadTeamUpGamesIfNeeded so the game list is requested once, not again while a
     * request is running or after it has finished; they are plain fields, so changing them does
     * not cause recomposition.
     */
    private var teamUpGamesLoaded = false
    private var teamUpGamesLoading = false

    val id: String = chatRoom.id

    var typeV2 by mutableStateOf(chatRoom.typeV2)
    var subTopic by mutableStateOf(TextFieldValue(chatRoom.sub_topic))
    var gameId by mutableStateOf(chatRoom.game_id)
    var backgroundId by mutableStateOf(chatRoom.backgroundId)
    var backgroundUrl by mutableStateOf(chatRoom.backgroundUrl)
    val backgrounds: SnapshotStateList<ChatRoomBackground> = mutableStateListOf(backgrounds)
    /**
     * An empty id is taken to mean a room that does not exist yet.
     */
    val isEdit = id.isNotEmpty()
    var modified by mutableStateOf(false)
    var polishingSubTopic by mutableStateOf(false)

    val previewSubTopics: SnapshotStateList<String> = mutableStateListOf()
    val dialogSubTopics: SnapshotStateList<String> = mutableStateListOf()
    /**
     * Holds the token returned with the last dialog page; null asks for the first page.
     */
    private var dialogNextPageToken: String? = null
    var dialogLoading by mutableStateOf(false)
    var dialogHasMore by mutableStateOf(false)
    var games: SnapshotStateList<GameInfo> = mutableStateListOf()
    val roomTypes: SnapshotStateList<String> = mutableStateListOf()

    init {
        // The first background is used as the default only when both id and url are empty and the
        // list has entries.
        if (backgroundId.isEmpty() && backgroundUrl.isEmpty() && backgrounds.isNotEmpty()) {
            backgroundId = backgrounds.first().id
            backgroundUrl = backgrounds.first().url
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null response gives an empty list, so roomTypes stays empty and typeV2 may end up
            // as an empty string.
            val list = getChatRoomListTypeV2()?.data?.types.orEmpty()
            withContext(Dispatchers.Main) {
                roomTypes.addAll(list)
                if (typeV2.isEmpty()) {
                    typeV2 = list.firstOrNull().orEmpty()
                }
                syncGameIdForTypeV2()
                // The same team-up steps as onTypeV2Changed are repeated here because typeV2 is
                // assigned directly rather than through that method.
                if (typeV2 == "组队开黑") {
                    ensureBackgroundForTeamUp()
                    loadTeamUpGamesIfNeeded()
                }
            }
            // This runs after the Main block, so it reads the typeV2 that may have just been
            // defaulted.
            loadPreviewSubTopics()
            // 原话题为空时随机填充一个
            if (chatRoom.sub_topic.isEmpty()) loadRandomSubTopic()
        }
    }

    /**
     * Asks for one random topic for the current type and writes it only if the field is still
     * empty on Main, so text typed while the request was running is kept.
     */
    private suspend fun loadRandomSubTopic() {
        val topic = getRandomChatRoomSubTopics(1, typeV2)?.data?.sub_topics?.firstOrNull().orEmpty()
        if (topic.isEmpty()) return
        withContext(Dispatchers.Main) {
            if (subTopic.text.isNotEmpty()) return@withContext
            subTopic = TextFieldValue(topic)
            modified = true
        }
    }

    /**
     * For example, the team-up type with gameId 0 cannot submit even when the topic and background
     * are filled in.
     */
    val canSubmit: Boolean by derivedStateOf {
        subTopic.text.isNotBlank() && backgroundId.isNotEmpty() && typeV2.isNotEmpty() &&
            (typeV2 != "组队开黑" || gameId != 0)
    }

    /**
     * An untouched room with a non-blank topic can be opened even if canSubmit is false, for
     * example without a background; once modified is true, it needs canSubmit.
     */
    val canOpenRoom: Boolean by derivedStateOf {
        subTopic.text.isNotBlank() && (canSubmit || !modified)
    }

    fun loadPreviewSubTopics() {
        // The type is captured before launching and compared on Main, so if the user switches from
        // type A to B and A's response arrives late, A's items are dropped.
        val requestedType = typeV2
        viewModelScope.launch(Dispatchers.IO) {
            val data = getChatRoomSubTopicList(pageSize = 10, typeV2 = requestedType)?.data ?: return@launch
            withContext(Dispatchers.Main) {
                if (requestedType != typeV2) return@withContext
                previewSubTopics.clear()
                previewSubTopics.addAll(data.items)
            }
        }
    }

    fun initDialogSubTopics() {
        dialogSubTopics.clear()
        dialogNextPageToken = null
        dialogHasMore = false
        loadDialogSubTopics()
    }

    fun loadMoreDialogSubTopics() {
        // Paging continues only while the last page reported more items and no load is running.
        if (!dialogHasMore || dialogLoading) return
        loadDialogSubTopics()
    }

    private fun loadDialogSubTopics() {
        if (dialogLoading) return
        // The flag is set on the calling thread before the launch, so a second call made right
        // away returns early; the finally block clears it on Main even when the request throws.
        dialogLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Unlike the preview load, this reads typeV2 when the request runs instead of
                // capturing it first.
                val data = getChatRoomSubTopicList(pageSize = 20, pageToken = dialogNextPageToken, typeV2 = typeV2)?.data
                if (data != null) {
                    withContext(Dispatchers.Main) {
                        dialogSubTopics.addAll(data.items)
                        dialogNextPageToken = data.nextPageToken
                        dialogHasMore = data.pageMore
                    }
                }
            } finally {
                withContext(Dispatchers.Main) {
                    dialogLoading = false
                }
            }
        }
    }

    fun selectSubTopic(text: String) {
        val truncated = text.truncateSubTopic()
        // The cursor is placed after the last character.
        subTopic = TextFieldValue(truncated, TextRange(truncated.length))
        modified = true
    }

    /**
     * Removes newlines and keeps at most 30 code points, so 31 emoji (62 chars) become 30 emoji
     * (60 chars) and a surrogate pair is never split.
     */
    private fun String.truncateSubTopic(): String {
        val clean = replace("\n", "")
        // A string of at most 30 UTF-16 units cannot have more than 30 code points, so it is
        // returned as is; 20 emoji (40 units) still go through the loop and are all kept.
        if (clean.length <= 30) return clean
        // 按码点计数截取，代理对不拆开
        val sb = StringBuilder()
        var i = 0
        var count = 0
        while (i < clean.length && count < 30) {
            val codePoint = clean.codePointAt(i)
            val charCount = Character.charCount(codePoint)
            if (count + 1 <= 30) {
                sb.appendCodePoint(codePoint)
                i += charCount
                count++
            } else {
                break
            }
        }
        return sb.toString()
    }

    fun polishSubTopic() {
        if (polishingSubTopic) return
        val text = subTopic.text.trim()
        if (text.isEmpty()) {
            toast("文本不能为空")
            return
        }
        // The 50 limit counts UTF-16 units of the trimmed text, while the field itself keeps its
        // surrounding spaces.
        if (text.length > 50) {
            toast("文本过长")
            return
        }
        polishingSubTopic = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = polishChatRoomText(text)?.data?.text.orEmpty()
                // An empty or missing result leaves the text as it was.
                if (result.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        subTopic = TextFieldValue(result, TextRange(result.length))
                        modified = true
                    }
                }
            } finally {
                withContext(Dispatchers.Main) {
                    polishingSubTopic = false
                }
            }
        }
    }

    /** 切换分类后同步游戏、背景并刷新预览话题 */
    fun onTypeV2Changed(newType: String) {
        typeV2 = newType
        // The game is synced first, so it is reset or defaulted from whatever games are already
        // loaded; when the list arrives, its callback syncs again.
        syncGameIdForTypeV2()
        if (newType == "组队开黑") {
            ensureBackgroundForTeamUp()
            loadTeamUpGamesIfNeeded()
        }
        loadPreviewSubTopics()
    }

    /** 切到组队开黑时确保背景已选，未选则取列表第一个作为默认 */
    internal fun ensureBackgroundForTeamUp() {
        // Both id and url must be set to keep the current choice; if either is missing, both are
        // replaced by the first background, and an empty list leaves them unchanged.
        if (backgroundId.isNotEmpty() && backgroundUrl.isNotEmpty()) return
        val first = backgrounds.firstOrNull()
        if (first != null) {
            backgroundId = first.id
            backgroundUrl = first.url
        }
    }

    /** 按需拉取组队游戏列表，加载完成后同步 gameId */
    internal fun loadTeamUpGamesIfNeeded() {
        if (teamUpGamesLoaded || teamUpGamesLoading) return
        teamUpGamesLoading = true
        viewModelScope.loadTeamUpGames(games) {
            syncGameIdForTypeV2()
            teamUpGamesLoaded = true
            teamUpGamesLoading = false
        }
    }

    /** 非组队开黑时清零；未选游戏时默认取列表中第一个有效游戏 */
    internal fun syncGameIdForTypeV2() {
        if (typeV2 != "组队开黑") {
            gameId = 0
            return
        }
        if (gameId == 0) {
            // Uses the first game with a non-zero id; with no such game loaded yet it stays 0,
            // which keeps canSubmit false for team-up.
            gameId = games.firstOrNull { it.id != 0 }?.id ?: 0
        }
    }

    fun update(callback: (ChatRoom) -> Unit) {
        showProgressDialog("保存中…") {
            withContext(Dispatchers.IO) {
                // game_id is sent as 0 for any type other than team-up, whatever gameId holds.
                val success = BaseAPI.path("v1/chat_room/update")
                    .addBody("id", id)
                    .addBody("type_v2", typeV2)
                    .addBody("sub_topic", subTopic.text)
                    .addBody("game_id", if (typeV2 == "组队开黑") gameId else 0)
                    .addBody("background_id", backgroundId)
                    .addBody("background_url", backgroundUrl)
                    .requestAsSuccessResultSafe()
                // When the request does not succeed, the callback is not called.
                if (success) {
                    withContext(Dispatchers.Main) {
                        // The edited values are set on chatRoom.copy(), not on chatRoom, and the
                        // callback receives that copy with the same fields that were sent.
                        val newChatRoom = chatRoom.copy()
                        newChatRoom.typeV2 = typeV2
                        newChatRoom.sub_topic = subTopic.text
                        newChatRoom.game_id = if (newChatRoom.typeV2 == "组队开黑") gameId else 0
                        newChatRoom.backgroundId = backgroundId
                        newChatRoom.backgroundUrl = backgroundUrl
                        callback(newChatRoom)
                    }
                }
            }
        }
    }

    fun create(callback: (ChatRoom) -> Unit) {
        showProgressDialog("创建中…") {
            withContext(Dispatchers.IO) {
                // Cancellation is rethrown so the coroutine still stops; any other exception is
                // logged, shown as a toast and turned into a null result.
                val result = try {
                    val response = BaseAPI.path("v1/chat_room/create")
                        .addBody("type_v2", typeV2)
                        .addBody("sub_topic", subTopic.text)
                        .addBody("game_id", if (typeV2 == "组队开黑") gameId else 0)
                        .addBody("background_id", backgroundId)
                        .addBody("background_url", backgroundUrl)
                        .requestAsString(false)
                    // The response is decoded into a ChatRoom with jsonUtil.
                    HttpManager.parseResult<ChatRoom>(response, false, "chat_room") {
                        jsonUtil.decodeFromJsonElement(it)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }
                // With no result or no data, the callback is not called.
                val data = result?.data ?: return@withContext
                withContext(Dispatchers.Main) {
                    callback(data)
                }
            }
        }
    }
}
