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
 * Converts between numeric content-type codes and content objects, both ways. The codes handled
 * here and their classes must stay the same in create and extract, or a stored message will not
 * read back as the class it was written from. Codes not listed in either method go to the optional
 * extension parser. Without one, create gives UnsupportedMessageContent and extract gives "".
 */
class MessageContentParser(private val extendMessageContentParser: IMessageContentParser?) :
    IMessageContentParser {
    //创建对象 json-kt
    override fun create(contentType: Int, content: String): IMessageContent {
        // This check has to run before content.first(), which throws NoSuchElementException on an
        // empty string.
        if (content.isEmpty()) {
            // 没有内容
            if (contentType == MessageType.TEXT) {
                // Only code 1 gets a local object for empty content. An empty code 0, 100 or 287
                // does not become SystemContent or TextContent here; it goes to the extension
                // parser like any other code.
                return TextContent.create("")
            }
            // The extension parser sees the empty string too. If it returns null, or there is no
            // extension parser, the result is UnsupportedMessageContent, which keeps the code and
            // the empty text.
            return extendMessageContentParser?.create(contentType, content) ?: UnsupportedMessageContent(
                contentType,
                content
            )
        }
        // Only a leading '{' selects the JSON path. Nothing is trimmed, so content that starts
        // with a space, a newline or '[' is treated as plain text. For example, create(1, "hi")
        // gives TextContent.create("hi"), and create(0, " {}") gives SystemContent.create(" {}").
        if (content.first() != '{') {
            // Plain text is accepted only for codes 0 and 1. Codes 100 and 287 decode to
            // TextContent and SystemContent on the JSON path, but plain text under those codes is
            // not wrapped here. It goes to the extension parser or becomes
            // UnsupportedMessageContent.
            return when (contentType) {
                // This is the reading side of extract for code 0 when the content's type field is
                // 0. That case is written as bare text, so it comes back through this line.
                0 -> SystemContent.create(content)
                // This is the reading side of extract for code 1 when the content's type field is
                // 0. The bare text written there comes back through this line.
                1 -> TextContent.create(content)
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
            // Codes are matched by value, so the branch order has no effect except on duplicates.
            // A code listed twice would only ever reach its first branch.
            8 -> {
                // The branch yields null when decoding throws.
                try {
                    if (content.isNotEmpty()) {
                        // The class chosen here must be the same one extract casts to for code 8.
                        return jsonUtil.decodeFromString<EmotionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Code 1 decodes JSON into TextContent, the same class as code 100. Only code 1 also
            // accepts plain text above.
            1 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Code 0 decodes JSON into SystemContent, the same class as code 287. Only code 0 also
            // accepts plain text above.
            0 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SystemContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            2 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<ImageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            3 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<AudioContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            4 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<VideoContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            7 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<LinkContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            9 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MagicEmotionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            12 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RedPackContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            13 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RedPackTakenContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            15 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<GiftContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            16 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RecallContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Codes 40 and 41 sit between 16 and 19 in this list. Matching is by value, so their
            // position does not change which branch runs.
            40 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamMemberChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            41 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamAdminChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            19 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<InternalShareLinkContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            20 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FunChatDiceContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            21 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            22 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskDetailContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            23 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskPermissionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            24 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<VoiceCallMessageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            25 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateTaskCompleteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            26 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<AgencySignInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            27 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<BlindBoxGiftContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            28 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            29 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondSuccessContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            30 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamNameChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            31 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamAvatarChangeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            32 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamMuteAllContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            33 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamNoticeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            43 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TeamSignContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            50 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomEmotionContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            45 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondUnbindContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            46 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondPartyInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            47 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RelationBondSparkTaskContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Code 100 shares TextContent with code 1. extract always writes code 100 as JSON, so
            // reading it back always comes through here and never through the plain-text path.
            100 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<TextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            101 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomEnterContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            102 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomExitContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }

            281 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FunChatCommandContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            282 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameInContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            283 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameStartContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            284 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameQuestMessageContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            285 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameNextContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            286 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<KingGameSyncInfoContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            // Code 287 shares SystemContent with code 0. extract always writes code 287 as JSON,
            // so reading it back comes through here.
            287 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SystemContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            290 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<MateBehaviorContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            291 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FateJourneyContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            292 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<PartyHostLevelUpContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            293 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<CapsuleDrawWinContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            294 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomRankTopContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            295 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<SilverValentinePackContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            296 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<ChatPlayContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            297 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyInviteContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            298 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyLevelUpContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            299 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<FamilyContributeContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            300 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<CommonCardContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            301 -> {
                try {
                    if (content.isNotEmpty()) {
                        return jsonUtil.decodeFromString<RoomFortuneSoonDropContent>(content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            302 -> {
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
                extendMessageContentParser?.create(contentType, content)
            }
        } ?: UnsupportedMessageContent(contentType, content)
    }

    /**
     * Turns a content object back into the text stored for its code. The result is "" in three
     * cases: the object is not the class that create builds for this code, encoding throws, or an
     * unlisted code has no extension result. For example, extract(2, someTextContent) gives "",
     * and so does passing an UnsupportedMessageContent under any listed code. A class mismatch
     * under a listed code is not passed to the extension parser.
     */
    override fun extract(contentType: Int, content: IMessageContent): String {
        // The return inside each let exits extract with the encoded text directly. A branch yields
        // null only when the cast fails or encoding throws, and the trailing elvis then gives "".
        // Only codes with no branch reach the extension parser.
        return when (contentType) {
            // If content is not a TeamMemberChangeContent, the safe cast gives null, let does not
            // run, and the result is "".
            40 -> {
                (content as? TeamMemberChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Returning null here, not rethrowing, makes a failed encode give "" like
                        // a class mismatch does.
                        null
                    }
                }
            }
            41 -> {
                (content as? TeamAdminChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            50 -> {
                (content as? RoomEmotionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            45 -> {
                (content as? RelationBondUnbindContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            46 -> {
                (content as? RelationBondPartyInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            47 -> {
                (content as? RelationBondSparkTaskContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            31 -> {
                (content as? TeamAvatarChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            30 -> {
                (content as? TeamNameChangeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            32 -> {
                (content as? TeamMuteAllContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            33 -> {
                (content as? TeamNoticeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            43 -> {
                (content as? TeamSignContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            8 -> {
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
            1 -> {
                (content as? TextContent)?.let {
                    if (it.type != 0 || it.content?.startsWith('{') == true) {
                        try {
                            return jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        // A null content becomes "". create(1, "") maps that to
                        // TextContent.create("").
                        return it.content ?: ""
                    }
                }
            }
            // For SystemContent, a type field of 0 writes the bare content when it is neither
            // empty nor starts with '{', and anything else writes JSON. create(0, ...) reads that
            // bare text back through SystemContent.create.
            0 -> {
                (content as? SystemContent)?.let {
                    if (it.type != 0 || it.content.isNullOrEmpty() || it.content?.startsWith('{') == true) {
                        try {
                            return jsonUtil.encodeToString(it)
                        } catch (e: Exception) {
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
            7 -> {
                (content as? LinkContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            2 -> {
                (content as? ImageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            3 -> {
                (content as? AudioContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            4 -> {
                (content as? VideoContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            9 -> {
                (content as? MagicEmotionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            12 -> {
                (content as? RedPackContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            13 -> {
                (content as? RedPackTakenContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            15 -> {
                (content as? GiftContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            16 -> {
                (content as? RecallContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            19 -> {
                (content as? InternalShareLinkContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            20 -> {
                (content as? FunChatDiceContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            21 -> {
                (content as? MateTaskContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            22 -> {
                (content as? MateTaskDetailContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            23 -> {
                (content as? MateTaskPermissionContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            24 -> {
                (content as? VoiceCallMessageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            25 -> {
                (content as? MateTaskCompleteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            26 -> {
                (content as? AgencySignInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            27 -> {
                (content as? BlindBoxGiftContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            28 -> {
                (content as? RelationBondInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            29 -> {
                (content as? RelationBondSuccessContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Code 100 is always written as JSON, whatever the TextContent type field holds. This
            // differs from code 1, which writes bare text when the type field is 0.
            100 -> {
                (content as? TextContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            101 -> {
                (content as? RoomEnterContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            102 -> {
                (content as? RoomExitContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            281 -> {
                (content as? FunChatCommandContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            282 -> {
                (content as? KingGameInContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            283 -> {
                (content as? KingGameStartContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            284 -> {
                (content as? KingGameQuestMessageContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            285 -> {
                (content as? KingGameNextContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            286 -> {
                (content as? KingGameSyncInfoContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            // Code 287 is always written as JSON, whatever the SystemContent type field holds.
            // This differs from code 0, which writes bare text when the type field is 0.
            287 -> {
                (content as? SystemContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            290 -> {
                (content as? MateBehaviorContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            291 -> {
                (content as? FateJourneyContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            292 -> {
                (content as? PartyHostLevelUpContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            293 -> {
                (content as? CapsuleDrawWinContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            294 -> {
                (content as? RoomRankTopContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            295 -> {
                (content as? SilverValentinePackContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            296 -> {
                (content as? ChatPlayContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            297 -> {
                (content as? FamilyInviteContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            298 -> {
                (content as? FamilyLevelUpContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            299 -> {
                (content as? FamilyContributeContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            300 -> {
                (content as? CommonCardContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            301 -> {
                (content as? RoomFortuneSoonDropContent)?.let {
                    try {
                        return jsonUtil.encodeToString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            302 -> {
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
