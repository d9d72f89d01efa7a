package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.conversation_send_gift_message
import and.composeapp.generated.resources.conversation_send_gift_to
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.community.widget.ClickableText
import business.message.room.voice.model.bean.PartyContributionTitleItem
import business.message.room.voice.model.bean.PartyHostTailLightItem
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.message.BlindBoxGiftContent
import imlib.model.content.message.GiftContent
import kotlinx.coroutines.CoroutineScope
import library.widget.boyColor
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage

// Bubble content of a voice-room gift or blind-box message: the sender's prefix badges, name and
// worn badges, the recipients and the gift line, shown as clickable text with inline content.
@Composable
private fun BoxScope.messageLayoutBubbleContent(
    message: Message,
    content: IMessageContent,
    senderName: String,
    showTagOwner: Boolean,
    richLevel: Int,
    richIndex: Int,
    charmLevel: Int,
    charmIndex: Int,
    vipLevel: Int,
    activeLevel: Int,
    giftStarMonth: String?,
    bondKey: String?,
    hostBadgeLabel: String?,
    hostRole: Int,
    effectiveHostBadgeId: String?,
    showHostBadge: Boolean,
    contributionTitleItem: PartyContributionTitleItem?,
    showContributionTitle: Boolean,
    tailLightItem: PartyHostTailLightItem?,
    showTailLight: Boolean,
    wornBadges: List<ProfileWearBadge>,
    scope: CoroutineScope,
    viewModel: VoiceRoomIMPageModel,
    comboViewModel: ComboViewModel
) {
    // Only content types 15 and 27 render anything. If the content does not cast to the expected
    // class, the unsupported layout is shown instead.
    when (message.contentType) {
        // gift message
        15 -> {
            (content as? GiftContent)?.let { giftContent ->
                val sendTo =
                    stringResource(Res.string.conversation_send_gift_to)
                val sendGiftMsg =
                    stringResource(Res.string.conversation_send_gift_message)
                // Parsed once per ext value. The same result feeds both the text's intimacy suffix
                // and the click handler, so the two always agree.
                val bondGiftExt = remember(giftContent.ext) {
                    parseBondGiftRoomExt(giftContent)
                }
                // The text is rebuilt only when one of these keys changes. Bond fields are listed
                // separately because they come from ext rather than from the content object's
                // identity.
                val text = remember(
                    senderName, giftContent, showHostBadge, hostRole,
                    showContributionTitle, contributionTitleItem?.titleCode,
                    showTailLight, tailLightItem?.tailLightCode,
                    giftStarMonth,
                    bondGiftExt?.bondId,
                    bondGiftExt?.intimacyAdded,
                    bondKey
                ) {

                    // Index of the last target, so the "、" separator goes after every name but the
                    // last. With 3 targets this is 2 and separators follow indexes 0 and 1; with
                    // no targets it is -1 and nothing is appended.
                    val membersCount = giftContent.targets.size - 1
                    val messageText = AnnotatedString.Builder().apply {
                        if (showTagOwner) {
                            // Every inline id appended here needs a matching entry in the
                            // inlineContent map passed to ClickableText, which draws the
                            // placeholder.
                            appendInlineContent("OwnerTag")
                            append(" ")
                        }
                        // A level of zero still shows a tag; only negative values suppress it.
                        if (richLevel >= 0 && richIndex >= 0) {
                            appendInlineContent("RichTag")
                            append(" ")
                        }
                        if (charmLevel >= 0 && charmIndex >= 0) {
                            appendInlineContent("CharmTag")
                            append(" ")
                        }
                        if (activeLevel >= 0) {
                            appendInlineContent("ActiveTag")
                            append(" ")
                        }
                        // Unlike the other levels, VIP level zero shows no tag.
                        if (vipLevel > 0) {
                            appendInlineContent("VipTag")
                            append(" ")
                        }

                        if (!giftStarMonth.isNullOrEmpty()) {
                            appendInlineContent("GiftStarMonthTag")
                            append(" ")
                        }

                        // This ACTION range covers only the styled sender name. The pop() right
                        // after it closes the range, so the prefix tags before it and the badges
                        // after it never carry the sender id.
                        pushStringAnnotation(tag = "ACTION", annotation = message.senderId)

                        withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                            append(senderName)
                        }

                        // This must come before the worn badges and tail tags are appended, or
                        // they would join the sender's clickable range.
                        pop()
                        appendPartyWornBadges(wornBadges)
                        // Trailing tags put their space before the placeholder, while the prefix
                        // tags above put it after. This keeps exactly one space between each pair.
                        if (showTailLight) {
                            append(" ")
                            appendInlineContent("TailLightTag")
                        }
                        if (showContributionTitle) {
                            append(" ")
                            appendInlineContent("ContributionTitleTag")
                        }
                        if (showHostBadge) {
                            append(" ")
                            appendInlineContent("HostBadgeTag")
                        }

                        // The "send to" text follows the name or last tag with no separating
                        // space.
                        append(sendTo)
                        giftContent.targets.forEachIndexed { index, member ->
                            pushStringAnnotation(tag = "ACTION", annotation = member.id)
                            withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                append(member.name)
                            }
                            // The separator is appended before pop(), so it falls inside that
                            // member's ACTION range and a click on it resolves to the preceding
                            // member.
                            if (index < membersCount) append("、")
                            pop()
                        }
                        append(" ")
                        append(giftContent.giftName)
                        // The icon sits directly after the gift name with no space before it. Its
                        // placeholder is the 20sp square registered under "GiftIcon" below.
                        appendInlineContent("GiftIcon")
                        append(" ")
                        append("x")
                        append(giftContent.count.toString())
                        if (giftContent.greeting.isNotEmpty()) {
                            append("，“")
                            append(sendGiftMsg)
                            append("“")
                            append(giftContent.greeting)
                            append("”")
                        }
                        // With no bond data the suffix is called with 0.
                        appendBondGiftIntimacySuffix(bondGiftExt?.intimacyAdded ?: 0L)
                    }.toAnnotatedString()
                    messageText
                }

                ClickableText(
                    text = text,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + prefixInlineMap(
                        richLevel,
                        richIndex,
                        charmLevel,
                        charmIndex,
                        vipLevel,
                        20,
                        activeLevel
                    ) +
                        giftStarMonthInlineContent(giftStarMonth, 20) +
                        hostBadgeInlineContent(hostBadgeLabel, hostRole, effectiveHostBadgeId, 20) +
                        contributionTitleInlineContent(contributionTitleItem, 20) +
                        tailLightInlineContent(tailLightItem, 20) +
                        partyWornBadgeInlineContent(wornBadges) + mapOf(
                        "GiftIcon" to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                        ) {
                            // Sized 20.dp to fill the 20sp placeholder. The two match only at the
                            // default font scale.
                            NetImage(
                                url = giftContent.giftIcon,
                                modifier = Modifier.size(20.dp),
                            )
                        }
                    ),
                    onTextClick = { offset ->
                        messageLayoutGiftClick(
                            scope,
                            message,
                            text,
                            bondGiftExt,
                            comboViewModel,
                            viewModel,
                            offset
                        )
                    }
                )
            } ?: UnsupportedMessageContentLayout()
        }

        // blind-box gift message
        27 -> {
            (content as? BlindBoxGiftContent)?.let { blindBoxContent ->
                val text =
                    remember(
                        senderName,
                        blindBoxContent,
                        showHostBadge,
                        hostRole,
                        showContributionTitle,
                        contributionTitleItem?.titleCode,
                        showTailLight,
                        tailLightItem?.tailLightCode,
                        giftStarMonth,
                        bondKey
                    ) {
                        // Same separator rule as the gift branch: the last of N targets gets no
                        // "、".
                        val membersCount = blindBoxContent.targets.size - 1
                        val messageText = AnnotatedString.Builder().apply {
                            if (showTagOwner) {
                                appendInlineContent("OwnerTag")
                                append(" ")
                            }
                            if (richLevel >= 0 && richIndex >= 0) {
                                appendInlineContent("RichTag")
                                append(" ")
                            }

                            if (charmLevel >= 0 && charmIndex >= 0) {
                                appendInlineContent("CharmTag")
                                append(" ")
                            }

                            if (activeLevel >= 0) {
                                appendInlineContent("ActiveTag")
                                append(" ")
                            }

                            if (vipLevel > 0) {
                                appendInlineContent("VipTag")
                                append(" ")
                            }

                            if (!giftStarMonth.isNullOrEmpty()) {
                                appendInlineContent("GiftStarMonthTag")
                                append(" ")
                            }

                            // As in the gift branch, only the sender name is inside this ACTION
                            // range.
                            pushStringAnnotation(tag = "ACTION", annotation = message.senderId)
                            withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                append(senderName)
                            }
                            pop()
                            appendPartyWornBadges(wornBadges)
                            if (showTailLight) {
                                append(" ")
                                appendInlineContent("TailLightTag")
                            }
                            if (showContributionTitle) {
                                append(" ")
                                appendInlineContent("ContributionTitleTag")
                            }
                            if (showHostBadge) {
                                append(" ")
                                appendInlineContent("HostBadgeTag")
                            }

                            // The blind-box text sits directly between the sender block and the
                            // target names. No "send to" string is added.
                            append(blindBoxContent.content)
                            blindBoxContent.targets.forEachIndexed { index, member ->
                                pushStringAnnotation(tag = "ACTION", annotation = member.id)
                                withStyle(SpanStyle(color = boyColor, fontSize = 12.sp)) {
                                    append(member.name)
                                }
                                if (index < membersCount) append("、")
                                pop()
                            }

                        }.toAnnotatedString()

                        messageText
                    }

                // There is no "GiftIcon" entry here because this text never appends that id.
                // Clicks go to the plain text handler, which has no bond data.
                ClickableText(
                    text = text,
                    style = TextStyle(color = Color.White, fontSize = 12.sp),
                    inlineContent = EmojiManager.emojiInlineContentMap() + prefixInlineMap(
                        richLevel,
                        richIndex,
                        charmLevel,
                        charmIndex,
                        vipLevel,
                        20,
                        activeLevel
                    ) +
                        giftStarMonthInlineContent(giftStarMonth, 20) +
                        hostBadgeInlineContent(hostBadgeLabel, hostRole, effectiveHostBadgeId, 20) +
                        contributionTitleInlineContent(contributionTitleItem, 20) +
                        tailLightInlineContent(tailLightItem, 20) +
                        partyWornBadgeInlineContent(wornBadges),
                    onTextClick = { messageLayoutTextClick(scope, message, text, comboViewModel, viewModel, it) }
                )
            } ?: UnsupportedMessageContentLayout()
        }

        else -> {}
    }
}
