/*
 * Wraps the community feed HTTP endpoints: most methods start a request from BaseAPI with a path,
 * add query or body fields, send it, and decode the reply with jsonUtil or Json into a Result, a
 * list page or a Boolean. Read methods handle failure in different ways. Some rethrow
 * CancellationException and either log and toast, or only log, any other exception before
 * returning null; others have no catch and let every exception reach the caller. reqPublishFeed
 * drives a full publish: it saves a draft, uploads images, audio, an audio cover and a compressed
 * video through WelbelioUploader, reports progress through a callback, then calls publishFeed and
 * saves the draft again with the outcome. publishFeed orders mention ids by where they appear in
 * the content, using parseMentionMapKey and indexOfNth.
 */
package business.model.api

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import business.community.model.FeedListPage
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast
import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.community.model.FeedCommentData
import business.community.model.FeedContentWrap
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import business.community.model.FeedComment
import business.community.model.FeedTopic
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Photo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import library.extension.orZero
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.models.UploaderFile
import library.thirdparty.uploader.models.UploaderFileResult
import library.thirdparty.uploader.models.UploaderImage
import library.thirdparty.uploader.models.UploaderImageResult
import platform.util.FileUtil
import platform.util.compressVideo
import business.community.model.PublishedFeed
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import library.extension.jsonUtil
import library.extension.requestAsListPageResult
import library.extension.requestAsSuccessResult
import library.request.ListPage
import platform.util.writeString
import business.community.model.FeedCircle
import business.community.model.CircleMember
import business.community.model.FeedTopicGuide
import business.community.model.OperatePosResponse
import business.community.model.WanderActivateData
import business.community.model.WanderStatusData
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Holds no mutable fields of its own; apart from the methods, it has only the separator constant
 * and the fixed parser lambdas.
 */
object CommunityApi {

    /**
     * Separator inside atUserMap keys that carry a mention's text and its occurrence number;
     * parseMentionMapKey splits on the same literal text.
     */
    private const val MentionMapKeySeparator = "|__mention__|"

