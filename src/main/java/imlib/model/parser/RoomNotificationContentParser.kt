/*
 * Turns a raw room notification, given as an integer type code plus a JSON string, into a typed
 * content object. create picks a kotlinx.serialization serializer by matching the code against
 * RoomNotificationType constants and decodes the string through the shared jsonUtil instance. Any
 * null outcome is wrapped in UnsupportedRoomNotificationContent, so callers always get a non-null
 * object. Codes not matched here go only to the optional extension parser passed to the
 * constructor, which is also the sole source of extract's output. No state is kept between calls
 * besides that constructor reference.
 */
package imlib.model.parser

import imlib.model.content.IRoomNotificationContent
import imlib.model.content.RoomNotificationType
import imlib.model.content.UnsupportedRoomNotificationContent
import imlib.model.content.roomnotification.RoomCloseContent
import imlib.model.content.roomnotification.RoomCommonNoticeContent
import imlib.model.content.roomnotification.RoomEnterContent
import imlib.model.content.roomnotification.RoomExitContent
import imlib.model.content.roomnotification.RoomMemberNoSilenceContent
import imlib.model.content.roomnotification.RoomMemberSilenceContent
import imlib.model.content.roomnotification.RoomMuteSeatContent
import imlib.model.content.roomnotification.RoomOnlineMemberChangeCharmContent
import imlib.model.content.roomnotification.RoomOnlineMemberChangeContent
import imlib.model.content.roomnotification.RoomSeatApplyContent
import imlib.model.content.roomnotification.RoomSeatCloseContent
import imlib.model.content.roomnotification.RoomSeatInviteContent
import imlib.model.content.roomnotification.RoomSeatKickContent
import imlib.model.content.roomnotification.RoomSeatMicOffContent
import imlib.model.content.roomnotification.RoomSeatMicOnContent
import imlib.model.content.roomnotification.RoomSeatOffContent
import imlib.model.content.roomnotification.RoomSeatOpenContent
import imlib.model.content.roomnotification.RoomSeatTakenContent
import imlib.model.content.roomnotification.RoomSystemContent
import imlib.model.content.roomnotification.RoomUpdateBackgroundContent
import imlib.model.content.roomnotification.RoomUpdateBlockStatusContent
import imlib.model.content.roomnotification.RoomUpdateNameContent
import imlib.model.content.roomnotification.RoomUpdateNoticeContent
import imlib.model.content.roomnotification.RoomUpdateOptionsContent
import imlib.model.content.roomnotification.RoomUpdateTakeSeatModeContent
import library.extension.jsonUtil

/**
 * Default room notification content parser; unknown content types are handed to the optional extension parser.
 */
class RoomNotificationContentParser(private val extendRoomNotificationContentParser: IRoomNotificationContentParser?) : IRoomNotificationContentParser {

    /**
     * Each matched branch follows the same steps: it skips decoding when content is empty,
     * otherwise it decodes with that code's serializer and turns any thrown exception into null.
     * The elvis operator after the when then replaces every null. A built-in code whose decode
     * fails is never retried with the extension parser, so an extension cannot change how these
     * codes are parsed. For example, ROOM_ENTER with content "" yields
     * UnsupportedRoomNotificationContent(contentType, "") whether or not an extension parser
     * exists.
     */
    override fun create(contentType: Int, content: String): IRoomNotificationContent {
        // Empty or unparsable content falls back to UnsupportedRoomNotificationContent
        val roomNotificationContent: IRoomNotificationContent = when (contentType) {
            // The isNotEmpty check sends an empty string straight to null without calling the
            // decoder. Strings made only of spaces are not empty, so they still reach the decoder
            // and end up in the catch below.
            RoomNotificationType.ROOM_SEAT_MIC_MUTE_BY_OWNER -> if (content.isNotEmpty()) try {
                // decodeFromString throws when the JSON is malformed or its fields don't fit
                // RoomMuteSeatContent's serializer. Which fields are required is set by that class
                // and by jsonUtil's configuration, not here.
                jsonUtil.decodeFromString(RoomMuteSeatContent.serializer(), content)
            } catch (e: Exception) {
                // The exception is only printed to standard error and not rethrown. A bad payload
                // for any built-in code therefore ends as null here and then as
                // UnsupportedRoomNotificationContent, rather than failing the caller.
                e.printStackTrace()
                null
            } else null

            // The mute-by-owner, mic-on and mic-off codes each map to a separate class, even
            // though their branches look alike.
            RoomNotificationType.ROOM_SEAT_MIC_ON -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatMicOnContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_MIC_OFF -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatMicOffContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            // Three codes share one content class, so a clear-chat or clear-notice notification
            // decodes to RoomSystemContent just as ROOM_SYSTEM does. The returned object's class
            // alone cannot tell these three apart; the contentType passed in can.
            RoomNotificationType.ROOM_SYSTEM, RoomNotificationType.ROOM_CLEAR_CHAT_MESSAGE, RoomNotificationType.ROOM_CLEAR_NOTICE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSystemContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_COMMON_NOTICE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomCommonNoticeContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_CLOSE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomCloseContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_ENTER -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomEnterContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_EXIT -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomExitContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_NAME -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateNameContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_NOTICE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateNoticeContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_BACKGROUND -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateBackgroundContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_OPTIONS -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateOptionsContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_TAKE_SEAT_MODE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateTakeSeatModeContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_UPDATE_BLOCK_STATUS -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomUpdateBlockStatusContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            // The seat codes from here down to ROOM_SEAT_APPLY each have their own class. Their
            // payloads are decoded independently, so one code's malformed JSON never affects
            // another.
            RoomNotificationType.ROOM_SEAT_TAKEN -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatTakenContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_OFF -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatOffContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_KICK -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatKickContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_OPEN -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatOpenContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_CLOSE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatCloseContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_INVITE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatInviteContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_SEAT_APPLY -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomSeatApplyContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_MEMBER_SILENCE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomMemberSilenceContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_MEMBER_NO_SILENCE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomMemberNoSilenceContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            RoomNotificationType.ROOM_ONLINE_MEMBER_CHANGE -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomOnlineMemberChangeContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            // A new built-in code needs its own branch above the else in this same pattern.
            // Without one, it falls through to the extension parser, or becomes unsupported if
            // there is none.
            RoomNotificationType.ROOM_ONLINE_MEMBER_CHANGE_CHARM -> if (content.isNotEmpty()) try {
                jsonUtil.decodeFromString(RoomOnlineMemberChangeCharmContent.serializer(), content)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } else null

            else -> {
                // Only codes not listed above reach this point. With no extension parser, the safe
                // call yields null, so every unknown code becomes
                // UnsupportedRoomNotificationContent. With one, its result is used as is, and only
                // a null from it triggers the fallback.
                extendRoomNotificationContentParser?.create(contentType, content)
            }
        } ?: UnsupportedRoomNotificationContent(contentType, content)

        // The value here is never null, because of the elvis fallback; it keeps the original
        // contentType and content, so nothing from the input is lost even when parsing fails.
        return roomNotificationContent
    }

    /**
     * extract never serializes the built-in content classes itself. Every call, for any code, is
     * delegated to the extension parser, and an empty string is returned when there is no
     * extension parser or it returns null. A RoomSystemContent passed in with no extension
     * therefore comes back as "".
     */
    override fun extract(
        contentType: Int,
        content: IRoomNotificationContent
    ): String {
        return extendRoomNotificationContentParser?.extract(contentType, content) ?: ""
    }
}
