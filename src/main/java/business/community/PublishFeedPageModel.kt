/*
 * Holds the editable state of a community post composer, including text with hashtags and
 * @-mentions, pictures, a video, a voice clip with cover, a PK poll, topics and a linked chat
 * room, and turns that state into a publish call or a publish request. Compose state fields let
 * the UI recompose when recorder callbacks, the player listener or editing helpers write them. On
 * creation it runs loadFeedSubjects on IO, calls startRefreshing after a delay and resolves the
 * user's current room. initDataFromDrafs restores a JSON draft once per model, tryCacheFeedInfo
 * saves one, and validCanPublish must be re-run after edits to refresh canPublish.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.female
import and.composeapp.generated.resources.male
import and.composeapp.generated.resources.with_picture
import and.composeapp.generated.resources.with_topic
import and.composeapp.generated.resources.without_picture
import and.composeapp.generated.resources.without_topic

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.common.hashtagAllowed
import business.community.model.FeedTopic
import business.community.model.PublishedFeed
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.CommunityApi
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.ChatRoom
import business.model.bean.FeedPublishRequest
import business.model.bean.Photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.toArrayList
import library.polymer.PolymerModel

import org.jetbrains.compose.resources.getString

import platform.popWithResult
import platform.util.FileUtil
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.baseEventParams
import platform.util.clearKey
import platform.util.onEvent
import platform.util.readString
import platform.util.thinkingTrackDataParam

/**
 * viewModelScope and onCleared come from the ViewModel lifecycle that PolymerModel extends, so
 * every coroutine launched here is cancelled with the model.
 */
class PublishFeedPageModel : PolymerModel() {
    /** 选图 / 编辑图片的结果是语音动态的封面（而不是动态图片） */
    var isAudioPicture = false
    /**
     * Holds the text together with its selection; the editing helpers treat selection.start as the
     * cursor and copy the resulting text into lastText after each programmatic edit.
     */
    var textInputContent by mutableStateOf(TextFieldValue(""))
    var lastText by mutableStateOf("")
    /**
     * neverEqualPolicy makes assigning the same Account instance again still notify readers.
     */
    var account by mutableStateOf(AccountManager.account, neverEqualPolicy())
    /**
     * Publishing keeps only entries whose localPath is non-empty, but drafts store the whole list.
     */
    val pictures = mutableStateListOf<Photo>()
    var maxImgSize by mutableStateOf(0f)
    var imgSizePx by mutableStateOf(0f)
    var px4 by mutableStateOf(0f)
    var px12 by mutableStateOf(0f)
    var location by mutableStateOf("")
    var isLoading by mutableStateOf(false)

    var hasInit by mutableStateOf(false)

    var canPublish by mutableStateOf(false)
    var topics = mutableStateListOf<FeedTopic>()
    /**
     * neverEqualPolicy lets a reassignment of the same room object still trigger recomposition.
     */
    var relateRoom by mutableStateOf<ChatRoom?>(null, neverEqualPolicy())
    var myRooms = mutableStateListOf<ChatRoom>()

    // 分享的链接
    var attachedLink by mutableStateOf("")
    var focusedIndex: Int = 0

    var searchText by mutableStateOf("")
    /**
     * LinkedHashSet keeps topics in the order they were checked, which is the order sent on
     * publish, and collapses equal topics.
     */
    val checkedTopicList: MutableSet<FeedTopic> = LinkedHashSet()
    var showMention by mutableStateOf(false)

    /**
     * Mention map sent with the post; its emptiness also decides the "@" analytics values.
     */
    var atUserMaps = mutableStateMapOf<String, String>()

    var delImgIndex by mutableStateOf(-1)
    var addImgIndex: Pair<Int, List<Photo>> by mutableStateOf(Pair(-1, emptyList()))
    var selectedVideo by mutableStateOf<Photo?>(null)

    var addEditPics by mutableStateOf(Pair<Boolean, List<Photo>>(false, emptyList()))

