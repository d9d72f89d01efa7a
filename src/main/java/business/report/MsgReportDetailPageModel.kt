/*
 * Backs a report screen: the caller fills in the target id fields and sets the selected chat
 * messages and local picture paths, and the UI binds to the Compose state fields.
 * validReportEnable recomputes whether submitting is allowed. submitReport runs on the IO
 * dispatcher and works in three steps. If a conversation is set, it first serializes the chosen
 * messages to JSON. It then uploads the pictures and sends the report to one endpoint, chosen by
 * which ids are non-empty. Finally it calls back on the Main dispatcher and clears isLoading and
 * isRequesting on each path that finishes the request.
 */
package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.report_choose_chat_record
import and.composeapp.generated.resources.report_upload_image_failure
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import business.model.api.CommunityApi
import business.model.api.UserApi
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.AudioContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.TextContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.jsonUtil
import library.extension.requestAsSuccessResultSafe
import library.extension.toArrayList
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.models.UploaderImage
import platform.util.log
import platform.util.toast

class MsgReportDetailPageModel : ViewModel() {
    companion object {
        const val MAX_INPUT_TEXT_SIZE = 100
    }

    var mChatRecordMinCreateTime = 0L
    var inputText by mutableStateOf("")
    var keyboardShowOut by mutableStateOf(false)
    var mConversationId = ""
    var mTargetId = ""
    var mReason = ""
    var mReasonDetail = ""
    var mQuestionId = ""
    var mAnswerId = ""
    var mLetterId = ""
    var mFeedId = ""
    var mCommentId = ""
    var mMusicId = ""
    var mWorkStoryId = ""
    var mWorkStoryCommentId = ""
    var mTeamId = ""
    var mRoomId = ""
    var mFamilyId = ""
    /**
     * Set only by validReportEnable, so it goes stale unless that method is called after
     * checkedMsgCount or realPictures changes.
     */
    var hasCheckedIn by mutableStateOf(false)
    /**
     * Read only when mConversationId is non-empty. checkedMsgCount is tracked separately, and this
     * class never derives it from this list.
     */
    var msgs: ArrayList<Message> = ArrayList()
    /**
     * Local picture paths to upload. realPicsSize is separate state that this class never updates
     * from this list.
     */
    var realPictures: MutableList<String> = ArrayList()
    var realPicsSize by mutableStateOf(0)
    /**
     * isRequesting blocks re-entry into submitReport, and isLoading drives the UI. Every path that
     * finishes a request resets both together.
     */
    var isRequesting by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var checkedMsgCount by mutableStateOf(0)

    /**
     * A picture is required in both modes. With a conversation, at least one checked message is
     * also required. For example, conversation set, 2 checked messages and no picture gives false.
     */
    fun validReportEnable() {
        hasCheckedIn = if (mConversationId.isNotEmpty()) {
            checkedMsgCount > 0 && realPictures.isNotEmpty()
        } else {
            realPictures.isNotEmpty()
        }
    }

