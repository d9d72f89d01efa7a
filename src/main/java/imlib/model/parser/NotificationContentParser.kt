/*
 * Converts notification payloads between JSON text and typed content objects, keyed by an integer
 * type code. create picks a content class by code and decodes the text through the shared
 * jsonUtil. Empty text, a decode failure, or an unlisted code the delegate cannot handle all end
 * as UnsupportedNotificationContent, so create never returns null. extract runs the other way: it
 * casts the object to the class its code maps to and encodes it, giving an empty string on any
 * failure. Both tables pair the same codes with the same classes, and both hand unlisted codes to
 * the optional extendNotificationContentParser.
 */
package imlib.model.parser

import imlib.model.content.INotificationContent
import imlib.model.content.NotificationType
import imlib.model.content.UnsupportedNotificationContent
import imlib.model.content.notification.ActiveRankAwardContent
import imlib.model.content.notification.ActivityOperationNtyContent
import imlib.model.content.notification.AdminDeleteFeedContent
import imlib.model.content.notification.AnonymousMatchApplyContent
import imlib.model.content.notification.BadgeReceiveContent
import imlib.model.content.notification.BanAccountContent
import imlib.model.content.notification.ChatPartyRoomNtyContent
import imlib.model.content.notification.ChatPlayInviteContent
import imlib.model.content.notification.CoinChangeContent
import imlib.model.content.notification.DirectorStatusChangeContent
import imlib.model.content.notification.FamilyJoinApplyContent
import imlib.model.content.notification.FamilyMemberRemoveContent
import imlib.model.content.notification.FamilyMemberRoleChangeContent
import imlib.model.content.notification.FeedCommentContent
import imlib.model.content.notification.FeedCommentLikeContent
import imlib.model.content.notification.FeedLikeContent
import imlib.model.content.notification.FeedMentionContent
import imlib.model.content.notification.FeedPKContent
import imlib.model.content.notification.FollowMemberStartRoomContent
import imlib.model.content.notification.FollowNotificationContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.content.notification.FriendDeleteContent
import imlib.model.content.notification.FriendLikeBothContent
import imlib.model.content.notification.FriendNewFeedContent
import imlib.model.content.notification.GreetingDailyPushContent
import imlib.model.content.notification.IllegalContentChangeContent
import imlib.model.content.notification.IllegalEmojiContent
import imlib.model.content.notification.InviteBeAnchorContent
import imlib.model.content.notification.LuckySheepEntryOpsContent
import imlib.model.content.notification.LuckySheepMissFragmentContent
import imlib.model.content.notification.LuckySheepWinContent
import imlib.model.content.notification.MateApplyContent
import imlib.model.content.notification.MateNotificationContent
import imlib.model.content.notification.MeetBellContent
import imlib.model.content.notification.MeetMessageContent
import imlib.model.content.notification.ProfileLikeContent
import imlib.model.content.notification.ProposeContent
import imlib.model.content.notification.QuestPlanetContent
import imlib.model.content.notification.QuestionContent
import imlib.model.content.notification.ReadReceiptContent
import imlib.model.content.notification.RechargeContent
import imlib.model.content.notification.ReportAccountContent
import imlib.model.content.notification.ScoutHelloInfoContent
import imlib.model.content.notification.SelfSelectPackReceiveContent
import imlib.model.content.notification.SilentMatchContent
import imlib.model.content.notification.SoulMatchInfoContent
import imlib.model.content.notification.StoryMessageContent
import imlib.model.content.notification.SystemTextContent
import imlib.model.content.notification.TavernLeaveContent
import imlib.model.content.notification.TavernMatchContent
import imlib.model.content.notification.TeamJoinApplyContent
import imlib.model.content.notification.TeamManagerChangeContent
import imlib.model.content.notification.TeamMemberRemoveContent
import imlib.model.content.notification.ThumbupRankContent
import imlib.model.content.notification.UserStatusContent
import imlib.model.content.notification.VAuthStatusChangeContent
import imlib.model.content.notification.VerifyResultContent
import imlib.model.content.notification.VipExpireContent
import imlib.model.content.notification.VoiceCallAddTimeContent
import imlib.model.content.notification.VoiceCallContent
import imlib.model.content.notification.VoiceGiftContent
import imlib.model.content.notification.VoiceLikeContent
import imlib.model.content.notification.VoiceMatchAgreeFriendApplyContent
import imlib.model.content.notification.VoiceMatchAllConfirmContent
import imlib.model.content.notification.VoiceMatchFailureContent
import imlib.model.content.notification.VoiceMatchPublicIdentityContent
import imlib.model.content.notification.VoiceMatchSendFriendApplyContent
import imlib.model.content.notification.VoiceMatchSuccessContent
import imlib.model.content.notification.VoiceRelayReplyContent
import imlib.model.content.notification.VoiceRoomCommonContent
import imlib.model.content.notification.VoiceRoomStartContent
import imlib.model.content.notification.VoteDnaContent
import imlib.model.content.notification.YuanFenSuDaContent
import library.extension.jsonUtil