    /**
     * Stays null until a setting is chosen and is forwarded unchanged to publish, draft and
     * request.
     */
    var publishSettingOption by mutableStateOf<Pair<Boolean, Int>?>(null)

    // pk选项，最多5个选项，单个选项最多20个字符
    var usePk by mutableStateOf(false)
    var pkQuestion by mutableStateOf("")
    /**
     * Starts with two blank entries; clearPk and draft restore also keep at least two slots for
     * the editor.
     */
    val pkOptions = mutableStateListOf(listOf("", ""))

    companion object {
        // pk选项最大数量
        const val MAX_PK_OPTIONS = 5

        // pk选项最大长度（字符数）
        const val MAX_PK_OPTION_LENGTH = 20

        // pk问题最大长度（字符数）
        const val MAX_PK_QUESTION_LENGTH = 50
    }

    var isRecording by mutableStateOf(false)
    var isPlaying by mutableStateOf(false)
    var showTopics by mutableStateOf(false)
    /**
     * Zero means no scheduled time; publishing maps any value that is not positive to null through
     * takeIf.
     */
    var timingFeed by mutableStateOf(0L)

    init {
        // The IO child is launched and not awaited, so the 300 ms delay runs alongside it and
        // startRefreshing may start before loadFeedSubjects returns.
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                loadFeedSubjects(this@PublishFeedPageModel)
            }
            delay(300)
            startRefreshing()
        }
        loadMyRooms()
    }

    var recordAudioPath by mutableStateOf("")
    var pictureAttachedToAudio by mutableStateOf("")
    var recordLocalPath by mutableStateOf("")
    /**
     * Plain field, not Compose state; it takes recordTime when recording completes and gates
     * canPublish together with recordAudioPath.
     */
    var lastRecordAudioDuration = 0L

    /**
     * Range of a hashtag in the text: start is the index of '#', end is exclusive, and tag is the
     * text between them.
     */
    data class TopicRange(
        val start: Int,
        val end: Int,
        val tag: String,
    )

    var recordTime by mutableStateOf(0L)
    /**
     * Whole seconds of recordTime, e.g. 90500 ms gives 90.
     */
    val time by derivedStateOf { recordTime / 1000 }
    val recorder = VoiceRecorder(object : VoiceRecordCallback {
        override fun onStart() {
            isRecording = true
        }

        override fun onComplete() {
            isRecording = false

            // Keeps the last reported duration as the clip length, since recordTime is later
            // overwritten by playback progress.
            lastRecordAudioDuration = recordTime
        }

        override fun onSuccess(filename: String, duration: Long) {
            // The filename is passed on to onRecordSuccess; the duration argument is not used
            // here.
            viewModelScope.launch {
                onRecordSuccess(this@PublishFeedPageModel, filename)
            }
        }

        override fun onError(throwable: Throwable) {
            viewModelScope.launch {
                onRecordError(throwable, this@PublishFeedPageModel)
            }
        }

        override fun onCancel() {
            isRecording = false
        }

        override fun updateDuration(time: Long) {
            recordTime = time
        }

        override fun updateVolume(volume: Int) {
        }
    }, 1000 * 90)

    /**
     * Playback reuses recordTime as the current position, so the same time display shows progress;
     * completion and errors rewind it to 0.
     */
    val playerListener: MediaPlayerListener = object : MediaPlayerListener {
        override fun onAudioCompleted() {
            isPlaying = false
            recordTime = 0L
        }

        override fun onError() {
            isPlaying = false
            recordTime = 0L
        }

        override fun onPlayProgress(curPos: Int, totalDuration: Int) {
            recordTime = curPos.toLong()
        }

        override fun onReady() {
        }

        override fun onStatus(status: Int) {
        }
    }

    /**
     * Deletes only the local recording file; recordAudioPath and lastRecordAudioDuration keep
     * their values.
     */
    fun reset() {
        recordTime = 0
        FileUtil.deleteFile(recordLocalPath)
        recordLocalPath = ""
    }

    /**
     * Searches back from the character before the cursor for the last '#', then walks forward over
     * hashtagAllowed characters, capping the tag at 25. The range is returned only when the cursor
     * lies in hashtag+1..end. Example: "hi #cat" with the cursor at 7 gives start 3, end 7, tag
     * "cat"; a cursor at 0 searches from -1 and returns null.
     */
    fun findCurrentTopic(textFieldValue: TextFieldValue): TopicRange? {
        val text = textFieldValue.text
        val cursorPosition = textFieldValue.selection.start
        val hashtagIndex = text.lastIndexOf('#', cursorPosition - 1)
        if (hashtagIndex == -1) {
            return null
        }
        // 话题最多25个字符
        var endIndex = hashtagIndex + 1
        while (endIndex < text.length) {
            if (!hashtagAllowed.contains(text[endIndex]) || endIndex - hashtagIndex - 1 >= 25) {
                break
            }
            endIndex++
        }
        return if (cursorPosition in (hashtagIndex + 1)..endIndex) {
            TopicRange(
                start = hashtagIndex, end = endIndex, tag = text.substring(hashtagIndex + 1, endIndex)
            )
        } else {
            null
        }
    }

    /**
     * Inside a hashtag the whole "#tag" span is replaced by content, so callers pass text that
     * carries its own '#'; otherwise content goes in at selection.start and any selected text is
     * kept. The cursor ends up after the inserted text.
     */
    fun insertContent(content: String) {
        val textFieldValue = textInputContent
        val cursorPosition = textFieldValue.selection.start
        val currentTopic = findCurrentTopic(textFieldValue)
        if (currentTopic != null) {
            val before = textFieldValue.text.substring(0, currentTopic.start)
            val after = textFieldValue.text.substring(currentTopic.end)
            textInputContent = textFieldValue.copy(
                text = before + content + after,
                selection = TextRange(currentTopic.start + content.length)
            )
            lastText = textInputContent.text
            return
        }
        val before = textFieldValue.text.substring(0, cursorPosition)
        val after = textFieldValue.text.substring(cursorPosition)
        textInputContent = textFieldValue.copy(
            text = before + content + after, selection = TextRange(cursorPosition + content.length)
        )
        lastText = textInputContent.text
    }

    /**
     * With no hashtag at the cursor, or only a bare '#', a plain '#' is inserted. Otherwise a new
     * '#' is added after the current tag, preceded by a space unless whitespace already follows.
     * Example: "#cat" with the cursor at 3 becomes "#cat #" with the cursor at 6.
     */
    fun startNewHashtag() {
        val currentTextField = textInputContent
        val insertIfDisabled: () -> Unit = {
            insertContent("#")
        }
        val currentTopicAtCursor = findCurrentTopic(currentTextField)
        if (currentTopicAtCursor == null || currentTopicAtCursor.tag.isEmpty()) {
            insertIfDisabled()
            return
        }
        val restText = currentTextField.text.substring(currentTopicAtCursor.end)
        val firstChar = restText.getOrNull(0)
        val needBlank = if (firstChar?.isWhitespace() == true) "" else " "
        val insertText = "${needBlank}#"

        val before = currentTextField.text.substring(0, currentTopicAtCursor.end)
        val after = restText
        textInputContent = currentTextField.copy(
            text = before + insertText + after,
            selection = TextRange(currentTopicAtCursor.end + insertText.length)
        )
        lastText = textInputContent.text
    }

    fun stop() {
        recorder.stop()
    }

    fun exitSearchTopic() {
        showTopics = false
        searchText = ""
    }

    /**
     * isLoading guards against double taps. The draft is saved first, then text, pictures with a
     * local path and topics are snapshotted before the text field is cleared, so later steps read
     * the snapshot and not the live field.
     */
    fun publishFeed(publishAtOnce: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        val delVideo = selectedVideo
        tryCacheFeedInfo()
        val posText = textInputContent.text
        val posImgList = pictures.toArrayList().filter { !it.localPath.isNullOrEmpty() }.toArrayList()
        val posTopics = checkedTopicList.toList()

        // 清空状态
        textInputContent = textInputContent.copy("")
        // pk选项
        val pkOptions = currentPkOptions()
        if (publishAtOnce) {
            // Direct publish: on failure the post is cached again as a draft, on success the draft
            // key is removed and analytics are sent, and finishPublish always gets the result on
            // the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                // 优先使用输入内容，其次使用已填写的PK问题
                val contentForPublish = posText.ifEmpty { pkQuestion }
                val publishSuc = CommunityApi.reqPublishFeed(
                    account,
                    posImgList,
                    delVideo,
                    contentForPublish,
                    location,
                    attachedLink,
                    posTopics,
                    relateRoom,
                    publishSettingOption,
                    atUserMaps,
                    pkOptions,
                    recordAudioPath, lastRecordAudioDuration, pictureAttachedToAudio, timingFeed.takeIf { it > 0 }
                ) { }
                if (publishSuc.not()) {
                    // The failed post is cached with fresh Photo objects that carry only their
                    // local paths.
                    val pics = ArrayList<Photo>()
                    for (p in posImgList) {
                        val path = p.localPath ?: ""
                        if (path.isNotEmpty()) {
                            Photo().apply {
                                localPath = path
                            }.also {
                                pics.add(it)
                            }
                        }
                    }

                    CommunityApi.cacheFeedInfo(
                        contentForPublish,
                        location,
                        attachedLink,
                        pics,
                        delVideo,
                        posTopics,
                        relateRoom,
                        publishSettingOption,
                        atUserMaps,
                        pkOptions,
                        false,
                        recordAudioPath, lastRecordAudioDuration, pictureAttachedToAudio,
                        pkQuestion
                    )
                } else {
                    clearKey("drafts_feed")

                    // Any gender other than male is reported with the female label.
                    val sex = if (AccountManager.account.gender != Account.GENDER_MALE) getString(Res.string.female) else getString(Res.string.male)
                    val isPic = if (posImgList.isNotEmpty()) getString(Res.string.with_picture) else getString(Res.string.without_picture)
                    val isTag = if (posTopics.isNotEmpty()) getString(Res.string.with_topic) else getString(Res.string.without_topic)
                    var topicQuestion = ""
                    if (posTopics.isNotEmpty()) {
                        // Tags are joined with "_", e.g. "food_travel"; topics with a null tag are
                        // dropped.
                        topicQuestion = posTopics.mapNotNull {
                            it.tag
                        }.joinToString("_")
                    }
                    onEvent("create_feed_success", "发帖", baseEventParams {
                        this["gender_with_topic"] = "${sex}_${isTag}"
                        this["gender_with_pic"] = "${sex}_${isPic}"
                        if (topicQuestion.isNotEmpty()) {
                            this["gender_with_topic_content"] = "${sex}_${topicQuestion}"
                        }
                    }.toMap())
                    thinkingTrackDataParam("post", mapOf(
                        "is_with_picture" to isPic,
                        "is_with_pk" to if (currentPkOptions().isNotEmpty()) "带PK" else "不带PK",
                        "is_with_to_someone" to if (atUserMaps.isEmpty()) "没带@" else "带@",
                        "tag_quantity" to posTopics.size
                    ))

                    if (atUserMaps.isNotEmpty()) {
                        thinkingTrackDataParam("use_at", mapOf(
                            "current_scene" to "发帖"
                        ))
                    }
                }
                withContext(Dispatchers.Main) {
                    finishPublish(this@PublishFeedPageModel, publishSuc)
                }
            }
        } else {
            // Deferred publish: values are copied into locals, isLoading is reset, and the page
            // pops with a FeedPublishRequest under "publishFeedPage2" for the caller to send.
            val finalPkQuestion = posText.ifEmpty { pkQuestion }
            val resPublishSettingOption = this.publishSettingOption
            val resLocation = location
            val resAttachedLink = attachedLink
            val resRelateRoom = relateRoom
            val resMap = atUserMaps
            val resRecordAudoPath = recordAudioPath
            val resLastDuration = lastRecordAudioDuration
            val resPictureOfAudio = pictureAttachedToAudio
            val resPk = pkOptions
            val resTimingFeed = timingFeed.takeIf { it > 0 }
            isLoading = false
            popWithResult("publishFeedPage2", FeedPublishRequest(
                account,
                finalPkQuestion,
                resLocation,
                resAttachedLink,
                posImgList,
                delVideo,
                posTopics,
                resRelateRoom,
                resPublishSettingOption,
                resMap,
                resPk,
                resRecordAudoPath,
                resLastDuration,
                resPictureOfAudio,
                resTimingFeed
            ))
        }
    }

    fun getLocation(hasPermission: Boolean, callback: () -> Unit) {
        viewModelScope.launch {
            getLocationInfo(hasPermission, this@PublishFeedPageModel, callback)
        }
    }


    /**
     * In poll mode publishing needs two to five valid options and either body text or a non-blank
     * question. Otherwise any one of these suffices: body text, more than one picture entry, a
     * video with a local path, or a recorded clip with a positive duration.
     */
    fun validCanPublish() {
        val currentPk = currentPkOptions()
        if (usePk) {
            canPublish = currentPk.size >= 2 && (textInputContent.text.isNotEmpty() || pkQuestion.isNotBlank())
            return
        }
        canPublish =
            textInputContent.text.isNotEmpty() || pictures.size > 1 || selectedVideo?.localPath?.isNotEmpty() == true ||
                (recordAudioPath.isNotEmpty() && lastRecordAudioDuration > 0)
    }

    /**
     * Options are trimmed and blanks dropped; if fewer than 2 or more than MAX_PK_OPTIONS remain,
     * the result is empty. Example: ["A", " ", "B"] gives ["A", "B"], while six filled options
     * give [].
     */
    fun currentPkOptions(): List<String> {
        if (!usePk) {
            return emptyList()
        }
        return pkOptions
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .takeIf { it.size in 2..PublishFeedPageModel.MAX_PK_OPTIONS }
            ?: emptyList()
    }

    /**
     * Options are trimmed, blanks dropped, and the list is cut to the first MAX_PK_OPTIONS. A
     * blank question or fewer than two options clears the whole poll instead of applying it.
     */
    fun applyPk(question: String, options: List<String>) {
        val normalized = options
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(PublishFeedPageModel.MAX_PK_OPTIONS)
        if (question.isBlank() || normalized.size < 2) {
            clearPk()
            return
        }
        this.pkQuestion = question.trim()
        this.pkOptions.clear()
        this.pkOptions.addAll(normalized)
        while (this.pkOptions.size < 2) {
            this.pkOptions.add("")
        }
        usePk = true
        validCanPublish()
    }

    /**
     * Resets to the initial two blank options and recomputes canPublish, since poll mode changes
     * the publish rules.
     */
    fun clearPk() {
        usePk = false
        pkQuestion = ""
        pkOptions.clear()
        pkOptions.addAll(listOf("", ""))
        validCanPublish()
    }

    /**
     * Saves the live state, including every picture entry, through CommunityApi.cacheFeedInfo;
     * only currentPkOptions is sent, so an invalid poll is stored without options but with its
     * question.
     */
    fun tryCacheFeedInfo() {
        val pkOptions = currentPkOptions()
        CommunityApi.cacheFeedInfo(
            textInputContent.text,
            location,
            attachedLink,
            pictures.toArrayList(),
            selectedVideo,
            checkedTopicList.toList(),
            relateRoom,
            publishSettingOption,
            atUserMaps,
            pkOptions,
            false,
            recordAudioPath, lastRecordAudioDuration, pictureAttachedToAudio,
            pkQuestion
        )
    }

    fun clearCacheFeedInfo() {
        clearKey("drafts_feed")
    }

    /**
     * Detaches the player listener and stops playback so callbacks no longer write into this
     * cleared model, then resets text, location, pictures and hasInit.
     */
    override fun onCleared() {
        super.onCleared()
        MediaPlayerController.instance().removeListener(playerListener)
        MediaPlayerController.instance().stop()
        location = ""
        textInputContent = textInputContent.copy("")
        pictures.clear()
        hasInit = false
    }

    /**
     * Runs once per model because of hasInit. A missing, empty or undecodable "drafts_feed" value
     * leaves the draft null. initialContent and feedTopic are applied after the draft, so they win
     * over it.
     */
    fun initDataFromDrafs(
        feedTopic: FeedTopic? = null,
        initialContent: String = ""
    ) {
        if (hasInit) {
            return
        }
        hasInit = true
        val drafsFeed =
            readString("drafts_feed")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    return@let try {
                        jsonUtil.decodeFromString<PublishedFeed>(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

        // 恢复帖子草稿
        drafsFeed?.let {
            // The restored text is fully selected, so selection.start is 0 and the hashtag inserts
            // below go to the start of the text.
            textInputContent = textInputContent.copy(
                text = it.content.orEmpty(),
                selection = TextRange(0, it.content.orEmpty().length)
            )
            location = it.location.orEmpty()
            pictures.clear()

            pictures.addAll(it.pics.orEmpty())
            selectedVideo = it.video

            atUserMaps.clear()
            it.atUserMaps?.forEach { (key, value) ->
                atUserMaps[key] = value
            }
            val pkOptions = (it.pkOptions.orEmpty())
                .map(String::trim)
                .filter(String::isNotEmpty)
            // 恢复内容与“使用投票”标记
            if (it.pkOptions.isNullOrEmpty() && it.pkQuestion.isNullOrEmpty()) {
                // 无投票
            } else {
                pkQuestion = it.pkQuestion.orEmpty()
                this.pkOptions.clear()
                if (pkOptions.isNotEmpty()) {
                    this.pkOptions.addAll(pkOptions)
                }
                while (this.pkOptions.size < 2) {
                    this.pkOptions.add("")
                }
                usePk = this.pkOptions.count { it.isNotBlank() } >= 2
            }

            checkedTopicList.clear()
            // Each draft topic is checked again, and its hashtag is inserted only when the text
            // does not already contain it.
            it.topics?.forEach { sup ->
                checkedTopicList.add(sup)
                val tag = sup.tag.orEmpty()
                if (tag.isNotEmpty() && !textInputContent.text.containsHashtag(tag)) {
                    insertContent("#${tag} ")
                }
            }
            relateRoom = it.relatedRoom

            val rePath = it.audioPath
            val reLastDuration = it.audioDuration
            // Audio is restored only when the path is non-empty, the duration is positive and the
            // file still exists, so a deleted recording is dropped silently.
            if (!rePath.isNullOrEmpty() && reLastDuration > 0 && FileUtil.checkExists(rePath)) {
                recordAudioPath = rePath
                lastRecordAudioDuration = reLastDuration
                recordLocalPath = rePath
                pictureAttachedToAudio = it.audioPicture
            }
        }

        // Replaces any restored text and selects all of it, which again puts the cursor at 0 for
        // the topic insertion below.
        if (initialContent.isNotEmpty()) {
            textInputContent = textInputContent.copy(
                text = initialContent,
                selection = TextRange(0, initialContent.length)
            )
        }

        // A passed topic replaces all checked topics and its hashtag is inserted without the
        // containment check used for draft topics.
        feedTopic?.let {
            checkedTopicList.clear()
            checkedTopicList.add(it)
            insertContent("#${it.tag.orEmpty()} ")
        }
        validCanPublish()
    }

    /**
     * Uses the voice room currently held by VoiceRoomManager when its id is non-empty, otherwise
     * the profile's now_chat_room; updateMyRooms runs on the main thread and may receive null.
     */
    private fun loadMyRooms() {
        viewModelScope.launch(Dispatchers.IO) {
            val chatRoom =
                VoiceRoomManager.chatRoom?.takeIf { it.id.isNotEmpty() }
                    ?: UserApi.getProfile(AccountManager.accountId)?.data?.now_chat_room?.takeIf { it.id.isNotEmpty() }

            withContext(Dispatchers.Main) {
                updateMyRooms(this@PublishFeedPageModel, chatRoom)
            }
        }
    }
}
