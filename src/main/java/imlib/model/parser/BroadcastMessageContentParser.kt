/*
 * Converts broadcast message content between JSON text and typed content objects for five
 * broadcast types, and hands every other type to an optional delegate parser. create and extract
 * dispatch on contentType in the same way and use the shared jsonUtil instance, so a type added to
 * one method needs a matching branch in the other. Failures in the five known branches are printed
 * and turned into fallback values instead of being thrown.
 */
package imlib.model.parser

import imlib.model.content.BroadcastMessageType
import imlib.model.content.IMessageContent
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.BindProductContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.LotteryContent
import imlib.model.content.message.VoiceRoomGiftContent
import imlib.model.content.message.VoiceRoomRichUpgradeContent
import library.extension.jsonUtil

/**
 * The delegate may be null; then any type outside the five known ones gets the fallback in both
 * directions.
 */
class BroadcastMessageContentParser(
    private val extendMessageContentParser: IMessageContentParser?
) : IMessageContentParser {
    /**
     * The result is never null: empty text, a decoding exception, an unknown type with no
     * delegate, or a delegate returning null all end in UnsupportedMessageContent holding the raw
     * type and text.
     */
    override fun create(contentType: Int, content: String): IMessageContent {
        return when (contentType) {
            BroadcastMessageType.GIFT -> try {
                // Empty text is skipped before decoding, so it becomes UnsupportedMessageContent
                // rather than a decode error.
                if (content.isEmpty()) null else jsonUtil.decodeFromString(GiftContent.serializer(), content)
            } catch (e: java.lang.Exception) {
                // The stack trace goes to standard error; the null then falls through to the elvis
                // fallback below.
                e.printStackTrace()
                null
            }
            BroadcastMessageType.BIND_PRODUCT -> try {
                if (content.isEmpty()) null else jsonUtil.decodeFromString(
                    BindProductContent.serializer(),
                    content
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.VOICE_ROOM_GIFT -> try {
                if (content.isEmpty()) null else jsonUtil.decodeFromString(
                    VoiceRoomGiftContent.serializer(),
                    content
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.RICH_UPGRADE -> try {
                if (content.isEmpty()) null else jsonUtil.decodeFromString(
                    VoiceRoomRichUpgradeContent.serializer(), content
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.LOTTERY -> try {
                if (content.isEmpty()) null else jsonUtil.decodeFromString(
                    LotteryContent.serializer(),
                    content
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            else -> extendMessageContentParser?.create(contentType, content)
        } ?: UnsupportedMessageContent(contentType, content)
    }

    /**
     * Returns an empty string when the object's class doesn't match the type (for example
     * contentType GIFT with a LotteryContent), when encoding fails, or when no delegate handles
     * the type.
     */
    override fun extract(contentType: Int, content: IMessageContent): String {
        return when (contentType) {
            // as? turns a class mismatch into null instead of a ClassCastException.
            BroadcastMessageType.GIFT -> try {
                (content as? GiftContent)?.let { jsonUtil.encodeToString(GiftContent.serializer(), it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.BIND_PRODUCT -> try {
                (content as? BindProductContent)?.let { jsonUtil.encodeToString(BindProductContent.serializer(), it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.VOICE_ROOM_GIFT -> try {
                (content as? VoiceRoomGiftContent)?.let { jsonUtil.encodeToString(VoiceRoomGiftContent.serializer(), it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.RICH_UPGRADE -> try {
                (content as? VoiceRoomRichUpgradeContent)?.let {
                    jsonUtil.encodeToString(VoiceRoomRichUpgradeContent.serializer(), it)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            BroadcastMessageType.LOTTERY -> try {
                (content as? LotteryContent)?.let { jsonUtil.encodeToString(LotteryContent.serializer(), it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            }
            else -> extendMessageContentParser?.extract(contentType, content)
        } ?: ""
    }
}