/**
 * Keeps no mutable state. Its only field is the delegate given at construction, so each result
 * depends only on the arguments of that call, and calls need no particular order. With a null
 * delegate, every unlisted code gives UnsupportedNotificationContent from create and an empty
 * string from extract. A delegate only ever sees codes that neither when expression below lists,
 * so it extends the tables but cannot replace an entry in them.
 */
class NotificationContentParser(
    private val extendNotificationContentParser: INotificationContentParser?
) : INotificationContentParser {

    /**
     * The branch is chosen by contentType alone; content is read only inside the chosen branch.
     * Each listed branch yields a decoded object or null, the else branch yields whatever the
     * delegate returns, and the return line replaces any null with UnsupportedNotificationContent
     * built from the same code and text. Kotlin's when takes the first matching branch, so a value
     * shared by two listed constants would always reach the earlier one.
     */
    override fun create(contentType: Int, content: String): INotificationContent {
        // Nullable on purpose: null is the common signal for empty text, bad JSON and an unhandled
        // code. It is resolved once at the return instead of in every branch, which keeps every
        // branch's failure result the same.
        val msgContent: INotificationContent? = when (contentType) {
            //系统提醒
            NotificationType.SYSTEM_TEXT -> {
                // An empty string never reaches the decoder, so a blank payload causes no
                // exception and no stack trace. Only the length is tested: text made only of
                // spaces counts as not empty and goes on to decoding.
                if (content.isNotEmpty()) {
                    // Each decode has its own try, so one malformed payload cannot throw out of
                    // create. Catching Exception leaves Errors such as OutOfMemoryError free to
                    // propagate.
                    try {
                        // Parsing rules, such as whether unknown keys are tolerated, come from how
                        // the shared jsonUtil is configured, not from this class. Any change there
                        // affects every branch of both methods at once.
                        jsonUtil.decodeFromString(SystemTextContent.serializer(), content)
                    } catch (e: Exception) {
                        // The only record of the failure is the trace on standard error. The
                        // caller receives the same UnsupportedNotificationContent it would get for
                        // empty text and cannot tell the two cases apart.
                        e.printStackTrace()
                        // A listed code whose text fails to decode is not offered to the delegate;
                        // it goes straight to UnsupportedNotificationContent at the return.
                        null
                    }
                } else {
                    // Example: create(SYSTEM_TEXT, "") ends here, and the return turns the null
                    // into UnsupportedNotificationContent(SYSTEM_TEXT, "").
                    null
                }
            }
            // 请求加好友成功
            NotificationType.FRIEND_APPLY -> {
                // From here on, every listed branch repeats the SYSTEM_TEXT shape: empty text
                // gives null, a decode error is printed and gives null, and success gives the
                // decoded object. The branches differ only in the class whose serializer they use.
                if (content.isNotEmpty()) {
                    try {
                        // FRIEND_APPLY decodes to FriendApplyContent. extract's FRIEND_APPLY
                        // branch casts to the same class, which is what lets a decoded object be
                        // encoded again under the same code.
                        jsonUtil.decodeFromString(FriendApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // Decoding follows the code, never the shape of the payload. Identical JSON sent as
            // FRIEND_APPLY and as FRIEND_LIKE_BOTH is read against two different classes, and may
            // succeed for one while failing for the other.
            NotificationType.FRIEND_LIKE_BOTH -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FriendLikeBothContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // On failure the result is UnsupportedNotificationContent(FRIEND_DELETE, content),
            // built from the untouched raw text rather than from a partly parsed object.
            NotificationType.FRIEND_DELETE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FriendDeleteContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FOLLOW_CHANGE maps to FollowNotificationContent, a class name that does not echo the
            // code. extract pairs them the same way, so any change to this pairing has to be made
            // in both tables.
            NotificationType.FOLLOW_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FollowNotificationContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // Adding a code means adding a branch here and a matching one in extract. A code added
            // only here would decode, but extract would then send its objects to the delegate or
            // return an empty string.
            NotificationType.FEED_PK -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FeedPKContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // Example: create(PROFILE_LIKE, "{") passes the emptiness test, the decoder throws on
            // the unfinished object, the trace is printed, and the caller gets
            // UnsupportedNotificationContent(PROFILE_LIKE, "{").
            NotificationType.PROFILE_LIKE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ProfileLikeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VAUTH_STATUS_CHANGE decodes to VAuthStatusChangeContent. Valid JSON that lacks a
            // property the class requires, with no default, makes the decoder throw, so the result
            // is UnsupportedNotificationContent rather than a partly filled object.
            NotificationType.VAUTH_STATUS_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VAuthStatusChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // If jsonUtil rejects unknown keys, a DIRECTOR_STATUS_CHANGE payload carrying an extra
            // property falls into the catch and becomes unsupported. If jsonUtil ignores unknown
            // keys, the extra property is dropped and does not reappear in a later extract.
            NotificationType.DIRECTOR_STATUS_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(DirectorStatusChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // MATE_APPLY decodes to MateApplyContent. Within a branch only the decode call can
            // throw; the code comparison and the emptiness test cannot, so the catch is the only
            // way out besides the normal result.
            NotificationType.MATE_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(MateApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // MATE_NOTIFICATION has its own class, separate from MATE_APPLY's. Codes are matched
            // by exact Int equality, so a shared name prefix means nothing to the dispatch.
            NotificationType.MATE_NOTIFICATION -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(MateNotificationContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // PROPOSE decodes to ProposeContent. Nothing is cached between calls: each call
            // decodes its text afresh, so repeated create calls with the same bad text print the
            // trace again each time.
            NotificationType.PROPOSE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ProposeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // QA_CHANGE decodes to QuestionContent, whose name does not follow the code. extract's
            // QA_CHANGE branch casts to QuestionContent as well.
            NotificationType.QA_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(QuestionContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOTE_CHANGE pairs with VoteDnaContent, another class named apart from its code. The
            // same pair appears in extract.
            NotificationType.VOTE_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoteDnaContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VIP_EXPIRE decodes to VipExpireContent. The try wraps a single expression, so its
            // value (the decoded object, or null from the catch) is what this branch yields
            // directly.
            NotificationType.VIP_EXPIRE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VipExpireContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // BADGE_RECEIVE decodes to BadgeReceiveContent. create returns it typed only as
            // INotificationContent, so callers need a cast or a type check to reach its fields.
            NotificationType.BADGE_RECEIVE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(BadgeReceiveContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // RANK_AWARD pairs with ActiveRankAwardContent, whose name carries a word the code
            // does not. A search by the code's name will not find this class.
            NotificationType.RANK_AWARD -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ActiveRankAwardContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // QUEST_PLANET decodes to QuestPlanetContent. Only the text goes to the decoder, so
            // nothing from the code itself is written into the object.
            NotificationType.QUEST_PLANET -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(QuestPlanetContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.THUMBUP_RANK -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ThumbupRankContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // ACTIVITY_OPERATION_NTY decodes to ActivityOperationNtyContent, and extract's branch
            // for this code casts to the same class.
            NotificationType.ACTIVITY_OPERATION_NTY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ActivityOperationNtyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // INVITE_BE_ANCHOR decodes to InviteBeAnchorContent. A JSON value the class cannot
            // read as an object, such as a bare number or an array, also ends in the catch.
            NotificationType.INVITE_BE_ANCHOR -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(InviteBeAnchorContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.YUAN_FEN_SU_DA -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(YuanFenSuDaContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // GREETING_DAILY_PUSH decodes to GreetingDailyPushContent. Text with surrounding
            // whitespace is passed to the decoder unchanged; nothing here trims it.
            NotificationType.GREETING_DAILY_PUSH -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(GreetingDailyPushContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // The three LUCKY_SHEEP codes each have their own class (WIN, MISS_FRAGMENT and
            // ENTRY_OPS). A payload sent under the wrong one of the three is read against the
            // wrong fields.
            NotificationType.LUCKY_SHEEP_WIN -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(LuckySheepWinContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.LUCKY_SHEEP_MISS_FRAGMENT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(LuckySheepMissFragmentContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.LUCKY_SHEEP_ENTRY_OPS -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(LuckySheepEntryOpsContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_REPLY pairs with VoiceRelayReplyContent, whose name contains a word the code
            // lacks. extract uses the same class for this code.
            NotificationType.VOICE_REPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceRelayReplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_LIKE, and VOICE_GIFT below, are separate codes with separate classes.
            // VOICE_CALL and VOICE_CALL_HANG further on are different: they share one class.
            NotificationType.VOICE_LIKE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceLikeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.VOICE_GIFT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceGiftContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // ILLEGAL_CONTENT_CHANGE decodes to IllegalContentChangeContent. It is distinct from
            // FENGKONG_REPORT_EMOJI, whose class is IllegalEmojiContent.
            NotificationType.ILLEGAL_CONTENT_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(IllegalContentChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VERIFY_RESULT decodes to VerifyResultContent. A bare JSON null as the whole text is
            // not empty, so it reaches the decoder; a serializer for a non-nullable class rejects
            // it, and the branch yields null.
            NotificationType.VERIFY_RESULT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VerifyResultContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.ADMIN_DELETE_FEED -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(AdminDeleteFeedContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // BAN_ACCOUNT decodes to BanAccountContent. Whatever the payload says, create only
            // builds the object and takes no action on it.
            NotificationType.BAN_ACCOUNT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(BanAccountContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FENGKONG_REPORT_ACCOUNT pairs with ReportAccountContent. The code's first word has
            // no counterpart in the class name, so searching for either name alone misses the
            // other.
            NotificationType.FENGKONG_REPORT_ACCOUNT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ReportAccountContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FENGKONG_REPORT_EMOJI pairs with IllegalEmojiContent, which keeps only the word
            // EMOJI from the code.
            NotificationType.FENGKONG_REPORT_EMOJI -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(IllegalEmojiContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // RECHARGE decodes to RechargeContent. Each number is read into the type the class
            // declares for it, and a value too large for that type makes the decoder throw, so the
            // branch yields null.
            NotificationType.RECHARGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(RechargeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.COIN_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(CoinChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // GIFT_PACK_RECEIVE pairs with SelfSelectPackReceiveContent. The class name does not
            // contain the word GIFT, and extract uses the same pairing.
            NotificationType.GIFT_PACK_RECEIVE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(SelfSelectPackReceiveContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_ROOM_START decodes to VoiceRoomStartContent. FOLLOW_MEMBER_START_ROOM below
            // has its own class, FollowMemberStartRoomContent.
            NotificationType.VOICE_ROOM_START -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceRoomStartContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.FOLLOW_MEMBER_START_ROOM -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FollowMemberStartRoomContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_ROOM_COMMON decodes to VoiceRoomCommonContent. Only this one code reaches that
            // class, so it is not shared the way VoiceCallContent is.
            NotificationType.VOICE_ROOM_COMMON -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceRoomCommonContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_CALL and VOICE_CALL_HANG share this branch, and both decode to
            // VoiceCallContent. The code is not passed to the decoder, so the object holds only
            // what the JSON carries. A caller that needs to know which of the two codes arrived
            // must keep the code itself.
            NotificationType.VOICE_CALL,
            NotificationType.VOICE_CALL_HANG -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceCallContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_CALL_ADD_TIME has its own class, VoiceCallAddTimeContent, rather than reusing
            // VoiceCallContent.
            NotificationType.VOICE_CALL_ADD_TIME -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceCallAddTimeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_CALL_PUBLIC_IDENTITY and the two friend-apply codes after it use classes whose
            // names start with VoiceMatch, not VoiceCall, so the code prefix and the class prefix
            // differ.
            NotificationType.VOICE_CALL_PUBLIC_IDENTITY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchPublicIdentityContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_CALL_SEND_FRIEND_APPLY and VOICE_CALL_AGREE_FRIEND_APPLY decode to separate
            // classes, so send and agree payloads are never read against the same fields.
            NotificationType.VOICE_CALL_SEND_FRIEND_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchSendFriendApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.VOICE_CALL_AGREE_FRIEND_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchAgreeFriendApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // VOICE_MATCH_SUCCESS, FAILURE and ALL_CONFIRM each decode to their own VoiceMatch
            // class. A success payload sent under the failure code would be read against the
            // failure class.
            NotificationType.VOICE_MATCH_SUCCESS -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchSuccessContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.VOICE_MATCH_FAILURE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchFailureContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.VOICE_MATCH_ALL_CONFIRM -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(VoiceMatchAllConfirmContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // READ_RECEIPT decodes to ReadReceiptContent. As with every listed code, the object is
            // returned as the decoder built it, with no check of its field values.
            NotificationType.READ_RECEIPT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ReadReceiptContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.USER_STATUS -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(UserStatusContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // The five feed codes from here on each have their own class. FEED_AT and
            // FEED_FRIEND_CIRCLE use FeedMentionContent and FriendNewFeedContent, names that
            // differ from their codes.
            NotificationType.FEED_COMMENT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FeedCommentContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FEED_LIKE decodes to FeedLikeContent. A payload meant for FEED_COMMENT_LIKE but sent
            // under this code is read against FeedLikeContent and may fail to decode.
            NotificationType.FEED_LIKE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FeedLikeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FEED_AT pairs with FeedMentionContent, and extract's FEED_AT branch casts to
            // FeedMentionContent too.
            NotificationType.FEED_AT -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FeedMentionContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FEED_FRIEND_CIRCLE pairs with FriendNewFeedContent, whose name begins with Friend
            // rather than Feed.
            NotificationType.FEED_FRIEND_CIRCLE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FriendNewFeedContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FEED_COMMENT_LIKE has a class separate from both FEED_COMMENT's and FEED_LIKE's.
            NotificationType.FEED_COMMENT_LIKE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FeedCommentLikeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 聊天匹配
            NotificationType.MEET_LIKE,
            NotificationType.MEET_COMMENT -> {
                // MEET_LIKE and MEET_COMMENT share MeetMessageContent. As with the voice call
                // pair, the object does not record which code brought it, so extract must be given
                // the code again.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(MeetMessageContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心有灵犀対話チーム匹配
            NotificationType.STORY_LIKE,
            NotificationType.STORY_COMMENT -> {
                // STORY_LIKE and STORY_COMMENT share StoryMessageContent in the same way. Under
                // either code, extract accepts any StoryMessageContent.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(StoryMessageContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心有灵犀 小酒馆匹配
            NotificationType.TAVERN_LEAVE -> {
                // TAVERN_LEAVE decodes to TavernLeaveContent. TAVERN_MATCH_SUCCESS below uses
                // TavernMatchContent, a name without the word Success.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(TavernLeaveContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // 心有灵犀 聊天大厅匹配
            NotificationType.TAVERN_MATCH_SUCCESS -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(TavernMatchContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }


            // 聊天匹配心动铃铛
            NotificationType.MEET_BELL_CONFIRM -> {
                // MEET_BELL_CONFIRM pairs with MeetBellContent, whose name drops the word Confirm.
                // This code does not share MeetMessageContent with the two MEET codes above.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(MeetBellContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心语默契 私聊匹配
            NotificationType.SILENT_MATCH -> {
                // SILENT_MATCH decodes to SilentMatchContent, SOUL_MATCH_INFO to
                // SoulMatchInfoContent and SCOUT_HELLO_INFO to ScoutHelloInfoContent. The four
                // branches from here through ANONYMOUS_MATCH_APPLY each map to a distinct class.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(SilentMatchContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心语默契 聆听电波
            NotificationType.SOUL_MATCH_INFO -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(SoulMatchInfoContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心语默契 留声电波
            NotificationType.SCOUT_HELLO_INFO -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ScoutHelloInfoContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 心语默契 匿名留声
            NotificationType.ANONYMOUS_MATCH_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(AnonymousMatchApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 私聊语音房匹配上 通知发送方
            NotificationType.CHAT_PARTY_ROOM_NTY -> {
                // CHAT_PARTY_ROOM_NTY, and CHAT_PLAY_INVITE below, each decode against their own
                // class: ChatPartyRoomNtyContent and ChatPlayInviteContent.
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ChatPartyRoomNtyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // 私聊语音房匹配上 通知接收方
            NotificationType.CHAT_PLAY_INVITE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(ChatPlayInviteContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            // The three TEAM codes, and the three FAMILY codes after them, each map to their own
            // class. No class is shared between a team code and a family code.
            NotificationType.TEAM_JOIN_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(TeamJoinApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.TEAM_MEMBER_REMOVE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(TeamMemberRemoveContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.TEAM_MANAGER_CHANGE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(TeamManagerChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.FAMILY_JOIN_APPLY -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FamilyJoinApplyContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            NotificationType.FAMILY_MEMBER_REMOVE -> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FamilyMemberRemoveContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            // FAMILY_MEMBER_ROLE_CHANGE is the last listed code; any other code falls to the else
            // branch and the delegate.
            NotificationType.FAMILY_MEMBER_ROLE_CHANGE-> {
                if (content.isNotEmpty()) {
                    try {
                        jsonUtil.decodeFromString(FamilyMemberRoleChangeContent.serializer(), content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }

            else -> {
                // Reached only for codes that no branch above lists. With a null delegate, the ?.
                // call yields null. Otherwise the delegate's answer, possibly null, is taken as is
                // and not checked against the code. Example: an unlisted code with no delegate
                // gives UnsupportedNotificationContent(code, content).
                extendNotificationContentParser?.create(contentType, content)
            }
        }
        // The one place where null becomes UnsupportedNotificationContent. Because of this line,
        // create's non-null return type always holds, and the fallback is built from both the code
        // and the raw text it was given.
        return msgContent ?: UnsupportedNotificationContent(contentType, content)
    }


    /**
     * The reverse of create: turns a content object back into JSON text for the given code. The
     * code, not the object's runtime class, picks the branch. The object is then cast with as? to
     * the class that code maps to, so a mismatch yields null rather than a ClassCastException.
     * Encoding errors are printed and also become null. The trailing ?: "" folds every null into
     * an empty string, so callers never get null but cannot tell an empty result from a failed
     * one.
     */
    override fun extract(contentType: Int, content: INotificationContent): String {
        // The value of this when, possibly null, feeds the ?: "" after its closing brace. Each
        // branch therefore only has to produce a String?, and the method itself never returns
        // null.
        return when (contentType) {
            //系统提醒
            NotificationType.SYSTEM_TEXT -> {
                (content as? SystemTextContent)?.run {
                    // This branch uses run and this, while the rest use let and it. Both pass the
                    // cast object into the block and return the block's value, so the results
                    // match.
                    try {
                        // Uses the same serializer create uses for SYSTEM_TEXT, so an object
                        // decoded there can be encoded here. The output is rebuilt from the
                        // object's fields and need not match the original text character for
                        // character.
                        jsonUtil.encodeToString(SystemTextContent.serializer(), this)
                    } catch (e: Exception) {
                        // An encoding exception leaves no partial text. The block yields null, and
                        // the caller receives an empty string it cannot tell apart from a type
                        // mismatch.
                        e.printStackTrace()
                        null
                    }
                }
            }

            // 请求加好友成功
            NotificationType.FRIEND_APPLY -> {
                (content as? FriendApplyContent)?.let {
                    // Example: for x from create(FRIEND_APPLY, text), the cast succeeds and x is
                    // re-encoded. If x is the UnsupportedNotificationContent that create returned
                    // for bad text, the cast fails and the result is "", not that text.
                    try {
                        jsonUtil.encodeToString(FriendApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The cast tests the object, not the code. extract(FRIEND_LIKE_BOTH,
            // aFriendApplyContent) returns "" even though FriendApplyContent is a valid content
            // class, because each code accepts exactly one class here.
            NotificationType.FRIEND_LIKE_BOTH -> {
                (content as? FriendLikeBothContent)?.let {
                    try {
                        jsonUtil.encodeToString(FriendLikeBothContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The as? cast means a wrong object type never throws; it yields null, and then the
            // empty string.
            NotificationType.FRIEND_DELETE -> {
                (content as? FriendDeleteContent)?.let {
                    try {
                        jsonUtil.encodeToString(FriendDeleteContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // FOLLOW_CHANGE accepts FollowNotificationContent, the same class create produces for
            // that code.
            NotificationType.FOLLOW_CHANGE -> {
                (content as? FollowNotificationContent)?.let {
                    try {
                        jsonUtil.encodeToString(FollowNotificationContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // These branches follow the same order as create's, which makes it easier to check
            // that each code is paired with the same class in both tables.
            NotificationType.FEED_PK -> {
                (content as? FeedPKContent)?.let {
                    try {
                        jsonUtil.encodeToString(FeedPKContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Example: extract(PROFILE_LIKE, create(PROFILE_LIKE, text)) gives JSON for the
            // decoded ProfileLikeContent. extract(PROFILE_LIKE, create(PROFILE_LIKE, "")) gives
            // "", because that create returns UnsupportedNotificationContent.
            NotificationType.PROFILE_LIKE -> {
                (content as? ProfileLikeContent)?.let {
                    try {
                        jsonUtil.encodeToString(ProfileLikeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            NotificationType.VAUTH_STATUS_CHANGE -> {
                (content as? VAuthStatusChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(VAuthStatusChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Only the runtime type is tested, so an object of this class encodes the same whether
            // it came from create or was built elsewhere.
            NotificationType.DIRECTOR_STATUS_CHANGE -> {
                (content as? DirectorStatusChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(DirectorStatusChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // MATE_APPLY, and MATE_NOTIFICATION below, accept different classes, so objects of the
            // two cannot be swapped between the codes.
            NotificationType.MATE_APPLY -> {
                (content as? MateApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(MateApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.MATE_NOTIFICATION -> {
                (content as? MateNotificationContent)?.let {
                    try {
                        jsonUtil.encodeToString(MateNotificationContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.PROPOSE -> {
                (content as? ProposeContent)?.let {
                    try {
                        jsonUtil.encodeToString(ProposeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // QA_CHANGE accepts QuestionContent, matching create's pairing for this code.
            NotificationType.QA_CHANGE -> {
                (content as? QuestionContent)?.let {
                    try {
                        jsonUtil.encodeToString(QuestionContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // VOTE_CHANGE accepts VoteDnaContent, matching create.
            NotificationType.VOTE_CHANGE -> {
                (content as? VoteDnaContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoteDnaContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Example: extract(VIP_EXPIRE, aBadgeReceiveContent) fails the as? cast and returns ""
            // without printing anything. An encoding failure, by contrast, prints a trace.
            NotificationType.VIP_EXPIRE -> {
                (content as? VipExpireContent)?.let {
                    try {
                        jsonUtil.encodeToString(VipExpireContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.BADGE_RECEIVE -> {
                (content as? BadgeReceiveContent)?.let {
                    try {
                        jsonUtil.encodeToString(BadgeReceiveContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // RANK_AWARD accepts ActiveRankAwardContent, not a class named after the code.
            NotificationType.RANK_AWARD -> {
                (content as? ActiveRankAwardContent)?.let {
                    try {
                        jsonUtil.encodeToString(ActiveRankAwardContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.QUEST_PLANET -> {
                (content as? QuestPlanetContent)?.let {
                    try {
                        jsonUtil.encodeToString(QuestPlanetContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.THUMBUP_RANK -> {
                (content as? ThumbupRankContent)?.let {
                    try {
                        jsonUtil.encodeToString(ThumbupRankContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.ACTIVITY_OPERATION_NTY -> {
                (content as? ActivityOperationNtyContent)?.let {
                    try {
                        jsonUtil.encodeToString(ActivityOperationNtyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.INVITE_BE_ANCHOR -> {
                (content as? InviteBeAnchorContent)?.let {
                    try {
                        jsonUtil.encodeToString(InviteBeAnchorContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.YUAN_FEN_SU_DA -> {
                (content as? YuanFenSuDaContent)?.let {
                    try {
                        jsonUtil.encodeToString(YuanFenSuDaContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.GREETING_DAILY_PUSH -> {
                (content as? GreetingDailyPushContent)?.let {
                    try {
                        jsonUtil.encodeToString(GreetingDailyPushContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Each LUCKY_SHEEP code accepts only its own class. A LuckySheepWinContent passed
            // under LUCKY_SHEEP_MISS_FRAGMENT returns "".
            NotificationType.LUCKY_SHEEP_WIN -> {
                (content as? LuckySheepWinContent)?.let {
                    try {
                        jsonUtil.encodeToString(LuckySheepWinContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.LUCKY_SHEEP_MISS_FRAGMENT -> {
                (content as? LuckySheepMissFragmentContent)?.let {
                    try {
                        jsonUtil.encodeToString(LuckySheepMissFragmentContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.LUCKY_SHEEP_ENTRY_OPS -> {
                (content as? LuckySheepEntryOpsContent)?.let {
                    try {
                        jsonUtil.encodeToString(LuckySheepEntryOpsContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // VOICE_REPLY accepts VoiceRelayReplyContent, the class create produces for this code.
            NotificationType.VOICE_REPLY -> {
                (content as? VoiceRelayReplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceRelayReplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_LIKE -> {
                (content as? VoiceLikeContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceLikeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_GIFT -> {
                (content as? VoiceGiftContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceGiftContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // ILLEGAL_CONTENT_CHANGE accepts IllegalContentChangeContent, not IllegalEmojiContent,
            // which belongs to FENGKONG_REPORT_EMOJI.
            NotificationType.ILLEGAL_CONTENT_CHANGE -> {
                (content as? IllegalContentChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(IllegalContentChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VERIFY_RESULT -> {
                (content as? VerifyResultContent)?.let {
                    try {
                        jsonUtil.encodeToString(VerifyResultContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.ADMIN_DELETE_FEED -> {
                (content as? AdminDeleteFeedContent)?.let {
                    try {
                        jsonUtil.encodeToString(AdminDeleteFeedContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.BAN_ACCOUNT -> {
                (content as? BanAccountContent)?.let {
                    try {
                        jsonUtil.encodeToString(BanAccountContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // FENGKONG_REPORT_ACCOUNT accepts ReportAccountContent, and FENGKONG_REPORT_EMOJI
            // below accepts IllegalEmojiContent: the same pairs create decodes to.
            NotificationType.FENGKONG_REPORT_ACCOUNT -> {
                (content as? ReportAccountContent)?.let {
                    try {
                        jsonUtil.encodeToString(ReportAccountContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FENGKONG_REPORT_EMOJI -> {
                (content as? IllegalEmojiContent)?.let {
                    try {
                        jsonUtil.encodeToString(IllegalEmojiContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The output reflects the object's field values at the time of this call, not the text
            // it was first decoded from.
            NotificationType.RECHARGE -> {
                (content as? RechargeContent)?.let {
                    try {
                        jsonUtil.encodeToString(RechargeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.COIN_CHANGE -> {
                (content as? CoinChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(CoinChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // GIFT_PACK_RECEIVE accepts SelfSelectPackReceiveContent, matching create.
            NotificationType.GIFT_PACK_RECEIVE -> {
                (content as? SelfSelectPackReceiveContent)?.let {
                    try {
                        jsonUtil.encodeToString(SelfSelectPackReceiveContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // VOICE_ROOM_START, and FOLLOW_MEMBER_START_ROOM below, accept different classes, as
            // in create.
            NotificationType.VOICE_ROOM_START -> {
                (content as? VoiceRoomStartContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceRoomStartContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FOLLOW_MEMBER_START_ROOM -> {
                (content as? FollowMemberStartRoomContent)?.let {
                    try {
                        jsonUtil.encodeToString(FollowMemberStartRoomContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_ROOM_COMMON -> {
                (content as? VoiceRoomCommonContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceRoomCommonContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Both call codes accept any VoiceCallContent and encode it the same way, so
            // extract(VOICE_CALL, x) and extract(VOICE_CALL_HANG, x) give identical text. The code
            // chosen is not written into the output here.
            NotificationType.VOICE_CALL,
            NotificationType.VOICE_CALL_HANG -> {
                (content as? VoiceCallContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceCallContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // VOICE_CALL_ADD_TIME accepts only VoiceCallAddTimeContent. A VoiceCallContent passed
            // under this code yields "", even though the two codes share a prefix.
            NotificationType.VOICE_CALL_ADD_TIME -> {
                (content as? VoiceCallAddTimeContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceCallAddTimeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The codes from VOICE_CALL_PUBLIC_IDENTITY through VOICE_CALL_AGREE_FRIEND_APPLY
            // accept classes named VoiceMatch, mirroring create's pairing.
            NotificationType.VOICE_CALL_PUBLIC_IDENTITY -> {
                (content as? VoiceMatchPublicIdentityContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchPublicIdentityContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_CALL_SEND_FRIEND_APPLY -> {
                (content as? VoiceMatchSendFriendApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchSendFriendApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_CALL_AGREE_FRIEND_APPLY -> {
                (content as? VoiceMatchAgreeFriendApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchAgreeFriendApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The three VOICE_MATCH codes accept three different classes, one each.
            NotificationType.VOICE_MATCH_SUCCESS -> {
                (content as? VoiceMatchSuccessContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchSuccessContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_MATCH_FAILURE -> {
                (content as? VoiceMatchFailureContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchFailureContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.VOICE_MATCH_ALL_CONFIRM -> {
                (content as? VoiceMatchAllConfirmContent)?.let {
                    try {
                        jsonUtil.encodeToString(VoiceMatchAllConfirmContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // READ_RECEIPT accepts ReadReceiptContent only. Passing that object under USER_STATUS
            // or any other code yields an empty string.
            NotificationType.READ_RECEIPT -> {
                (content as? ReadReceiptContent)?.let {
                    try {
                        jsonUtil.encodeToString(ReadReceiptContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.USER_STATUS -> {
                (content as? UserStatusContent)?.let {
                    try {
                        jsonUtil.encodeToString(UserStatusContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Example: extract(FEED_COMMENT, x) with x a FeedCommentLikeContent returns "";
            // FEED_COMMENT_LIKE is the code that accepts that class.
            NotificationType.FEED_COMMENT -> {
                (content as? FeedCommentContent)?.let {
                    try {
                        jsonUtil.encodeToString(FeedCommentContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FEED_LIKE -> {
                (content as? FeedLikeContent)?.let {
                    try {
                        jsonUtil.encodeToString(FeedLikeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // FEED_AT accepts FeedMentionContent, and FEED_FRIEND_CIRCLE below accepts
            // FriendNewFeedContent: the same classes create builds for them.
            NotificationType.FEED_AT -> {
                (content as? FeedMentionContent)?.let {
                    try {
                        jsonUtil.encodeToString(FeedMentionContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FEED_FRIEND_CIRCLE -> {
                (content as? FriendNewFeedContent)?.let {
                    try {
                        jsonUtil.encodeToString(FriendNewFeedContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FEED_COMMENT_LIKE -> {
                (content as? FeedCommentLikeContent)?.let {
                    try {
                        jsonUtil.encodeToString(FeedCommentLikeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // MEET_LIKE and MEET_COMMENT accept any MeetMessageContent, so one object encodes the
            // same under either code. Keeping track of which code it arrived with is up to the
            // caller.
            NotificationType.MEET_LIKE,
            NotificationType.MEET_COMMENT -> {
                (content as? MeetMessageContent)?.let {
                    try {
                        jsonUtil.encodeToString(MeetMessageContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // STORY_LIKE and STORY_COMMENT share StoryMessageContent in the same way as the MEET
            // pair.
            NotificationType.STORY_LIKE,
            NotificationType.STORY_COMMENT -> {
                (content as? StoryMessageContent)?.let {
                    try {
                        jsonUtil.encodeToString(StoryMessageContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.TAVERN_LEAVE -> {
                (content as? TavernLeaveContent)?.let {
                    try {
                        jsonUtil.encodeToString(TavernLeaveContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // TAVERN_MATCH_SUCCESS accepts TavernMatchContent; a TavernLeaveContent passed here
            // returns "".
            NotificationType.TAVERN_MATCH_SUCCESS -> {
                (content as? TavernMatchContent)?.let {
                    try {
                        jsonUtil.encodeToString(TavernMatchContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // MEET_BELL_CONFIRM accepts MeetBellContent only, not the MeetMessageContent the MEET
            // pair uses.
            NotificationType.MEET_BELL_CONFIRM -> {
                (content as? MeetBellContent)?.let {
                    try {
                        jsonUtil.encodeToString(MeetBellContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The four codes from SILENT_MATCH through ANONYMOUS_MATCH_APPLY each accept only
            // their own class: the same one-to-one pairing create uses.
            NotificationType.SILENT_MATCH -> {
                (content as? SilentMatchContent)?.let {
                    try {
                        jsonUtil.encodeToString(SilentMatchContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.SOUL_MATCH_INFO -> {
                (content as? SoulMatchInfoContent)?.let {
                    try {
                        jsonUtil.encodeToString(SoulMatchInfoContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.SCOUT_HELLO_INFO -> {
                (content as? ScoutHelloInfoContent)?.let {
                    try {
                        jsonUtil.encodeToString(ScoutHelloInfoContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.ANONYMOUS_MATCH_APPLY -> {
                (content as? AnonymousMatchApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(AnonymousMatchApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // CHAT_PARTY_ROOM_NTY accepts ChatPartyRoomNtyContent, and CHAT_PLAY_INVITE below
            // accepts ChatPlayInviteContent; neither accepts the other's object.
            NotificationType.CHAT_PARTY_ROOM_NTY -> {
                (content as? ChatPartyRoomNtyContent)?.let {
                    try {
                        jsonUtil.encodeToString(ChatPartyRoomNtyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.CHAT_PLAY_INVITE -> {
                (content as? ChatPlayInviteContent)?.let {
                    try {
                        jsonUtil.encodeToString(ChatPlayInviteContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // Team and family codes each accept only their own class, so a team object under a
            // family code yields "".
            NotificationType.TEAM_JOIN_APPLY -> {
                (content as? TeamJoinApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(TeamJoinApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.TEAM_MEMBER_REMOVE -> {
                (content as? TeamMemberRemoveContent)?.let {
                    try {
                        jsonUtil.encodeToString(TeamMemberRemoveContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.TEAM_MANAGER_CHANGE -> {
                (content as? TeamManagerChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(TeamManagerChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FAMILY_JOIN_APPLY -> {
                (content as? FamilyJoinApplyContent)?.let {
                    try {
                        jsonUtil.encodeToString(FamilyJoinApplyContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            NotificationType.FAMILY_MEMBER_REMOVE -> {
                (content as? FamilyMemberRemoveContent)?.let {
                    try {
                        jsonUtil.encodeToString(FamilyMemberRemoveContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // The last listed code in extract, matching the last in create. A new code must be
            // added to both tables for it to be encoded here as well as decoded.
            NotificationType.FAMILY_MEMBER_ROLE_CHANGE-> {
                (content as? FamilyMemberRoleChangeContent)?.let {
                    try {
                        jsonUtil.encodeToString(FamilyMemberRoleChangeContent.serializer(), it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            else -> {
                // Unlisted codes go to the delegate's extract with the object as given. A null
                // delegate, or a null answer from it, becomes "" through the ?: after the when.
                // The delegate never sees listed codes, so it cannot change how they are encoded.
                extendNotificationContentParser?.extract(contentType, content)
            }
        } ?: ""
    }

}
