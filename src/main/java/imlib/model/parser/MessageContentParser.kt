/*
 * Converts message payloads between a raw string and a typed IMessageContent, keyed by an integer
 * code from MessageType. create works in three stages: empty text, text that does not start with
 * '{', and JSON, where each listed code is decoded by jsonUtil into its own class. Unknown codes
 * and failures go to the optional extension parser and then to UnsupportedMessageContent, which
 * keeps the raw string. extract runs the other way: it casts the content to the class tied to its
 * code and encodes it, allows bare text only under TEXT and SYSTEM, and returns an empty string
 * when nothing applies. Both methods list the same codes with the same class per code, so a string
 * from extract is meant to come back through create under that code.
 */
package imlib.model.parser

import imlib.model.content.IMessageContent
import imlib.model.content.MessageType
import imlib.model.content.UnsupportedMessageContent
import imlib.model.content.message.AgencySignInviteContent
import imlib.model.content.message.AudioContent
import imlib.model.content.message.BlindBoxGiftContent
import imlib.model.content.message.CapsuleDrawWinContent
import imlib.model.content.message.ChatPlayContent
import imlib.model.content.message.CommonCardContent
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.FamilyContributeContent
import imlib.model.content.message.FamilyInviteContent
import imlib.model.content.message.FamilyLevelUpContent
import imlib.model.content.message.FateJourneyContent
import imlib.model.content.message.FunChatCommandContent
import imlib.model.content.message.FunChatDiceContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.ImageContent
import imlib.model.content.message.InternalShareLinkContent
import imlib.model.content.message.KingGameInContent
import imlib.model.content.message.KingGameNextContent
import imlib.model.content.message.KingGameQuestMessageContent
import imlib.model.content.message.KingGameStartContent
import imlib.model.content.message.KingGameSyncInfoContent
import imlib.model.content.message.LinkContent
import imlib.model.content.message.MagicEmotionContent
import imlib.model.content.message.MateBehaviorContent
import imlib.model.content.message.MateTaskCompleteContent
import imlib.model.content.message.MateTaskContent
import imlib.model.content.message.MateTaskDetailContent
import imlib.model.content.message.MateTaskPermissionContent
import imlib.model.content.message.PartyHostLevelUpContent
import imlib.model.content.message.RecallContent
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.content.message.RelationBondInviteContent
import imlib.model.content.message.RelationBondPartyInviteContent
import imlib.model.content.message.RelationBondSparkTaskContent
import imlib.model.content.message.RelationBondSuccessContent
import imlib.model.content.message.RelationBondUnbindContent
import imlib.model.content.message.RoomEmotionContent
import imlib.model.content.message.RoomFortuneDrawResultContent
import imlib.model.content.message.RoomFortuneSoonDropContent
import imlib.model.content.message.RoomRankTopContent
import imlib.model.content.message.SilverValentinePackContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TeamAdminChangeContent
import imlib.model.content.message.TeamAvatarChangeContent
import imlib.model.content.message.TeamMemberChangeContent
import imlib.model.content.message.TeamMuteAllContent
import imlib.model.content.message.TeamNameChangeContent
import imlib.model.content.message.TeamNoticeContent
import imlib.model.content.message.TeamSignContent
import imlib.model.content.message.TextContent
import imlib.model.content.message.VideoContent
import imlib.model.content.message.VoiceCallMessageContent
import imlib.model.content.roomnotification.RoomEnterContent
import imlib.model.content.roomnotification.RoomExitContent

import kotlinx.serialization.encodeToString

import library.extension.jsonUtil

/**
 * Implements IMessageContentParser and wraps another, optional one. The wrapped parser is asked
 * only for codes or shapes this class does not type itself. A null value means there is no
 * fallback, so create ends at UnsupportedMessageContent and extract ends at an empty string. A new
 * code must be added to both when blocks with the same class, or one direction will go to the
 * fallback while the other does not.
 */
