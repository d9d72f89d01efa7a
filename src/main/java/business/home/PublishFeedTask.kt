/*
 * Publishes a feed post through the community API and branches on whether it succeeded. On success
 * it clears the saved feed draft and sends analytics events that describe the post's gender,
 * pictures, topics, PK options, mentions, video and audio. On failure it caches the post's content
 * as a draft. In both cases onFinishPublishFeed then runs on the main dispatcher with the result.
 */
package business.home

import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.FeedTopic
import business.model.api.CommunityApi
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.baseEventParams
import platform.util.clearKey
import platform.util.onEvent
import platform.util.thinkingTrackDataParam

suspend fun HomePageModel.publishFeedTask(
    account: AccountDetail,
    pictures: List<Photo>,
    video: Photo?,
    text: String,
    location: String,
    attachedLink: String,
    topics: List<FeedTopic>,
    relatedRoom: ChatRoom?,
    options: Pair<Boolean, Int>?,
    atUserMap: Map<String, String>,
    pkOptions: List<String>,
    audioPath: String,
    audioDuration: Long,
    audioPicture: String,
    publishTiming: Long?
) {
    val result = CommunityApi.reqPublishFeed(
        account,
        pictures,
        video,
        text,
        location,
        attachedLink,
        topics,
        relatedRoom,
        options,
        atUserMap,
        pkOptions,
        audioPath,
        audioDuration,
        audioPicture,
        publishTiming
    ) {
        // The API's callback result is handed to onPublishFeedCompleted through a launch on the
        // main dispatcher in viewModelScope, so that handling runs on the UI thread.
        viewModelScope.launch(Dispatchers.Main) {
            onPublishFeedCompleted(it)
        }
    }
    if (result) {
        // Only a successful publish removes the draft; the failure branch writes a new one
        // instead.
        clearKey("drafts_feed")
        val type = if (AccountManager.account.gender == Account.GENDER_MALE) "男" else "女"
        val hasPic = if (pictures.isNotEmpty()) "带图片" else "没带图片"
        val hasTopic = if (topics.isNotEmpty()) "带话题" else "没带话题"
        // Topics without a tag are dropped, so tags "a", null and "b" give "a_b". If every tag is
        // null the string is empty and the topic-content parameter below is left out.
        val tag = if (topics.isNotEmpty()) topics.mapNotNull { it.tag }.joinToString(separator = "_") else ""
        onEvent("create_feed_success", "发帖", baseEventParams {
            this["gender_with_topic"] = "${type}_$hasTopic"
            this["gender_with_pic"] = "${type}_$hasPic"
            if (tag.isNotEmpty()) {
                this["gender_with_topic_content"] = "${type}_$tag"
            }
        }.toMap())
        val received = if (pkOptions.isNotEmpty()) "带PK" else "不带PK"
        val noMessage = if (atUserMap.isNotEmpty()) "带@" else "没带@"
        val noVoice = if (audioPath.isNotEmpty()) "带音频" else "没带音频"
        thinkingTrackDataParam(
            "post", mapOf(
                Pair("is_with_picture", hasPic),
                Pair("is_with_pk", received),
                Pair("is_with_to_someone", noMessage),
                Pair("tag_quantity", topics.size),
                Pair("is_with_video", if (video?.localPath.isNullOrEmpty()) "没带视频" else "带视频"),
                Pair("is_with_voice", noVoice)
            )
        )
        // This event is sent only when at least one user is mentioned.
        if (atUserMap.isNotEmpty()) thinkingTrackDataParam(
            "use_at",
            mapOf(
                Pair("current_scene", "发帖")
            )
        )
    } else {
        // Keep a draft with only the pictures that still have a local file
        val savePic = ArrayList<Photo>()
        // Each kept Photo is a fresh object carrying only the local path. Pictures whose path is
        // null or empty are skipped, so a draft from remote-only pictures has none.
        pictures.forEach {
            val fileName = it.localPath ?: ""
            if (fileName.isNotEmpty()) {
                savePic.add(Photo().apply { localPath = fileName })
            }
        }
        CommunityApi.cacheFeedInfo(
            text,
            location,
            attachedLink,
            savePic,
            video,
            topics,
            relatedRoom,
            options,
            atUserMap,
            pkOptions,
            false,
            audioPath,
            audioDuration,
            audioPicture
        )
    }
    // This runs after either branch, so the caller is notified of both success and failure.
    withContext(Dispatchers.Main) {
        onFinishPublishFeed(result)
    }
}
