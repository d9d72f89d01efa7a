/*
 * Prepares outgoing chat packets before they go out: it checks private-chat permission, parses the
 * message content, uploads any local media and runs content audits. process first calls preflight,
 * then has config.messageContentParser build a content object from the request's contentType and
 * content; only SendMessageRequestProto and SendRoomMessageRequestProto bodies are handled. Image,
 * video, audio and graffiti content that has a local path but no remote address is uploaded
 * through WelbelioUploader. The new content and time are then written to messageDB or
 * roomMessageDB under signature, emitted on the matching dispatcher, and serialized back into
 * body.content. Text is screened locally and remotely, and any rejection leaves process as an
 * exception.
 */
package business.im

import business.model.api.BaseAPI
import imlib.IMConfig
import imlib.core.database.message.entity.MessageColumns
import imlib.core.processor.IPacketSendProcessor
import imlib.model.bean.MessageColumnValues
import imlib.model.content.message.AudioContent
import imlib.model.content.message.GraffitiContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import imlib.model.enumerate.MessageDirection
import imlib.model.packet.Packet
import imlib.model.proto.request.SendMessageRequestProto
import imlib.model.proto.request.SendRoomMessageRequestProto
import library.extension.replaceLast
import library.extension.requestAsSuccessResult
import library.request.RequestBuilder
import library.thirdparty.uploader.WelbelioUploader
import library.util.IllegalCheckResult
import library.util.IllegalTextChecker
import platform.util.FileUtil
import platform.util.compressVideo
import platform.util.convertToMP3Sync
import platform.util.currentTimeMillis
import platform.util.log

/**
 * privateChatSendGate defaults to BackendPrivateChatSendGate and is only consulted by preflight,
 * so another gate can be passed in to change how private sends are allowed.
 */