    /**
     * If a submit is already in flight, this returns without invoking onSuccess. Otherwise
     * onSuccess gets true only when the chosen endpoint reports success.
     */
    fun submitReport(onSuccess: (Boolean) -> Unit) {
        if (isRequesting) {
            return
        }
        isRequesting = true
        isLoading = true
        // Network and upload work runs on IO. Each state write and callback goes back to Main
        // first.
        viewModelScope.launch(Dispatchers.IO) {
            var content = ""
            val contents = ArrayList<ReportMsgContent>()
            if (mConversationId.isNotEmpty()) {
                // Any content type other than text, image or audio adds nothing, since the when
                // has no else. A missing or mismatched content object still adds an entry with an
                // empty value.
                msgs.forEach { message ->
                    // 1: text, 2: image, 3: audio
                    when (message.contentType) {
                        MessageType.TEXT -> {
                            val cc = message.content as? TextContent
                            contents.add(ReportMsgContent("text", cc?.content ?: ""))
                        }

                        MessageType.IMAGE -> {
                            val cc = message.content as? ImageContent
                            contents.add(ReportMsgContent("image", cc?.image ?: ""))
                        }

                        MessageType.AUDIO -> {
                            val cc = message.content as? AudioContent
                            contents.add(ReportMsgContent("audio", cc?.url ?: ""))
                        }

                    }
                }
                // If the conversion yields null or encoding throws, content ends up empty, and the
                // submit is then aborted below.
                content = contents.toArrayList()?.let {
                    try {
                        jsonUtil.encodeToString(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                } ?: ""
                // Aborts before any upload, resetting the flags on Main and asking the user to
                // choose chat records.
                if (content.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(false)
                        isLoading = false
                        isRequesting = false
                        toast(Res.string.report_choose_chat_record)
                    }
                    return@launch
                }
            }
            val images = ArrayList<String>()
            // Only uploaded URLs are sent to the server, so local paths never reach a report
            // request. The trailing lambda only logs a cancellation.
            if (realPictures.isNotEmpty()) {
                try {
                    val uploadResult = WelbelioUploader.uploadImageSync(
                        "dmpub",
                        realPictures,
                        null,
                        "report/img",
                        true
                    ) {
                        log("MsgReportDetailPage::submitReport failed: cancelled")
                    }
                    val data = uploadResult?.data
                    // An upload counts as successful only with a non-null result, code 0 and a
                    // non-empty data list. Anything else aborts the whole report.
                    if (uploadResult == null || uploadResult.code != 0 || data.isNullOrEmpty()) {
                        // Unlike the other exits, this failure reset is launched as a separate
                        // Main coroutine, so it runs after this IO coroutine has returned.
                        viewModelScope.launch(Dispatchers.Main) {
                            toast(Res.string.report_upload_image_failure)
                            onSuccess.invoke(false)
                            isLoading = false
                            isRequesting = false
                        }
                        return@launch
                    } else {
                        images.clear()
                        // Images keep the order of the upload result's data list.
                        data.forEach { picture: UploaderImage ->
                            images.add(picture.url)
                        }
                    }
                } catch (e: Exception) {
                    // An upload exception is treated the same as a failed result.
                    viewModelScope.launch(Dispatchers.Main) {
                        toast(Res.string.report_upload_image_failure)
                        onSuccess.invoke(false)
                        isLoading = false
                        isRequesting = false
                    }
                    return@launch
                }
            }

            // Joined with no separator, so "Spam" and "ads" become "Spamads". The work story
            // branches instead send mReason and mReasonDetail as separate fields.
            val reason = mReason + mReasonDetail
            // The first matching branch wins, so order matters. A work story id takes precedence
            // over a conversation, so message content built above is then not sent.
            var isSuccess: Boolean?
            if (mWorkStoryId.isNotEmpty() && mWorkStoryCommentId.isEmpty()) {
                // A work story without a comment id uses sourceType 1.
                isSuccess = UserApi.reportWorkStory(
                    targetAccountId = mTargetId,
                    sourceType = 1,
                    workStoryId = mWorkStoryId,
                    workStoryCommentId = "",
                    reason = mReason,
                    content = mReasonDetail,
                    reasonExplain = inputText,
                    images = images
                )
            } else if (mWorkStoryId.isNotEmpty() && mWorkStoryCommentId.isNotEmpty()) {
                // A work story with a comment id uses sourceType 2 and forwards that comment id.
                isSuccess = UserApi.reportWorkStory(
                    targetAccountId = mTargetId,
                    sourceType = 2,
                    workStoryId = mWorkStoryId,
                    workStoryCommentId = mWorkStoryCommentId,
                    reason = mReason,
                    content = mReasonDetail,
                    reasonExplain = inputText,
                    images = images
                )
            } else if (mConversationId.isNotEmpty()) {
                // In chat mode, a team id sends the serialized messages to the group chat
                // endpoint. Without one, the chat is reported as an account with sourceType 2.
                if (mTeamId.isNotEmpty()) {
                    isSuccess = BaseAPI.path("v1/fengkong/report_chat/create")
                        .setRawContent(
                            buildJsonObject {
                                put("source_id", mTeamId)
                                put("content", content)
                                put("reason", reason)
                                putJsonArray("reason_images") {
                                    images.forEach {
                                        add(it)
                                    }
                                }
                                put("reason_explain", inputText)
                            })
                        .requestAsSuccessResultSafe()
                } else isSuccess = UserApi.reportAccount(
                    sourceAccountId = mTargetId,
                    sourceType = 2,
                    reasonExplain = inputText,
                    reason = reason,
                    reasonImages = images,
                    content = content
                )
            } else if (mMusicId.isNotEmpty()) {
                // Music reports send no target account id.
                isSuccess = UserApi.reportMusic(
                    musicId = mMusicId,
                    reason = reason,
                    reasonExplain = inputText,
                    images = images
                )
            } else if (mFeedId.isNotEmpty()) {
                // A feed report can carry a comment id to target a comment under the feed.
                isSuccess = CommunityApi.reportFeed(
                    targetAccountId = mTargetId,
                    questionId = "",
                    feedId = mFeedId,
                    commentId = mCommentId,
                    reason = reason,
                    reasonExplain = inputText,
                    images = images
                )
            } else if (mLetterId.isNotEmpty()) {
                // A letter report clears the question, feed and comment ids and passes only the
                // letter id.
                isSuccess = CommunityApi.reportFeed(
                    targetAccountId = mTargetId,
                    questionId = "",
                    feedId = "",
                    commentId = "",
                    reason = reason,
                    reasonExplain = inputText,
                    images = images,
                    letterId = mLetterId
                )
            } else if (mQuestionId.isNotEmpty()) {
                // For questions, mAnswerId goes in the commentId slot and mCommentId goes in the
                // letterId slot.
                isSuccess = CommunityApi.reportFeed(
                    targetAccountId = mTargetId,
                    questionId = mQuestionId,
                    feedId = "",
                    commentId = mAnswerId,
                    reason = reason,
                    reasonExplain = inputText,
                    images = images,
                    letterId = mCommentId
                )
            } else if (mTargetId.isNotEmpty() && mCommentId.isNotEmpty()) {
                // A target plus a comment id, with no feed, letter or question, sends the comment
                // id as letterId.
                isSuccess = CommunityApi.reportFeed(
                    targetAccountId = mTargetId,
                    questionId = "",
                    feedId = "",
                    commentId = "",
                    reason = reason,
                    reasonExplain = inputText,
                    images = images,
                    letterId = mCommentId
                )
            } else if (mRoomId.isNotEmpty() && mTargetId.isEmpty()) {
                // A room is reported only when no target id is set. With a target id, this case
                // falls through to the family or account branches.
                isSuccess = BaseAPI.path("v1/fengkong/report_chat_room/create")
                    .setRawContent(
                        buildJsonObject {
                            put("room_id", mRoomId)
                            put("reason", reason)
                            putJsonArray("reason_images") {
                                images.forEach {
                                    add(it)
                                }
                            }
                            put("reason_explain", inputText)
                        })
                    .requestAsSuccessResultSafe()
            } else if (mFamilyId.isNotEmpty()) {
                // A family report uses sourceType 5 and sends the family id both as content and as
                // familyId.
                isSuccess = UserApi.reportAccount(
                    sourceAccountId = mTargetId,
                    sourceType = 5,
                    reasonExplain = inputText,
                    reason = reason,
                    reasonImages = images,
                    content = mFamilyId,
                    familyId = mFamilyId
                )
            } else if (mTargetId.isNotEmpty()) {
                // A plain account report uses sourceType 3, and content falls back to the joined
                // reason when inputText is empty.
                isSuccess = UserApi.reportAccount(
                    sourceAccountId = mTargetId,
                    sourceType = 3,
                    reasonExplain = inputText,
                    reason = reason,
                    reasonImages = images,
                    content = if (inputText.isEmpty()) reason else inputText
                )
            } else {
                // With no id set, nothing is sent and the callback receives false.
                isSuccess = false
            }

            withContext(Dispatchers.Main) {
                // A null isSuccess counts as failure.
                onSuccess(isSuccess == true)
                isLoading = false
                isRequesting = false
            }
        }
    }
}