class MessageContentParser(private val extendMessageContentParser: IMessageContentParser?) :
    IMessageContentParser {
    //创建对象 json-kt
    override fun create(contentType: Int, content: String): IMessageContent {
        // Empty input is settled first, so content.first() below can never throw
        // NoSuchElementException. Only TEXT gets a typed result from an empty string; every other
        // code, SYSTEM included, is handed on.
        if (content.isEmpty()) {
            // 没有内容
            if (contentType == MessageType.TEXT) {
                // An empty TEXT string becomes a TextContent through its factory rather than the
                // decoder. This lets a TEXT message whose extract gave "" read back as text
                // instead of as unsupported content.
                return TextContent.create("")
            }
            // For any other code with empty content, the extension parser decides. If it is absent
            // or returns null, the result is UnsupportedMessageContent carrying the code and the
            // empty string. For example, an empty IMAGE payload never becomes an ImageContent
            // here.
            return extendMessageContentParser?.create(contentType, content) ?: UnsupportedMessageContent(
                contentType,
                content
            )
        }
        // Only the very first character selects the JSON path, and nothing is trimmed. A payload
        // such as ' {"a":1}' with a leading space counts as plain text, so under SYSTEM it becomes
        // SystemContent.create of the whole string, braces included.
        if (content.first() != '{') {
            // Plain text is typed only for SYSTEM and TEXT, through their create factories. Any
            // other code, including one with a JSON branch below such as IMAGE or LINK, goes to
            // the extension parser or else to UnsupportedMessageContent, because the decoders are
            // never tried on text that does not start with '{'.
            return when (contentType) {
                MessageType.SYSTEM -> SystemContent.create(content)
                MessageType.TEXT -> TextContent.create(content)
                else -> extendMessageContentParser?.create(contentType, content)
                    ?: UnsupportedMessageContent(
                        contentType,
                        content
                    )
            }
        }

        // On this path content starts with '{'. In every listed branch, a successful decode
        // returns from create at once, so it never reaches the trailing elvis. A failed decode is
        // caught, the branch value is null, and the elvis turns it into
        // UnsupportedMessageContent with the raw JSON kept. For example, create(2, "{bad") gives
        // UnsupportedMessageContent(2, "{bad").
        return when (contentType) {
            // Each code maps to exactly one target class. That class must match the one extract
            // casts to under the same code, or a stored message will not read back as the type it
            // was written from.
            MessageType.EMOTION -> {
                // The branch yields null when decoding throws.
                try {
                    if (content.isNotEmpty()) {
                        // decodeFromString is reified, so its type argument picks the serializer.
                        // Field mapping, unknown keys and lenience follow how jsonUtil is
                        // configured, so a JSON object that decodes under one class may still
                        // throw under another.
                        return jsonUtil.decodeFromString<EmotionContent>(content)
                    }
                } catch (e: Exception) {
                    // The exception is printed and swallowed, so a malformed payload never stops
                    // the caller. The printed stack trace is the only record of why decoding
                    // failed.
                    e.printStackTrace()
                }
                // This null goes straight to the elvis after the when, not to the extension
                // parser. A listed code whose JSON fails to decode is therefore never offered to
                // the fallback; only the else branch reaches it.
                null
            }
            // TEXT in JSON form is decoded directly into TextContent. extract writes this form
            // whenever the type field is not 0 or the text starts with '{', so those messages come
            // back here rather than through TextContent.create.
            MessageType.TEXT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // A SystemContent is read back on this branch when extract wrote it as JSON. That
            // happens when its type field is not 0, or its content is null, empty or starts with
            // '{'.
            MessageType.SYSTEM -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SystemContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Image, audio and video payloads are read only as JSON objects. A bare string under
            // these codes was already sent to the extension parser at the non-JSON check.
            MessageType.IMAGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<ImageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.AUDIO -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<AudioContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.VIDEO -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<VideoContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // LINK and INTERNAL_SHARE_LINK decode into separate classes: LinkContent here and
            // InternalShareLinkContent further down.
            MessageType.LINK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<LinkContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            // MAGIC_EMOTION has its own class, apart from EmotionContent under EMOTION and
            // RoomEmotionContent under EMOTION_ROOM.
            MessageType.MAGIC_EMOTION -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MagicEmotionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            // RED_PACK and RED_PACK_TAKEN are separate codes with separate classes. A payload is
            // decoded only as the class of the code it arrives with, and no other class is tried
            // after a failure.
            MessageType.RED_PACK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RedPackContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.RED_PACK_TAKEN -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RedPackTakenContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.GIFT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<GiftContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            // RECALL is only decoded into RecallContent here; acting on the recall is left to
            // whoever called create.
            MessageType.RECALL -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RecallContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Team member changes and admin changes are separate codes, and each payload is
            // decoded only as the class of its own code.
            MessageType.TEAM_MEMBER_CHANGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamMemberChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.TEAM_ADMIN_CHANGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamAdminChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.INTERNAL_SHARE_LINK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<InternalShareLinkContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // FUN_CHAT decodes into FunChatDiceContent, while FUN_CHAT_COMMAND further down
            // decodes into FunChatCommandContent; the two codes do not share a class.
            MessageType.FUN_CHAT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FunChatDiceContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // The MATE_TASK codes (task, detail, permission and, after VOICE_CALL, complete) each
            // have their own class. The order of the branches has no effect on how they are
            // decoded.
            MessageType.MATE_TASK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.MATE_TASK_DETAIL -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskDetailContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.MATE_TASK_PERMISSION -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskPermissionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            MessageType.VOICE_CALL -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<VoiceCallMessageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.MATE_TASK_COMPLETE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskCompleteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.AGENCY_SIGN_INVITE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<AgencySignInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.BLIND_BOX_GIFT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<BlindBoxGiftContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // The RELATION_BOND codes are split between this group and the one after TEAM_SIGN.
            // Both places must keep the same classes as the matching branches in extract.
            MessageType.RELATION_BOND_INVITE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.RELATION_BOND_SUCCESS -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondSuccessContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            // The TEAM_ codes for name, avatar, mute-all, notice and sign each decode into the
            // class that matches that code.
            MessageType.TEAM_NAME_CHANGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamNameChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.TEAM_AVATAR_CHANGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamAvatarChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.TEAM_MUTE_ALL -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamMuteAllContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.TEAM_NOTICE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamNoticeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.TEAM_SIGN -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamSignContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            // EMOTION_ROOM reads RoomEmotionContent, not EmotionContent. The same JSON under
            // EMOTION and under EMOTION_ROOM therefore gives different types, or decodes under one
            // code and fails under the other.
            MessageType.EMOTION_ROOM -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomEmotionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.RELATION_BOND_UNBIND -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondUnbindContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.RELATION_BOND_PARTY_INVITE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondPartyInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.RELATION_BOND_SPARK_TASK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondSparkTaskContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // ROOM_NOTICE shares TextContent with TEXT but has no plain-text path. A bare notice
            // string goes to the extension parser at the non-JSON check, and only a JSON object
            // becomes TextContent here. extract always writes JSON for this code, which keeps the
            // round trip on this branch.
            MessageType.ROOM_NOTICE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Room enter and exit payloads decode into the roomnotification classes, the only
            // imports from that package.
            MessageType.ROOM_ENTER -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomEnterContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.ROOM_EXIT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomExitContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            MessageType.FUN_CHAT_COMMAND -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FunChatCommandContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // The KING_GAME_CMD codes map one to one onto the KingGame classes, and
            // KING_GAME_CMD_QUEST decodes into KingGameQuestMessageContent.
            MessageType.KING_GAME_CMD_IN -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameInContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.KING_GAME_CMD_START -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameStartContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.KING_GAME_CMD_QUEST -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameQuestMessageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.KING_GAME_CMD_NEXT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameNextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.KING_GAME_CMD_SYNC_INFO -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameSyncInfoContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // KING_GAME_WELCOME reuses SystemContent, but only from JSON. The plain-text check
            // matches SYSTEM alone, so a bare welcome string is never given to
            // SystemContent.create; it goes to the extension parser or becomes
            // UnsupportedMessageContent.
            MessageType.KING_GAME_WELCOME -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SystemContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.MATE_BEHAVIOR_MESSAGE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateBehaviorContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.FATE_JOURNEY -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FateJourneyContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.PARTY_HOST_LEVEL_UP -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<PartyHostLevelUpContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Like every branch above, this one is reached only for a payload that starts with
            // '{', so the decoder always sees something shaped like an object.
            MessageType.CAPSULE_DRAW_WIN -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<CapsuleDrawWinContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.ROOM_RANK_TOP -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomRankTopContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.SILVER_VALENTINE_PACK -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SilverValentinePackContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.CHAT_PLAY -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<ChatPlayContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // The FAMILY codes for invite, level-up and contribute each decode into their own
            // class.
            MessageType.FAMILY_INVITE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.FAMILY_LEVEL_UP -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyLevelUpContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.FAMILY_CONTRIBUTE -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyContributeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            MessageType.COMMON_CARD -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<CommonCardContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // The two ROOM_FORTUNE codes, soon-drop and draw result, decode into separate classes.
            MessageType.ROOM_FORTUNE_SOON_DROP -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomFortuneSoonDropContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // This is the last listed code. Any other code on the JSON path falls to the else
            // branch below.
            MessageType.ROOM_FORTUNE_DRAW_RESULT -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomFortuneDrawResultContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            else -> {
                // Codes not listed here are offered to the extension parser with the JSON string
                // unchanged. Its result, or null when it is absent or declines, goes to the elvis
                // after the when, so an unknown code with no extension becomes
                // UnsupportedMessageContent holding the raw JSON.
                extendMessageContentParser?.create(contentType, content)
            }
        } ?: UnsupportedMessageContent(contentType, content)
    }

    /**
     * Turns a content object into the string that create reads back under the same code. The code
     * selects the branch, not the runtime class of content, and the content must then be that
     * branch's class. A wrong class, an encoding error, or an unlisted code with no extension
     * gives an empty string instead of an exception.
     */
    override fun extract(contentType: Int, content: IMessageContent): String {
        // Each branch is an as? cast followed by let. A failed cast skips the let and gives null.
        // A successful encode returns from extract at once, so only the null cases reach the
        // trailing elvis.
        return when (contentType) {
            // A mismatched class shows how this works: extract(TEAM_MEMBER_CHANGE, a
            // TeamAdminChangeContent) fails the cast and returns "". The content is not passed to
            // the extension parser, because the code is listed here.
            MessageType.TEAM_MEMBER_CHANGE -> {
                (content as? TeamMemberChangeContent)?.let {
                    try {
                        // encodeToString takes its type from it, which the cast has narrowed to
                        // the concrete class. That class's own serializer is used and no
                        // polymorphic type field is added, so the output is the object the
                        // matching decode in create expects.
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        // Printing and swallowing the exception keeps extract from throwing; the
                        // branch then yields null and the caller receives an empty string.
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_ADMIN_CHANGE -> {
                (content as? TeamAdminChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // EMOTION_ROOM casts to RoomEmotionContent. An EmotionContent passed under this code
            // is not written, and the result is an empty string.
            MessageType.EMOTION_ROOM -> {
                (content as? RoomEmotionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RELATION_BOND_UNBIND -> {
                (content as? RelationBondUnbindContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RELATION_BOND_PARTY_INVITE -> {
                (content as? RelationBondPartyInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RELATION_BOND_SPARK_TASK -> {
                (content as? RelationBondSparkTaskContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_AVATAR_CHANGE -> {
                (content as? TeamAvatarChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_NAME_CHANGE -> {
                (content as? TeamNameChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_MUTE_ALL -> {
                (content as? TeamMuteAllContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_NOTICE -> {
                (content as? TeamNoticeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.TEAM_SIGN -> {
                (content as? TeamSignContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // EMOTION always writes JSON, so the payload starts with '{' and takes create's JSON
            // path back to EmotionContent.
            MessageType.EMOTION -> {
                (content as? EmotionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // For code 1, a TextContent whose type field is 0 is written as its bare content; any
            // other type field is written as JSON. For example, content "hi" with type field 0
            // gives "hi", and create(1, "hi") reads it back through TextContent.create. Content
            // that itself starts with '{' is written as JSON, so it reads back as the same text.
            MessageType.TEXT -> {
                (content as? TextContent)?.let {
                    if (it.type != 0 || it.content?.startsWith('{') == true) {
                        try {
                            return jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            // If encoding fails here, the result is "". create(TEXT, "") turns
                            // that into TextContent.create(""), so a failed text encode reads back
                            // as empty text rather than as unsupported content.
                            e.printStackTrace()
                            null
                        }
                    } else {
                        // Null content with type field 0 is also written as "". It reads back as
                        // TextContent.create("") with empty text, not as null content.
                        return it.content ?: ""
                    }
                }
            }
            // For SystemContent, a type field of 0 writes the bare content when it is neither
            // empty nor starts with '{', and anything else writes JSON. create(0, ...) reads that
            // bare text back through SystemContent.create.
            MessageType.SYSTEM -> {
                (content as? SystemContent)?.let {
                    if (it.type != 0 || it.content.isNullOrEmpty() || it.content?.startsWith('{') == true) {
                        try {
                            return jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            // A failed SystemContent encode yields "". create under SYSTEM does
                            // not type an empty string, so that message reads back through the
                            // extension parser or as UnsupportedMessageContent.
                            e.printStackTrace()
                            null
                        }
                    } else {
                        // Null or empty content is written as JSON above, so this bare text is
                        // never empty when create(0, ...) reads it back.
                        return it.content ?: ""
                    }
                }
            }
            // Every branch from LINK to the end writes JSON unconditionally and has no bare-text
            // case. create types these codes only on its JSON path, so each written payload starts
            // with '{' and goes back to the same class.
            MessageType.LINK -> {
                (content as? LinkContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.IMAGE -> {
                (content as? ImageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.AUDIO -> {
                (content as? AudioContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.VIDEO -> {
                (content as? VideoContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MAGIC_EMOTION -> {
                (content as? MagicEmotionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RED_PACK -> {
                (content as? RedPackContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RED_PACK_TAKEN -> {
                (content as? RedPackTakenContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.GIFT -> {
                (content as? GiftContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RECALL -> {
                (content as? RecallContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.INTERNAL_SHARE_LINK -> {
                (content as? InternalShareLinkContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            // FUN_CHAT expects FunChatDiceContent. A FunChatCommandContent passed under this code
            // fails the cast and gives an empty string.
            MessageType.FUN_CHAT -> {
                (content as? FunChatDiceContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MATE_TASK -> {
                (content as? MateTaskContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MATE_TASK_DETAIL -> {
                (content as? MateTaskDetailContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MATE_TASK_PERMISSION -> {
                (content as? MateTaskPermissionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            MessageType.VOICE_CALL -> {
                (content as? VoiceCallMessageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MATE_TASK_COMPLETE -> {
                (content as? MateTaskCompleteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.AGENCY_SIGN_INVITE -> {
                (content as? AgencySignInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.BLIND_BOX_GIFT -> {
                (content as? BlindBoxGiftContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The branches for RELATION_BOND_INVITE and RELATION_BOND_SUCCESS here, and for
            // UNBIND, PARTY_INVITE and SPARK_TASK near the top, cast to the same classes create
            // decodes into for those codes.
            MessageType.RELATION_BOND_INVITE -> {
                (content as? RelationBondInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.RELATION_BOND_SUCCESS -> {
                (content as? RelationBondSuccessContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // ROOM_NOTICE writes a TextContent as JSON whatever its type field or text, unlike the
            // TEXT branch. This is needed because create under ROOM_NOTICE reads TextContent only
            // from JSON.
            MessageType.ROOM_NOTICE -> {
                (content as? TextContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.ROOM_ENTER -> {
                (content as? RoomEnterContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.ROOM_EXIT -> {
                (content as? RoomExitContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.FUN_CHAT_COMMAND -> {
                (content as? FunChatCommandContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The KING_GAME_CMD branches cast to the same classes create decodes into for each
            // code, including KingGameQuestMessageContent for QUEST.
            MessageType.KING_GAME_CMD_IN -> {
                (content as? KingGameInContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.KING_GAME_CMD_START -> {
                (content as? KingGameStartContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.KING_GAME_CMD_QUEST -> {
                (content as? KingGameQuestMessageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            MessageType.KING_GAME_CMD_NEXT -> {
                (content as? KingGameNextContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.KING_GAME_CMD_SYNC_INFO -> {
                (content as? KingGameSyncInfoContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            // KING_GAME_WELCOME writes SystemContent as JSON even when its type field is 0. create
            // would not read bare text under this code as SystemContent.
            MessageType.KING_GAME_WELCOME -> {
                (content as? SystemContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.MATE_BEHAVIOR_MESSAGE -> {
                (content as? MateBehaviorContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.FATE_JOURNEY -> {
                (content as? FateJourneyContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.PARTY_HOST_LEVEL_UP -> {
                (content as? PartyHostLevelUpContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.CAPSULE_DRAW_WIN -> {
                (content as? CapsuleDrawWinContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.ROOM_RANK_TOP -> {
                (content as? RoomRankTopContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.SILVER_VALENTINE_PACK -> {
                (content as? SilverValentinePackContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.CHAT_PLAY -> {
                (content as? ChatPlayContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.FAMILY_INVITE -> {
                (content as? FamilyInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.FAMILY_LEVEL_UP -> {
                (content as? FamilyLevelUpContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.FAMILY_CONTRIBUTE -> {
                (content as? FamilyContributeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.COMMON_CARD -> {
                (content as? CommonCardContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            MessageType.ROOM_FORTUNE_SOON_DROP -> {
                (content as? RoomFortuneSoonDropContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // This is the last listed code. Anything else goes to the extension's extract, and
            // when no extension was given the when yields null and extract returns an empty
            // string.
            MessageType.ROOM_FORTUNE_DRAW_RESULT -> {
                (content as? RoomFortuneDrawResultContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            else -> extendMessageContentParser?.extract(contentType, content)
        } ?: ""
    }
}