    // Failures other than cancellation are logged and toasted, and null is returned.
    suspend fun latestFeedList2(
        pageSize: Int, pageToken: String?, city: String? = ""
    ): Result<FeedListPage>? {
        // pageToken and city are handed to addQuery as given, including null; city defaults to an
        // empty string rather than null.
        val builder = BaseAPI
            .path("v4/feed/list_latest")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("location", city)
        try {
            // parseResult receives the raw reply string and a lambda that decodes the data element
            // into FeedListPage with jsonUtil.
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        // Reached only after a non-cancellation exception has been logged and toasted.
        return null
    }

    /**
     * Same query shape and catch order as latestFeedList2, sent to the recommend listing; failures
     * give null.
     */
    suspend fun recommendFeedList(
        pageSize: Int, pageToken: String?, city: String? = ""
    ): Result<FeedListPage>? {
        val builder = BaseAPI
            .path("v4/feed/list_recommend")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("location", city)
        try {
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null

    }

    /**
     * Pages one account's feeds. accountId goes out as given, so a null id reaches addQuery
     * unchanged; the catch order matches the listings above.
     */
    suspend fun accountFeedList(
        accountId: String?, pageToken: String?, pageSize: Int
    ): Result<FeedListPage>? {
        val builder = BaseAPI
            .path("v3/feed/list_by_account")
            .addQuery("account_id", accountId)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    /**
     * Has no try/catch, unlike the listings above: network, decode and cancellation exceptions all
     * propagate to the caller, and the return type is non-null.
     */
    suspend fun topicFeedList(
        pageSize: Int,
        pageToken: String?,
        topicId: String?
    ): Result<FeedListPage> = HttpManager.parseResult(
        BaseAPI
            .path("v3/feed/list_by_topic")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("topic_id", topicId)
            .requestAsString(false),
        false,
        null
    ) { data ->
        jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
    }

    /**
     * Propagates every exception to the caller, as topicFeedList does.
     */
    suspend fun friendFeedList2(
        pageSize: Int,
        pageToken: String?
    ): Result<FeedListPage> = HttpManager.parseResult(
        BaseAPI
            .path("v3/feed/list_by_friend")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false),
        false,
        null
    ) { data ->
        jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
    }

    /**
     * Takes the account id from AccountManager at call time instead of from a parameter.
     */
    suspend fun getAccountLatestFeed(): Result<Feed>? {
        return BaseAPI.path("v1/feed/account_latest")
            .addQuery("account_id", AccountManager.accountId)
            .requestAsObjectResultSafe<Feed>()
    }

    /**
     * feed_id is sent as a query parameter, and the reply is decoded as FeedContentWrap by
     * requestAsObjectResultSafe.
     */
    suspend fun feedDetail(feedId: String): Result<FeedContentWrap>? {
        return BaseAPI.path("v1/feed/detail")
            .addQuery("feed_id", feedId)
            .requestAsObjectResultSafe<FeedContentWrap>()
    }

    /**
     * feed_id goes in the request body, as in the other write calls here, rather than in the
     * query.
     */
    suspend fun thumbUpFeed(feedId: String): Boolean {
        return BaseAPI.path("v1/feed/like/add")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取动态评论列表
     */
    suspend fun commentListUnsafe(
        feedId: String,
        parentId: String = "",
        nextPageToken: String = ""
    ): Result<FeedCommentData>? {
        // parentId and nextPageToken default to empty strings, and those empty strings are sent
        // rather than left out.
        return BaseAPI.path("v3/feed/comment/list")
            .addQuery("feed_id", feedId)
            .addQuery("parent_id", parentId)
            .addQuery("page_token", nextPageToken)
            .requestAsObjectResultSafe<FeedCommentData>()
    }

    /**
     * 获取动态评论列表
     */
    suspend fun commentList(
        feedId: String,
        parentId: String = "",
        nextPageToken: String = ""
    ): Result<FeedCommentData>? {
        // Sends the same three query fields as commentListUnsafe and decodes the reply as
        // FeedCommentData.
        return BaseAPI.path("v3/feed/comment/list")
            .addQuery("feed_id", feedId)
            .addQuery("parent_id", parentId)
            .addQuery("page_token", nextPageToken)
            .requestAsObjectResultSafe<FeedCommentData>()
    }

/**
 * 社区功能接口
 */

    /**
     * 评论Feed
     *
     * `emojiUrls` 是评论文本里 emoji 名 → URL 的映射，为 null 时不提交该字段。
     */
    suspend fun commitComment(
        feedId: String?,
        parentId: String?,
        replyAccountId: String?,
        contentType: Int,
        content: String?,
        atIds: List<String>,
        emojiUrls: Map<String, String>? = null,
        replyCommentId: String? = null
    ): Result<FeedComment>? {
        // The body is a raw JSON object rather than separate body fields, so at_ids and emoji_urls
        // keep their array and object structure.
        return BaseAPI.path("v1/feed/comment/add")
            .setRawContent(buildJsonObject {
                // put with a null String writes JSON null, so each missing id is sent as null
                // rather than left out of the object.
                put("feed_id", feedId)
                put("parent_id", parentId)
                put("reply_account_id", replyAccountId)
                put("reply_comment_id", replyCommentId)
                put("content_type", contentType)
                put("content", content)
                // at_ids is always present and is an empty array when atIds is empty.
                putJsonArray("at_ids") {
                    for (id in atIds) add(id)
                }
                // emoji_urls 放在根级，空 map 也会提交
                if (emojiUrls != null) {
                    put("emoji_urls", buildJsonObject {
                        for ((name, url) in emojiUrls) {
                            put(name, url)
                        }
                    })
                }
            }).requestAsObjectResultSafe<FeedComment>()
    }

    /**
     * 取消Feed点赞
     */
    suspend fun thumbUpFeedCancel(feedId: String?): Boolean? {
        // Counterpart of thumbUpFeed on the cancel path; a null feedId is passed to addBody as is.
        return BaseAPI.path("v1/feed/like/cancel")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe()
    }

    /**
     * Only assembles the create request from URLs that have already been uploaded; reqPublishFeed
     * calls it after its uploads, and it does no uploading itself.
     */
    suspend fun publishFeed(
        account: AccountDetail,
        content: String = "",
        location: String = "",
        attachedLink: String = "",
        pics: ArrayList<Photo> = arrayListOf(),
        video: Photo? = null,
        audioUrl: String? = null,
        audioDuration: Long = 0,
        audioPictureUrl: String? = null,
        topics: List<FeedTopic> = emptyList(),
        relatedRoom: ChatRoom? = null,
        publishSetting: Pair<Boolean, Int>? = null,
        atUserMap: Map<String, String> = emptyMap(),
        pkOptions: List<String> = emptyList(),
        sourceType: Int = 0,
        sourceId: String = "",
        publishTiming: Long?,
        teamId: String? = null
    ): Boolean? {
        // A feed counts as a forward only when sourceType is positive and sourceId is non-empty.
        // For example, sourceType 3 with an empty sourceId is not a forward, so no share object is
        // sent and the type falls back to the media rules.
        val forward =
            sourceType > 0 &&
                sourceId.isNotEmpty()
        return BaseAPI.path("v1/feed/create")
            .setRawContent(buildJsonObject {
                put("member_id", account.id)
                put("content", content)
                put("location", location)
                put("jump_to", attachedLink)
                // Written as JSON null when no room is attached.
                put("chat_room_id", relatedRoom?.id)
                // A shared group chat goes as team_id; left out when no group is shared.
                if (teamId != null) put("team_id", teamId)
                // pictures is always sent, as an empty array when pics is empty, with each entry's
                // size, type and url.
                putJsonArray("pictures") {
                    pics.forEach { pic ->
                        add(buildJsonObject {
                            put("width", pic.width)
                            put("height", pic.height)
                            put("type", pic.type)
                            put("size", pic.size)
                            put("url", pic.url)
                        })
                    }
                }
                // A video with a non-empty url takes precedence, and the audio arguments are then
                // ignored for this object.
                if (video != null && !video.url.isNullOrEmpty()) {
                    put("video", buildJsonObject {
                        put("width", video.width)
                        put("height", video.height)
                        put("type", video.type)
                        put("size", video.size)
                        put("url", video.url)
                        put("duration", video.duration)
                        put("thumbnail", video.thumbnail)
                    })
                } else if (!audioUrl.isNullOrEmpty() && audioDuration > 0) {
                    put("video", buildJsonObject {
                        put("width", 0)
                        put("height", 0)
                        put("type", 3)
                        put("size", 0)
                        put("url", audioUrl)
                        put("duration", audioDuration)
                        put("thumbnail", audioPictureUrl)
                    })
                }
                // 转发为 2，带视频或音频为 1，其余为 0
                put("type", when {
                    // The forward check comes first, so a forward that also carries a video is
                    // still sent as type 2.
                    forward -> 2
                    !video?.url.isNullOrEmpty() -> 1
                    !audioUrl.isNullOrEmpty() -> 1
                    else -> 0
                })
                // Each topic's tag is sent under the key name, next to its id.
                putJsonArray("topics") {
                    topics.forEach { topic ->
                        add(buildJsonObject {
                            put("id", topic.id)
                            put("name", topic.tag)
                        })
                    }
                }
                // first becomes disable_download and second becomes comment_access; the whole
                // object is left out when publishSetting is null.
                if (publishSetting != null) {
                    putJsonObject("publish_options") {
                        put("disable_download", publishSetting.first)
                        put("comment_access", publishSetting.second)
                    }
                }
                // at_ids 按其在 content 中出现的位置排序；一个都找不到时按 map 原顺序提交
                if (atUserMap.isNotEmpty()) {
                    // Example: content "@Amy hi Bob @Amy" with keys
                    // "Amy|__mention__|x|__mention__|2"→m1 and "Bob"→m2. Amy's second match is at
                    // 13 and Bob is at 8, so at_ids is [m2, m1]. sortedBy is stable, so entries at
                    // the same position keep map order.
                    val sortedAtIds = atUserMap.entries
                        .mapNotNull { (mapKey, memberId) ->
                            val (name, occurrence) = parseMentionMapKey(mapKey)
                            // An entry whose text is not found gives -1 and is dropped. The
                            // fallback below is used only when no entry is found at all, so partly
                            // matched maps lose their unfound ids.
                            val pos = content.indexOfNth(name, occurrence)
                            if (pos >= 0) pos to memberId else null
                        }
                        .sortedBy { it.first }
                        .map { it.second }
                        .ifEmpty { atUserMap.values.toList() }
                    putJsonArray("at_ids") {
                        sortedAtIds.forEach { add(it) }
                    }
                }
                // pk_contents is left out entirely when there are no options.
                if (pkOptions.isNotEmpty()) {
                    putJsonArray("pk_contents") {
                        pkOptions.forEach { add(it) }
                    }
                }
                // share is sent only for a forward, and uses the same two values that decided
                // forward above.
                if (forward) {
                    putJsonObject("share") {
                        put("source_type", sourceType)
                        put("source_id", sourceId)
                    }
                }
                // 定时发布：publishTiming 为毫秒时间戳，提交时换算为秒；为 null 时立即发布
                if (publishTiming != null) {
                    // Integer division drops the sub-second part; for example, 90500 ms is sent as
                    // 90.
                    put("publish_time", publishTiming / 1000)
                }
            }).requestAsSuccessResultSafe()
    }

    /**
     * Runs each step in turn: draft save, image upload, audio and cover upload, video compression
     * and upload with its cover, publishFeed, then a second draft save. Any failed step sets
     * progress to 0 and returns false at once. Otherwise progress goes 15, then 80 if there are
     * pictures, then 90 and 100.
     */
    suspend fun reqPublishFeed(
        account: AccountDetail,
        pictures: List<Photo>,
        video: Photo?,
        content: String?,
        location: String?,
        attachedLink: String?,
        topics: List<FeedTopic>,
        relatedRoom: ChatRoom?,
        options: Pair<Boolean, Int>?,
        atUserMap: Map<String, String>,
        pkOptions: List<String>,
        audioPath: String,
        audioDuration: Long,
        audioPicture: String,
        publishTime: Long?,
        progressCallback: (progress: Int) -> Unit
    ): Boolean {
        // Only photos with a local path are uploaded; photos without one are left with their
        // existing url.
        val images = arrayListOf<String>()
        pictures.forEach { photo ->
            val localPath = if (photo.localPath == null) "" else photo.localPath!!
            if (localPath.isNotEmpty()) {
                images.add(localPath)
            }
        }

        // This copy is shallow: it holds the caller's Photo objects, so the url and size updates
        // below also change the photos in pictures.
        val imgTemp = ArrayList(pictures)

        // The draft is saved before any upload with sendSuccess false, so the entered content
        // survives if a later step fails.
        cacheFeedInfo(
            content, location, attachedLink, pictures, video, topics,
            relatedRoom, options, atUserMap, pkOptions,
            false, audioPath, audioDuration, audioPicture
        )
        progressCallback(15)
        // All local paths go to the uploader in one uploadImageSync call.
        if (pictures.isNotEmpty()) {
            try {
                // The result is cast to UploaderImageResult?. A null result, a non-zero code, or
                // null or empty data counts as a failed publish.
                val uploadImgResult = WelbelioUploader.uploadImageSync(
                    "dmpub",
                    images,
                    null,
                    "feed/img",
                    true,
                    { log("PublishFeedPage::reqPublishFeed failed: cancelled") }
                ) as UploaderImageResult?
                val imgData = uploadImgResult?.data
                if (uploadImgResult == null || uploadImgResult.code != 0
                    || imgData == null || imgData.isEmpty()
                ) {
                    progressCallback(0)
                    return false // 上传错误
                }
                // One empty url anywhere in the reply fails the whole publish, even if the other
                // images uploaded.
                if (imgData.any { image -> image.url.isEmpty() }) {
                    log("PublishFeedPage::reqPublishFeed failed: url is empty, upload failed")
                    progressCallback(0)
                    return false // 上传错误
                }
                // Upload results are matched by position to the photos that have a local path. A
                // photo with no matching result keeps its previous url.
                imgData.forEachIndexed { index: Int, image: UploaderImage ->
                    val photo = imgTemp.filter { !it.localPath.isNullOrEmpty() }.getOrNull(index)
                    // The filtered list is rebuilt on each pass, but it depends only on localPath,
                    // which this loop never changes. Example: photos [remote A, local B, local C]
                    // filter to [B, C], so result 0 updates B and result 1 updates C.
                    if (photo != null) {
                        photo.url = image.url
                        photo.width = image.width
                        photo.height = image.height
                        photo.type = image.type
                    }
                }

                progressCallback(80)

            } catch (e: Exception) {
                log("PublishFeedPage::reqPublishFeed failed:upload pics failed ::$e, upload failed")
                progressCallback(0)
                return false // 上传错误
            }
        }

        var newAudioPath = audioPath
        var newAudioDuration = audioDuration
        var audioUrlData: UploaderFile? = null
        var audioThumbnailUrl = ""
        // An empty or missing audio file means no audio. The duration is forced to 0 and
        // audioUrlData stays null, so publishFeed receives an empty url and adds no audio object.
        if (audioPath.isEmpty() || !FileUtil.checkExists(audioPath)) {
            newAudioDuration = 0L
        } else {
            // 音频
            try {
                // Only the first uploaded file is used. A null result or null data leaves
                // audioUrlData null, which the check further down rejects.
                val uploaderResult = WelbelioUploader.uploadFileSync(
                    "dmpub",
                    newAudioPath,
                    null,
                    "feed/audio",
                    {}
                ) as UploaderFileResult?
                audioUrlData = uploaderResult?.data?.firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                progressCallback(0)
                return false
            }

            // The cover is uploaded only when a path is given. A reply without a url leaves
            // audioThumbnailUrl empty and does not fail the publish.
            if (audioPicture.isNotEmpty()) {
                try {
                    val uploaderResult = WelbelioUploader.uploadImageSync(
                        "dmpub",
                        audioPicture,
                        null,
                        "feed/img",
                        true,
                        { log("PublishFeedPage::reqPublishFeed failed: cancelled") }
                    ) as UploaderImageResult?

                    audioThumbnailUrl =  uploaderResult?.data?.firstOrNull()?.url?:""
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressCallback(0)
                    return false
                }
            }

            // The local audio file is deleted only after the feed is published, so a failed
            // attempt keeps it for retry.
            if (audioUrlData == null || audioUrlData.url.isEmpty()) {
                // This check runs after the cover upload, so a missing or empty audio url is found
                // only once both uploads have run.
                progressCallback(0)
                return false // 上传错误
            }
        }

        // publishFeed receives this object rather than video, so only the branch below fills in
        // the video fields it sends.
        var newVideoThumbnail = Photo()
        val newVideoPath = video?.localPath ?: ""
        // Only a video whose local file exists is compressed and uploaded.
        if (newVideoPath.isNotEmpty() && FileUtil.checkExists(newVideoPath)) {
            // A null compression result ends the publish before anything is uploaded.
            val compressedVideo = compressVideo(newVideoPath)
            if (compressedVideo == null) {
                progressCallback(0)
                return false
            }
            val videoFile =
                try {
                    (WelbelioUploader.uploadFileSync(
                        "dmpub",
                        compressedVideo.path,
                        null,
                        "feed/video",
                        {}
                    ) as UploaderFileResult?)?.data?.first()
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressCallback(0)
                    return false // 上传错误
                }
            if (videoFile == null || videoFile.url.isEmpty()) {
                progressCallback(0)
                return false
            }
            newVideoThumbnail.url = videoFile.url
            newVideoThumbnail.width = compressedVideo.width
            newVideoThumbnail.height = compressedVideo.height
            newVideoThumbnail.type = 2
            // The duration comes from the caller's video, with 0 when it is null.
            newVideoThumbnail.duration = video?.duration.orZero()
            // The compressed copy is deleted once its upload succeeds; the caller's original file
            // is not touched.
            FileUtil.deleteFile(compressedVideo.path)

            val thumbPath = compressedVideo.thumbnailPath
            if (!thumbPath.isNullOrEmpty()) {
                try {
                    // The first() call and !! throw when the reply has no image, which the catch
                    // turns into a failed publish.
                    val imgData = (WelbelioUploader.uploadImageSync(
                        "dmpub",
                        thumbPath,
                        null,
                        "feed/video",
                        false,
                        {}
                    ) as UploaderImageResult?)?.data?.first()!!
                    newVideoThumbnail.thumbnail = imgData.image// 这里是image 字段
                    log("thumbnail url=${imgData.image}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressCallback(0)
                    return false
                }
                // The local cover file is deleted only after its upload succeeds.
                FileUtil.deleteFile(thumbPath)
            }
        }

        progressCallback(90)

        // imgTemp now carries the uploaded urls. sourceType, sourceId and teamId are not passed,
        // so this path never sends a forward. A null reply from publishFeed counts as false.
        val result = publishFeed(
            account,
            content ?: "",
            location ?: "",
            attachedLink ?: "",
            imgTemp,
            newVideoThumbnail,
            audioUrlData?.url ?: "",
            newAudioDuration,
            audioThumbnailUrl,
            topics,
            relatedRoom,
            options,
            atUserMap,
            pkOptions,
            publishTiming = publishTime
        ) == true
        // The local audio file is deleted only when the publish succeeded and an audio url was
        // uploaded.
        if (result && !audioUrlData?.url.isNullOrEmpty()) {
            FileUtil.deleteFile(newAudioPath)
        }
        // The second draft save records the outcome together with the updated photos, but still
        // uses the original video and local audio path.
        cacheFeedInfo(
            content, location, attachedLink, imgTemp, video, topics,
            relatedRoom, options, atUserMap, pkOptions,
            result, audioPath, audioDuration, audioPicture
        )

        // Progress is set to 100 whether or not publishFeed succeeded; the return value carries
        // the outcome.
        progressCallback(100)

        return result
    }

    /**
     * Serializes the draft as PublishedFeed JSON and writes it under the key drafts_feed.
     * pkQuestion defaults to empty, and reqPublishFeed never passes it.
     */
    fun cacheFeedInfo(
        content: String?,
        location: String?,
        attachedLink: String?,
        photos: List<Photo>,
        video: Photo?,
        topics: List<FeedTopic>,
        relatedRoom: ChatRoom?,
        options: Pair<Boolean, Int>?,
        atUserMap: Map<String, String>,
        pkOptions: List<String>,
        sendSuccess: Boolean,
        audioPath: String,
        audioDuration: Long,
        audioPicture: String,
        pkQuestion: String = ""
    ) {
        // create can return null, which is handled below in the same way as an encoding failure.
        val feed = PublishedFeed.create(
            content,
            location,
            attachedLink,
            photos,
            video,
            topics,
            relatedRoom,
            atUserMap,
            options,
            sendSuccess,
            pkOptions,
            pkQuestion,
            audioPath,
            audioDuration,
            audioPicture
        )
        // An encoding exception is printed and treated as no draft, so nothing is written.
        val feedInfoStr: String? = try {
            if (feed != null) jsonUtil.encodeToString(PublishedFeed.serializer(), feed) else null
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        if (feedInfoStr.isNullOrEmpty()) {
            log("PublishFeedPage::save feedInfo failed ::feedInfoStr is null")
            return
        }
        log("PublishFeedPage::save feedInfo success: $feedInfoStr")
        writeString("drafts_feed", feedInfoStr)
    }

    /**
     * 删除评论
     */
    suspend fun commentDelete(feedId: String?, commentId: String?, comentParentId: String? = ""): Boolean {
        // The body is built with buildJsonObject, then passed through encodeToJsonElement and read
        // back with jsonObject; parent_id defaults to an empty string.
        return BaseAPI.path("v1/feed/comment/delete").setRawContent(
            jsonUtil.encodeToJsonElement(buildJsonObject {
                put("feed_id", feedId)
                put("comment_id", commentId)
                put("parent_id", comentParentId)
            }).jsonObject
        ).requestAsSuccessResultSafe()
    }

    /**
     * 评论置顶/取消置顶
     */
    suspend fun commentMarkTop(commentId: String?, markTop: Boolean = true): Boolean {
        return BaseAPI.path("v1/feed/comment_status/update").setRawContent(
            buildJsonObject {
                put("comment_id", commentId)
                // markTop true sends status 2 and false sends status 1.
                put("status", if (markTop) 2 else 1)
            }
        ).requestAsSuccessResultSafe()
    }

    /**
     * 删除动态
     */
    suspend fun feedDelete(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/delete").addBody("feed_id", feedId).requestAsSuccessResultSafe()
    }

    /**
     * 举报
     */
    suspend fun reportFeed(
        targetAccountId: String?,
        questionId: String?,
        feedId: String?,
        commentId: String?,
        reason: String?,
        reasonExplain: String?,
        images: ArrayList<String> = ArrayList(),
        accountCommentId: String? = "",
        letterId: String? = ""
    ): Boolean {
        // The first match wins, checked in this order: letter, question with comment, question,
        // account comment, comment, then the default 1. Example: an empty letterId with questionId
        // "q1" and commentId "c1" gives 5. Each !! that is evaluated throws NullPointerException
        // on null, so letterId must be non-null, and so must each later field the chain reaches.
        val type = when {
            letterId!!.isNotEmpty() -> 6
            questionId!!.isNotEmpty() && commentId!!.isNotEmpty() -> 5 //问题详情+评论
            questionId.isNotEmpty() -> 4 //问题详情
            accountCommentId!!.isNotEmpty() -> 3 //个人墙评论
            commentId!!.isNotEmpty() -> 2 //动态详情+评论
            else -> 1 //动态详情
        }
        // Every id is sent, including empty ones, whatever the chosen type.
        return BaseAPI.path("v1/fengkong/report_feed/create").setRawContent(
            buildJsonObject {
                put("source_account_id", targetAccountId)
                put("report_type", type)
                put("question_id", questionId)
                put("letter_id", letterId)
                put("feed_id", feedId)
                put("comment_id", commentId)
                put("reason", reason)
                put("reason_explain", reasonExplain)
                put("account_comment_id", accountCommentId)
                putJsonArray("reason_images") {
                    images.forEach {
                        add(it)
                    }
                }
            }
        ).requestAsSuccessResultSafe()
    }

    /**
     * 运营管理动态(删除)
     */
    suspend fun adminDeleteFeed(feedId: String?, targetAccountId: String?, reason: String?): Boolean {
        // Sends a fixed report_type of 1 and an empty reason_explain.
        return BaseAPI.path("v1/feed/delete_by_admin")
            .addBody("source_account_id", targetAccountId)
            .addBody("feed_id", feedId)
            .addBody("report_type", 1)
            .addBody("reason", reason)
            .addBody("reason_explain", "")
            .requestAsSuccessResultSafe()
    }

    /**
     * 运营封禁指定用户
     */
    suspend fun banByAdmin(targetAccountId: String?, banTime: Long, reason: String?): Boolean {
        // banTime is sent unchanged. Like the other admin calls, this passes true to
        // requestAsSuccessResultSafe, whereas the feed and comment like calls use its default.
        return BaseAPI.path("v1/feed/community_ban_by_admin")
            .addBody("account_id", targetAccountId)
            .addBody("ban_time", banTime)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营封禁指定用户名
     */
    suspend fun banCustomNickname(targetAccountId: String?, banTime: Long, reason: String?): Boolean {
        // Same body fields as banByAdmin, sent to the nickname ban path.
        return BaseAPI.path("v1/account/ban_custom_nickname_by_admin")
            .addBody("account_id", targetAccountId)
            .addBody("ban_time", banTime)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营置顶动态
     */
    suspend fun topFeedByAdmin(feedId: String?): Boolean {
        // Each admin feed action from here to unRecommendFeedByAdmin sends only feed_id to its own
        // path.
        return BaseAPI.path("v1/feed/top_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营取消置顶动态
     */
    suspend fun deleteTopFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/delete_top_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营推荐动态
     */
    suspend fun recommendFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/recommend_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营取消推荐动态
     */
    suspend fun unRecommendFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/cancel_recommend_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营删除评论
     */
    suspend fun deleteCommentByAdmin(feedId: String?, commentId: String?, reason: String?): Boolean {
        // Unlike commentDelete, this sends its fields as separate body fields rather than a raw
        // JSON body, and includes a reason.
        return BaseAPI.path("v1/feed/comment/delete_by_admin")
            .addBody("feed_id", feedId)
            .addBody("comment_id", commentId)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营恢复用户名
     */
    suspend fun revertNicknameByAdmin(accountId: String?): Boolean {
        return BaseAPI.path("v1/account/revert_nickname_by_admin")
            .addBody("account_id", accountId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 申诉
     */
    suspend fun appealAccount(
        phone: String?, pictures: ArrayList<String> = ArrayList(),
        banType: Int,
        content: String?, toastError: Boolean = true
    ): Boolean {
        // images is always present, as an empty array when no pictures are given.
        val request = BaseAPI.path("v1/fengkong/account_appeal/create").setRawContent(
            buildJsonObject {
                put("phone", phone)
                putJsonArray("images") {
                    pictures.forEach {
                        add(it)
                    }
                }
                put("ban_type", banType)
                put("reason", content)
            }
        )
        // With toastError false, requestAsSuccessResult is called and its result is discarded: the
        // method returns true whenever that call returns without throwing.
        return if (toastError) {
            request.requestAsSuccessResultSafe(true, true)
        } else {
            request.requestAsSuccessResult(true)
            true
        }
    }

    /**
     * 动态话题列表
     */
    suspend fun feedSubjectList(): Result<ListPage<FeedTopic>> {
        // Has no catch, so exceptions reach the caller.
        return BaseAPI
            .path("v1/feed/topic/top10")
            .requestAsListPageResult<FeedTopic>()
    }

    /**
     * 关注圈子
     */
    suspend fun followTopic(topicId: String, entrySource: String = ""): Boolean {
        // entrySource defaults to an empty string, which is still sent.
        return BaseAPI.path("v1/feed/topic/follow")
            .addBody("topic_id", topicId)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 取消关注圈子
     */
    suspend fun unfollowTopic(topicId: String, entrySource: String = ""): Boolean {
        return BaseAPI.path("v1/feed/topic/unfollow")
            .addBody("topic_id", topicId)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 获取圈子
     */
    suspend fun getTopic(topicId: String?): Result<FeedTopic>? {
        // Failures are logged but not toasted; null is returned unless the failure is a
        // cancellation.
        try {
            val result = BaseAPI.path("v1/feed/topic/get")
                .addQuery("topic_id", topicId)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement<FeedTopic>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
        }
        return null
    }

    /**
     * 获取圈子列表
     */
    suspend fun feedTopicListByCategory(category: Int, pageSize: Int, pageToken: String): Result<ListPage<FeedTopic>>? {
        // Non-cancellation failures are logged and toasted, and null is returned.
        try {
            val result = BaseAPI.path("v1/config/topic/list_by_category")
                .addQuery("category", category)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement<ListPage<FeedTopic>>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
        }
        return null
    }

    /**
     * 圈子已读
     */
    suspend fun markTopicRead(topicId: String): Boolean {
        // The only call here that passes (true, false) to requestAsSuccessResultSafe.
        return BaseAPI.path("v1/feed/topic/read")
            .addBody("topic_id", topicId)
            .requestAsSuccessResultSafe(true, false)
    }

    /**
     * 获取圈子列表
     */
    suspend fun listTopicsSortByHot(pageSize: Int, pageToken: String): Result<ListPage<FeedTopic>>? {
        // Same catch handling as feedTopicListByCategory, sent to the hot-sorted listing.
        try {
            val result = BaseAPI.path("v1/config/list_topics_sort_by_hot")
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement<ListPage<FeedTopic>>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
        }
        return null
    }

    /**
     * 获取圈子列表
     */
    suspend fun feedCircleList(pageSize: Int?, pageToken: String?): Result<ListPage<FeedCircle>>? {
        try {
            val result = BaseAPI
                .path("v1/config/topic/circle/list")
                .apply {
                    // Paging fields are added only when pageSize is non-null; with a null pageSize
                    // the token is dropped too, even if one is given.
                    if (pageSize != null) {
                        addQuery("page_size", pageSize)
                        addQuery("page_token", pageToken)
                    }
                }
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { jsonUtil.decodeFromJsonElement<ListPage<FeedCircle>>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
        }
        return null
    }

    // Errors are only logged here, never shown to the user.
    suspend fun followedTopicList(): Result<ListPage<FeedTopic>>? {
        return try {
            // The serializer for ListPage of FeedTopic is built explicitly rather than through the
            // reified decode used above.
            HttpManager.parseResult(BaseAPI.path("v1/feed/topic/followed").requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(ListPage.serializer(FeedTopic.serializer()), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            null
        }
    }

    /**
     * Failures are logged and toasted and give null; cancellation is rethrown.
     */
    suspend fun followedTopicFeedList(pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            HttpManager.parseResult(BaseAPI.path("v3/feed/list_by_followed_topics").addQuery("page_size", pageSize).addQuery("page_token", pageToken).requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * Same request and catch shape as followedTopicFeedList, sent to the topic plaza listing.
     */
    suspend fun topicFeedPlazaList(pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            HttpManager.parseResult(BaseAPI.path("v3/feed/list_with_topics").addQuery("page_size", pageSize).addQuery("page_token", pageToken).requestAsString(false), false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * Pages feeds for one category and handles failures as the two listings above do.
     */
    suspend fun circleFeedList(category: Int, pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            val json = BaseAPI.path("v3/feed/list_by_category")
                .addQuery("category", category)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            HttpManager.parseResult(json, false, null) { data ->
                jsonUtil.decodeFromJsonElement(FeedListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * Follows the same body shape as followTopic, with category in place of topic_id.
     */
    suspend fun followCircle(category: Int, entrySource: String = ""): Boolean {
        return BaseAPI.path("v1/feed/circle/follow")
            .addBody("category", category)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * The unfollow counterpart of followCircle, with the same fields.
     */
    suspend fun unfollowCircle(category: Int, entrySource: String = ""): Boolean =
        BaseAPI.path("v1/feed/circle/unfollow")
            .addBody("category", category)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)

    /**
     * Failures are always logged; the toast appears only when toastError is true.
     */
    suspend fun listCircleMembers(category: Int, pageSize: Int, pageToken: String, keyword: String, toastError: Boolean): Result<ListPage<CircleMember>>? {
        val builder = BaseAPI.path("v1/feed/circle/members")
            .addQuery("category", category)
            .let {
                // keyword is added only when it is non-empty, so an empty search sends no keyword
                // field.
                if (keyword.isNotEmpty()) it.addQuery("keyword", keyword) else it
            }
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
        return try {
            val r = builder.requestAsString(false)
            // Decodes with the shared listCircleMembersParser lambda instead of an inline one.
            HttpManager.parseResult(r, false, null, listCircleMembersParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            if (toastError) e.toast()
            null
        }
    }

    /**
     * Shows the toast by default, because toastError defaults to true; the page token defaults to
     * empty.
     */
    suspend fun listTopicFollowers(topicId: String, pageSize: Int, pageToken: String = "", toastError: Boolean = true): Result<ListPage<CircleMember>>? {
        val builder = BaseAPI.path("v1/feed/topic/followers")
            .addQuery("topic_id", topicId)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
        return try {
            val r = builder.requestAsString(false)
            HttpManager.parseResult(r, false, null, listTopicFollowersParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            if (toastError) e.toast()
            null
        }
    }

    /**
     * Has no catch, so exceptions propagate; keyword is sent even when it is empty.
     */
    suspend fun feedSearchTopicList(
        pageSize: Int, pageToken: String, keyword: String
    ): Result<ListPage<FeedTopic>> {
        val r = BaseAPI.path("v1/config/topic/list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("keyword", keyword)
            .requestAsString(false)
        return HttpManager.parseResult(r, false, null, feedSearchTopicListParser)
    }

    /**
     * Requests one page of size 100 with an empty token and does no further paging here.
     */
    suspend fun feedSubjectGuildList(): Result<ListPage<FeedTopicGuide>>? {
        val builder = BaseAPI.path("v1/feed/topic/list_sort_by_frame")
            .addQuery("page_size", 100)
            .addQuery("page_token", "")
        return try {
            val r = builder.requestAsString(false)
            HttpManager.parseResult(r, false, null, feedSubjectGuildListParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    /**
     * The tag text is sent as content, and this call passes true to requestAsString, unlike the
     * read calls, which pass false.
     */
    suspend fun createFeedTopic(tag: String): Result<FeedTopic>? {
        val builder = BaseAPI.path("v1/feed/topic/create")
            .addBody("content", tag)
        return try {
            val r = builder.requestAsString(true)
            HttpManager.parseResult(r, false, null, createFeedTopicParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // Parsers that turn the response data into the requested type.
    private val listCircleMembersParser: (JsonElement) -> ListPage<CircleMember> = { json ->
        jsonUtil.decodeFromJsonElement(ListPage.serializer(CircleMember.serializer()), json)
    }

    /**
     * Decodes in the same way as listCircleMembersParser.
     */
    private val listTopicFollowersParser: (JsonElement) -> ListPage<CircleMember> = { json ->
        jsonUtil.decodeFromJsonElement(ListPage.serializer(CircleMember.serializer()), json)
    }

    private val feedSearchTopicListParser: (JsonElement) -> ListPage<FeedTopic> = { json ->
        jsonUtil.decodeFromJsonElement(ListPage.serializer(FeedTopic.serializer()), json)
    }

    /**
     * Decodes a page of FeedTopicGuide for feedSubjectGuildList.
     */
    private val feedSubjectGuildListParser: (JsonElement) -> ListPage<FeedTopicGuide> = { json ->
        jsonUtil.decodeFromJsonElement(ListPage.serializer(FeedTopicGuide.serializer()), json)
    }

    /**
     * Decodes a single FeedTopic from createFeedTopic's reply.
     */
    private val createFeedTopicParser: (JsonElement) -> FeedTopic = { json ->
        jsonUtil.decodeFromJsonElement(FeedTopic.serializer(), json)
    }

    /**
     * comment_id is sent in the body, and the default flags are used, as for the feed like calls.
     */
    suspend fun likeComment(commentId: String): Boolean {
        return BaseAPI.path("v1/feed/comment/like/add").addBody("comment_id", commentId)
            .requestAsSuccessResultSafe()
    }

    suspend fun unlikeComment(commentId: String): Boolean {
        return BaseAPI.path("v1/feed/comment/like/cancel").addBody("comment_id", commentId)
            .requestAsSuccessResultSafe()
    }

    /** 解析 "文本|__mention__|…|__mention__|序号" 形式的键，返回文本与序号（至少为 1）；其他键返回 (key, 1)。 */
    private fun parseMentionMapKey(key: String): Pair<String, Int> {
        val parts = key.split("|__mention__|")
        // Examples: "a|__mention__|b|__mention__|3" gives ("a", 3), and a suffix of "0" or "x"
        // gives ("a", 1). A key with only one separator splits into two parts, so the whole key
        // becomes the text, with occurrence 1.
        return if (parts.size == 3) {
            parts[0] to parts[2].toIntOrNull()?.coerceAtLeast(1).let { it ?: 1 }
        } else {
            key to 1
        }
    }

    /** 返回 subText 的第 occurrence（1-based）次出现的起始索引；不存在返回 -1 */
    private fun String.indexOfNth(subText: String, occurrence: Int): Int {
        // An empty pattern would match at every index, so it is rejected up front.
        if (subText.isEmpty()) return -1
        var startIndex = 0
        var count = 0
        // Matches do not overlap: each search resumes after the previous match. Example: "abab"
        // with "ab" and occurrence 2 finds 0, then 2, and returns 2. "aaa" with "aa" and
        // occurrence 2 returns -1, and an occurrence of 0 or less never matches, so it also
        // returns -1.
        while (startIndex <= length) {
            val foundIndex = indexOf(subText, startIndex, ignoreCase = false)
            if (foundIndex == -1) return -1
            count++
            if (count == occurrence) return foundIndex
            startIndex = foundIndex + subText.length
        }
        return -1
    }

    suspend fun wanderStatus(): Result<WanderStatusData>? {
        return try {
            val resultString = BaseAPI.path("v1/feed/wander/status").requestAsString(false)
            // Decodes with the default Json instance, not jsonUtil. The default instance rejects
            // unknown keys, so an extra field in the reply throws, is toasted, and gives null.
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromJsonElement<WanderStatusData>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    /**
     * Has no catch, so exceptions, including decode errors from the default Json instance, reach
     * the caller.
     */
    suspend fun wanderActivate(packageType: Int): Result<WanderActivateData> {
        val resultString = BaseAPI.path("v1/feed/wander/activate")
            .addBody("package_type", packageType)
            .requestAsString(true)
        return HttpManager.parseResult(resultString, false, null) { Json.decodeFromJsonElement<WanderActivateData>(it) }
    }

    /**
     * The city text is sent as wander_city in the body.
     */
    suspend fun wanderSetCity(city: String): Boolean {
        return BaseAPI.path("v1/feed/wander/set_city").addBody("wander_city", city)
            .requestAsSuccessResultSafe(true)
    }

    suspend fun operatePosGet(no: Int): Result<OperatePosResponse>? {
        return try {
            // The position number no is sent as a query parameter; failures are logged and
            // toasted.
            val resultString = BaseAPI.path("v1/config/operation_pos/get").addQuery("no", no).requestAsString(false)
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromJsonElement<OperatePosResponse>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun operatePosLike(posId: String): Boolean {
        return BaseAPI.path("v1/config/operation_pos/like").addBody("pos_id", posId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * type and value are sent unchanged alongside pos_id.
     */
    suspend fun operatePosFeedback(posId: String, type: Int, value: Int): Boolean {
        return BaseAPI.path("v1/config/operation_pos/feedback")
            .addBody("pos_id", posId)
            .addBody("type", type)
            .addBody("value", value)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * Has no catch, so the caller must handle network and decode exceptions.
     */
    suspend fun polishFeedText(text: String): Result<FeedPolishTextReply> {
        val resultString = BaseAPI.path("v1/feed/polish_text")
            .addBody("text", text)
            .requestAsString(true)
        return HttpManager.parseResult(resultString, false, null) { Json.decodeFromJsonElement<FeedPolishTextReply>(it) }
    }

    /**
     * Follows the same catch pattern as wanderStatus and also decodes with the default Json
     * instance.
     */
    suspend fun newcomerFeedStatus(): Result<NewcomerFeedStatusReply>? {
        return try {
            val resultString = BaseAPI.path("v1/feed/newcomer_status").requestAsString(false)
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromJsonElement<NewcomerFeedStatusReply>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun publishNewcomerFeed(themeIndex: Int, tagIds: List<String>): Boolean {
        return BaseAPI.path("v1/feed/create_newcomer")
            .setRawContent(buildJsonObject {
                put("theme_index", themeIndex)
                // tag_ids is always present, as an empty array when no tags are given.
                putJsonArray("tag_ids") {
                    tagIds.forEach { add(it) }
                }
            })
            .requestAsSuccessResultSafe(true)
    }

}