class PacketSendProcessor(
    private val privateChatSendGate: PrivateChatSendGate = BackendPrivateChatSendGate,
) : IPacketSendProcessor {

    /**
     * Every audit call in this class goes through here. The result of requestAsSuccessResult is
     * discarded, so whatever that call throws is the only way an audit can stop process. isPost is
     * false at every call site in this class.
     */
    private suspend fun auditHttpOrThrow(builder: RequestBuilder, isPost: Boolean = false) {
        builder.requestAsSuccessResult(isPost)
    }

    /**
     * Sends words and action to the shumei_check endpoint. Private text passes action 1 with the
     * receiver id, and private images pass action 2 with the uploaded URL and no receiver.
     */
    private suspend fun shumeiCheckPrivate(words: String?, action: Int, receiverId: String? = null) {
        val builder = BaseAPI.path("v1/audit/shumei_check")
            .addBody("words", words)
            .addBody("action", action)
        // A null or empty receiverId leaves the receiver_id field out of the body entirely instead
        // of sending it empty.
        if (!receiverId.isNullOrEmpty()) {
            builder.addBody("receiver_id", receiverId)
        }
        auditHttpOrThrow(builder)
    }

    /**
     * Unlike the private variant, team_id is always added, even when teamId is null.
     */
    private suspend fun shumeiCheckTeam(words: String?, action: Int, teamId: String?) {
        auditHttpOrThrow(
            BaseAPI.path("v1/audit/shumei_check")
                .addBody("words", words)
                .addBody("action", action)
                .addBody("team_id", teamId),
        )
    }


    /**
     * signature is used as the message id for every database update and dispatcher event. Each
     * branch that uploads media ends by replacing body.content, and each branch that returns early
     * leaves body untouched.
     */
    override suspend fun process(config: IMConfig, packet: Packet, signature: ULong) {
        val messageContentParser = config.messageContentParser
        val body = packet.body
        // Runs before content is parsed, so a private send that the gate refuses fails before any
        // upload or database write happens.
        preflight(body)
        // Both supported request types go through the same parser call. Any other body type
        // returns here, after preflight, with nothing changed.
        val content = when (body) {
            is SendMessageRequestProto -> {
                messageContentParser.create(
                    body.contentType, body.content
                )
            }

            is SendRoomMessageRequestProto -> {
                messageContentParser.create(
                    body.contentType, body.content
                )
            }

            else -> return
        }

        // Each media branch follows the same order: upload, fill in remote fields, write the
        // database row, emit the same column values, clear path, and re-serialize into
        // body.content.
        when (content) {
            is ImageContent -> {
                val imagePath = content.path
                // Runs only for a local image that has not been uploaded yet. Content that already
                // has an image, or has no path, takes the else branch and is sent as parsed.
                if (content.image.isNullOrEmpty() && !imagePath.isNullOrEmpty()) {
                    // A null upload result makes the !! throw, and an empty data list makes
                    // first() throw. Either way process aborts before any database write.
                    val imageUploadBean =
                        WelbelioUploader.uploadImageSync(
                            prefix = "dmim",
                            filePath = imagePath,
                            key = null,
                            bucket = "img",
                            compress = true,
                            cancellerGetter = {}
                        )?.data?.first()!!
                    content.image = imageUploadBean.image
                    content.width = imageUploadBean.width
                    content.height = imageUploadBean.height
                    // For example, an upload bean with type 1 gives ext "gif"; any other type
                    // gives an empty ext.
                    content.ext = if (imageUploadBean.type == 1) "gif" else ""
                    when (body) {
                        is SendMessageRequestProto -> {
                            // Only private-message images are audited here, using the uploaded URL
                            // with action 2. A targetType other than 0 or 1 skips the remote
                            // check, and room images are never audited in this branch.
                            when (body.targetType.toInt()) {
                                0 -> shumeiCheckPrivate(imageUploadBean.url, 2)
                                1 -> shumeiCheckTeam(imageUploadBean.url, 2,body.targetId)
                            }
                            // The same array feeds both the database update and the dispatcher
                            // event, so the stored row and the emitted change always list the same
                            // columns.
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(2, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            // Matches the row by signature and by the Send direction, so only this
                            // sender's outgoing copy is updated.
                            config.messageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            // Emitting after the database write means a listener that reloads the
                            // row sees the updated content.
                            config.messageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            // body.content is replaced by the re-serialized content, which now
                            // holds the remote image, size and ext.
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        is SendRoomMessageRequestProto -> {
                            // The room branch repeats the private flow but uses roomMessageDB and
                            // roomMessageColumnValuesDispatcher, and it runs no audit on the
                            // image.
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(2, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.roomMessageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.roomMessageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        else -> return
                    }
                } else {
                    // Nothing needs uploading, so body.content is not re-serialized and the packet
                    // keeps its original content.
                    return
                }
            }

            is VideoContent -> {
                val videoPath = content.path
                // The remote url decides whether an upload is still needed, so a retried send that
                // already holds a url skips compression and upload.
                if (content.url.isNullOrEmpty() && !videoPath.isNullOrEmpty()) {
                    // If compression produces no result, process returns before any upload,
                    // leaving content and body as they were.
                    val videoTemporaryInfo =
                        compressVideo(videoPath)
                            ?: return
                    // path is pointed at the compressed temporary file, and that file, not the
                    // original, is what gets uploaded.
                    content.path = videoTemporaryInfo.path
                    // A null or empty upload result throws here, after compression, so the
                    // temporary file is not deleted on that path.
                    val fileUploadBean =
                        WelbelioUploader.uploadFileSync(
                            prefix = "dmim",
                            filePath = videoTemporaryInfo.path,
                            key = null,
                            bucket = "video",
                            cancellerGetter = {}
                        )?.data?.first()!!
                    // width and height come from the compressed output rather than the original
                    // file, so they describe the file that was uploaded.
                    content.url = fileUploadBean.url
                    content.width = videoTemporaryInfo.width
                    content.height = videoTemporaryInfo.height
                    // Only the compressed temporary file is deleted. The original file at
                    // videoPath is left in place.
                    FileUtil.deleteFile(videoTemporaryInfo.path)

                    // Without a thumbnail path, content.thumbnail is simply not set and the send
                    // continues.
                    val thumbnailPath = videoTemporaryInfo.thumbnailPath
                    if (!thumbnailPath.isNullOrEmpty()) {
                        // A failed thumbnail upload does not stop the video from being sent.
                        try {
                            val imageUploadBean =
                                WelbelioUploader.uploadImageSync(
                                    prefix = "dmim",
                                    filePath = thumbnailPath,
                                    key = null,
                                    bucket = "img",
                                    compress = false,
                                    cancellerGetter = {}
                                )?.data?.first()!!
                            content.thumbnail = imageUploadBean.image
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The temporary thumbnail is deleted whether its upload succeeded or was
                        // caught as a failure.
                        FileUtil.deleteFile(thumbnailPath)
                    }
                    // Unlike images, video runs no remote audit in either the private or the room
                    // branch.
                    when (body) {
                        is SendMessageRequestProto -> {
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(4, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.messageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.messageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            // path is cleared only after the database update and emit. extract
                            // then serializes content with no local path into the outgoing body.
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        is SendRoomMessageRequestProto -> {
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(4, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.roomMessageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.roomMessageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        else -> return
                    }
                } else {
                    // Content that already has a url, or has no local path, is sent unchanged.
                    return
                }
            }

            is AudioContent -> {
                val audioPath = content.path
                // The url check comes first, so an audio message that was uploaded earlier skips
                // conversion entirely.
                if (content.url.isNullOrEmpty() && !audioPath.isNullOrEmpty()) {
                    // The target name for the converted file is derived by replacing the last
                    // ".wav" in the recorded path with ".mp3".
                    val mp3path = audioPath.replaceLast(".wav", ".mp3")
                    // Removes any leftover file at the target path, so conversion does not start
                    // from an earlier attempt's output.
                    FileUtil.deleteFile(mp3path)
                    convertToMP3Sync(audioPath, mp3path)
                    log("AudioContent AudioContent mp3path: $mp3path , path: $audioPath")
                    // The converted file, not the recording, is uploaded. A null or empty result
                    // throws here, and the original recording is then kept.
                    val fileUploadBean =
                        WelbelioUploader.uploadFileSync(
                            prefix = "dmim",
                            filePath = mp3path,
                            key = null,
                            bucket = "voice",
                            cancellerGetter = {}
                        )?.data?.first()!!
                    content.url = fileUploadBean.url
                    // path is switched to the converted file before the database write. The
                    // original recording is deleted only after a successful upload.
                    content.path = mp3path
                    FileUtil.deleteFile(audioPath)
                    when (body) {
                        is SendMessageRequestProto -> {
                            // Like video, audio runs no remote audit. The database and dispatcher
                            // steps mirror the image branch.
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(3, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.messageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.messageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        is SendRoomMessageRequestProto -> {
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(3, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.roomMessageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.roomMessageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        else -> return
                    }
                } else {
                    return
                }
            }

            is GraffitiContent -> {
                val path = content.path
                // Both conditions must hold: a non-empty local path and no url yet. Otherwise the
                // graffiti is sent as parsed.
                if (!path.isNullOrEmpty() && content.url.isNullOrEmpty()) {
                    // The upload goes to its own bucket with no compression flag. A null or empty
                    // result throws before the local file is deleted.
                    val fileUploadBean =
                        WelbelioUploader.uploadFileSync(
                            prefix = "dmim",
                            filePath = content.path ?: "",
                            key = null,
                            bucket = "tuya",
                            cancellerGetter = {}
                        )?.data?.first()!!
                    content.url = fileUploadBean.url
                    // The local graffiti file is removed once its url is known, and before the
                    // database write.
                    FileUtil.deleteFile(path)
                    when (body) {
                        is SendMessageRequestProto -> {
                            // This branch runs no remote audit. After the upload, it updates the
                            // same columns and emits them in the same order as the other media
                            // branches.
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(14, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.messageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.messageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        is SendRoomMessageRequestProto -> {
                            val columnValues =
                                arrayOf<Pair<String, Any?>>(
                                    MessageColumns.content(14, content),
                                    MessageColumns.time(currentTimeMillis())
                                )
                            config.roomMessageDB.updateColumnValuesById(
                                messageId = signature,
                                direction = MessageDirection.Send,
                                columnValues = *columnValues
                            )
                            val columnValuesDispatcher =
                                MessageColumnValues(
                                    messageId = signature,
                                    direction = MessageDirection.Send,
                                    columnValues = columnValues
                                )
                            config.roomMessageColumnValuesDispatcher.emit(columnValuesDispatcher)
                            content.path = null
                            body.content = messageContentParser.extract(body.contentType, content)
                        }

                        else -> return
                    }
                } else {
                    return
                }
            }

            is TextContent -> {
                // Any local check result other than Pass blocks the send.
                when(body){
                    is SendRoomMessageRequestProto -> {
                        // Null or empty room text skips both the local check and the remote audit.
                        val text = content.content
                        if (!text.isNullOrEmpty()) {
                            // The local check runs first, so words it rejects are reported and the
                            // send is stopped before the remote audit runs.
                            val checkResult = IllegalTextChecker.check(text)
                            when (checkResult) {
                                IllegalCheckResult.Pass -> { }
                                is IllegalCheckResult.HitKeyword -> {
                                    // The sender and the matched word are reported with action 1.
                                    // The send then fails whether or not the report succeeds, and
                                    // if the report itself throws, that exception propagates
                                    // instead.
                                    auditHttpOrThrow(
                                        BaseAPI.path("v1/audit/upload_black_account")
                                            .addBody("action", 1)
                                            .addBody("account_id", body.senderId)
                                            .addBody("words", content.content)
                                            .addBody("remark", checkResult.hitWord)
                                    )
                                    // Thrown on purpose to stop the send. The caller receives a
                                    // RuntimeException with a fixed message, not the audit result.
                                    throw RuntimeException("网络有异常")
                                }

                                is IllegalCheckResult.Illegal -> {
                                    // Illegal text is reported with action 2 and the matched rule
                                    // as the remark, then the send is stopped just as for a
                                    // keyword hit.
                                    auditHttpOrThrow(
                                        BaseAPI.path("v1/audit/upload_black_account")
                                            .addBody("action", 2)
                                            .addBody("account_id", body.senderId)
                                            .addBody("words", content.content)
                                            .addBody("remark", checkResult.hitRule)
                                    )
                                    throw RuntimeException("网络有异常")
                                }

                                else -> throw RuntimeException("网络有异常")
                            }

                            // Room text that passes the local check is audited with action 1 and
                            // source_type 1. No receiver or team id is sent, and a failure here
                            // propagates out of process.
                            auditHttpOrThrow(
                                BaseAPI.path("v1/audit/shumei_check")
                                    .addBody("words", content.content)
                                    .addBody("action", 1)
                                    .addBody("source_type", 1)
                            )
                        }
                    }

                    is SendMessageRequestProto -> {
                        // Text content is never rewritten, so body.content goes out as it was.
                        val text = content.content
                        // Private and team text follow the same local screening as room text
                        // before the remote check.
                        if (!text.isNullOrEmpty()) {
                            val checkResult = IllegalTextChecker.check(text)
                            when (checkResult) {
                                IllegalCheckResult.Pass -> { }
                                is IllegalCheckResult.HitKeyword -> {
                                    // Reports the keyword hit for the sender, then throws below,
                                    // so a matched word always blocks the send.
                                    auditHttpOrThrow(
                                        BaseAPI.path("v1/audit/upload_black_account")
                                            .addBody("action", 1)
                                            .addBody("account_id", body.senderId)
                                            .addBody("words", content.content)
                                            .addBody("remark", checkResult.hitWord)
                                    )
                                    throw RuntimeException("网络有异常")
                                }

                                is IllegalCheckResult.Illegal -> {
                                    auditHttpOrThrow(
                                        BaseAPI.path("v1/audit/upload_black_account")
                                            .addBody("action", 2)
                                            .addBody("account_id", body.senderId)
                                            .addBody("words", content.content)
                                            .addBody("remark", checkResult.hitRule)
                                    )
                                    throw RuntimeException("网络有异常")
                                }

                                else -> throw RuntimeException("网络有异常")
                            }

                            // targetType 0 sends targetId as receiver_id, and 1 sends it as
                            // team_id. Any other value skips the remote audit after the local
                            // check has passed.
                            when (body.targetType.toInt()) {
                                0 -> shumeiCheckPrivate(text, 1, body.targetId)
                                1 -> shumeiCheckTeam(text, 1, body.targetId)
                            }
                        }
                    }
                }
            }

            else -> {
                // Content types not listed above pass through with no upload, audit or database
                // change.
                return
            }
        }
    }

    /**
     * Accepts Any? so process can hand it the raw packet body. Only private messages, those with
     * targetType 0, are checked. Room requests and other body types return without a check.
     */
    internal suspend fun preflight(requestBody: Any?) {
        if (requestBody is SendMessageRequestProto) {
            if (requestBody.targetType.toInt() == 0) {
                val receiverId = requestBody.targetId
                // A blank target id fails here with IllegalArgumentException, before the gate is
                // asked about the receiver.
                require(receiverId.isNotBlank()) { "Failed requirement." }
                // Whatever ensureCanSend throws propagates through process, so a refused receiver
                // stops the send before parsing or upload.
                privateChatSendGate.ensureCanSend(receiverId)
            }
        }
    }
}
