/*
 * Renders a red-pack detail screen: a red cover with the sender's avatar, name and greeting, then
 * a panel whose content depends on who is viewing and on the loaded detail. RedPackDetailPageModel
 * supplies redPackDetail and the receiver list, polymerItems, which Polymer displays. For the
 * sender, redPack.status chooses among the paid, all-taken and expired-or-refund views. For anyone
 * else, a receiver row owned by the current account shows the amount received and a reply button;
 * without one, receiveStatus chooses the view. Reply leads from an emoji panel to a message dialog
 * that sends through WelbelioClient.
 */
package business.redpack

import androidx.compose.runtime.Composable
import business.model.bean.Member
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.common_help_feedback
import and.composeapp.generated.resources.ic_emoji_chaojihai
import and.composeapp.generated.resources.more_white
import and.composeapp.generated.resources.redPack_detail
import and.composeapp.generated.resources.redPack_detail_expired_text
import and.composeapp.generated.resources.redPack_detail_leave_message
import and.composeapp.generated.resources.redPack_detail_record
import and.composeapp.generated.resources.redPack_detail_reply
import and.composeapp.generated.resources.redPack_detail_send_text
import and.composeapp.generated.resources.redPack_detail_send_to_chat
import and.composeapp.generated.resources.redPack_detail_status_mid_text
import and.composeapp.generated.resources.redPack_detail_status_paid_text
import and.composeapp.generated.resources.redPack_detail_status_refund_text
import and.composeapp.generated.resources.redPack_detail_store_coin
import and.composeapp.generated.resources.redPack_receive_description
import and.composeapp.generated.resources.vector_redpack_detail_cover
import and.composeapp.generated.resources.vector_redpack_detail_emoji
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.EmojiManager
import business.community.PersonMainPage
import business.emoji.DrawableEmojiPanel
import business.im.WelbelioClient
import business.model.bean.Account
import business.redpack.model.bean.RedPackDetailListPage
import business.redpack.model.bean.RedPackReceiver
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.WeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.polymer.layout.rememberEmptyState
import library.widget.appButtonColors
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.util.showComposeDialog
import platform.util.timeFormatForMessageSummary
import platform.widget.CircleNetImage
import business.emoji.model.bean.DrawableEmoji


/**
 * A route wrapper. messageId, redPackId and sender are used to build the page model, while
 * redPackContent is only used as the greeting text under the avatar.
 */
class RedPackDetailPage(
  val messageId: ULong,
  val redPackId: String,
  val redPackContent: String,
  val sender: Member
) : RouteScreen() {
  @Composable
  override fun Content() {
    RedPackDetailPageContent(messageId, redPackId, redPackContent, sender)
  }

  companion object {
    const val ROUTE = "redPackDetailPage"
  }

  override val route: String = ROUTE
}

@Composable
fun RedPackDetailPageContent(
    messageId: ULong,
    redPackId: String,
    redPackContent: String,
    sender: Member,
) {
    // Built through lazyPolymerModelOf with delayTime 300L. Until redPackDetail is non-null, only
    // the cover, avatar and greeting render, because the panel below sits inside
    // redPackDetail?.let.
    val redPackDetailPageModel = lazyPolymerModelOf(delayTime = 300L) {
        RedPackDetailPageModel(messageId, redPackId, sender)
    }

    // ContentStyle.Frame and the red content background match the cover colour used in
    // RedPackBackgroundLayout.
    Scaffold(
        title = stringResource(Res.string.redPack_detail),
        titleStyle = defaultTitleStyleInverse,
        contentBackgroundColor = ColorA(0xD84E43),
        navigationIcon = {},
        actions = arrayOf(Res.drawable.more_white to remember(redPackId, sender) {
            { showMore(redPackId = redPackId, mine = sender.mine) }
        }),
        contentStyle = ContentStyle.Frame
    ) {
        // The trailing lambda receives the top offset at which the detail panel starts, below the
        // header column.
        RedPackBackgroundLayout(
            sender = sender,
            redPackContent = redPackContent,
            redPackDetail = redPackDetailPageModel.redPackDetail
        ) { topPadding ->
            redPackDetailPageModel.redPackDetail?.let { redPackDetail ->
                Column(
                    modifier = Modifier
                        .padding(
                            top = topPadding
                        )
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // sender.mine picks the branch. The sender sees totals chosen by status;
                    // everyone else sees their own receipt if one is in the list. The Column scope
                    // is passed down so a weighted spacer can be used in the paid case.
                    if (sender.mine) {
                        RedPackDetailMine(
                            scope = this,
                            redPackDetailPageModel = redPackDetailPageModel,
                            redPackDetail = redPackDetail
                        )
                    } else {
                        RedPackDetailNotMine(
                            redPackDetailPageModel = redPackDetailPageModel,
                            redPackDetail = redPackDetail,
                            sender = sender,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun RedPackBackgroundLayout(
    sender: Member,
    redPackContent: String,
    redPackDetail: RedPackDetailListPage?,
    layout: @Composable (topPadding: Dp) -> Unit,
) {
    // Height of the red band; the vector cover image is bottom-aligned inside it.
    val coverHeight = 264.dp

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(coverHeight)
                .background(ColorA(0xD84E43)),
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(
                res = Res.drawable.vector_redpack_detail_cover,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillWidth
            )
        }

        // The header starts at 222dp, which is 42dp above the bottom of the 264dp cover. The 60dp
        // avatar therefore straddles the edge between the red band and the white background.
        Column(
            modifier = Modifier
                .padding(
                    top = 222.dp
                )
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The thin light border keeps the avatar's outline visible where it crosses the edge
            // between the red band and the white background.
            CircleNetImage(
                model = sender.avatar,
                size = 60.dp,
                modifier = Modifier.border(
                    width = 0.5.dp,
                    color = ColorA(0xE9E9E9),
                    shape = CircleShape
                )
            )
            HeightSpace(height = 8.dp)
            Text(
                text = stringResource(Res.string.redPack_receive_description, sender.name),
                color = color333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            HeightSpace(height = 12.dp)
            // Text from the route takes priority; if it is empty, the loaded red pack's content is
            // used, and before loading this is an empty string. Emoji markup is rendered through
            // EmojiManager's inline content, and the line is cut to one row with an ellipsis.
            Text(
                text = EmojiManager.emojiContent(input = redPackContent.ifEmpty { redPackDetail?.redPack?.content ?: "" }),
                color = color666,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 1,
                inlineContent = EmojiManager.emojiInlineContentMap()
            )
        }

        // A fixed 344dp offset, not measured from the header's actual height.
        layout(
            344.dp
        )
    }
}

@Composable
private fun RedPackDetailNotMine(
    redPackDetailPageModel: RedPackDetailPageModel,
    redPackDetail: RedPackDetailListPage,
    sender: Member,
) {
    // The is-check in the predicate means the cast only ever sees a RedPackReceiver or null. The
    // match is on account?.mine == true, so receivers with no account never count.
    val myReceiver = redPackDetailPageModel.polymerItems.firstOrNull {
        it is RedPackReceiver && it.account?.mine == true
    } as RedPackReceiver?

    if (myReceiver != null) {
        // The current user already appears among the receivers, so their own receipt is shown
        // instead of the status text and list.
        MyReceivedContent(myReceiver = myReceiver, sender = sender)
    } else {
        // The current user has no receiver entry, so the other receivers are shown with a status
        // line chosen by receiveStatus.
        OtherStatusContent(
            redPackDetail = redPackDetail,
            redPackDetailPageModel = redPackDetailPageModel
        )
    }
}

/**
 * 我收到的内容
 */
@Composable
private fun MyReceivedContent(myReceiver: RedPackReceiver, sender: Member) {
    // The account check inside this inline Column uses a non-local return from MyReceivedContent.
    // A receiver without an account therefore skips the reply button, the amount and the coin hint
    // entirely.
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 回复按钮
        val account = myReceiver.account ?: return
        ReplyButton(sender, account)

        HeightSpace(height = 32.dp)

        // 收到金额显示
        ReceivedAmountDisplay(amount = myReceiver.amount)

        HeightSpace(height = 13.dp)

        // 金币存入提示
        Text(
            text = stringResource(Res.string.redPack_detail_store_coin),
            color = color999,
            fontSize = 13.sp,
        )
    }
}

@Composable
private fun ReplyButton(sender: Member, account: Account) {
    // The click handler is remembered, keyed on sender and account, and opens the emoji picker
    // that starts the reply flow.
    Row(
        modifier = Modifier
            .background(
                color = colorBg,
                shape = RoundedCornerShape(4.dp)
            )
            .noIndicationClickable(onClick = remember(sender, account) {
                { showEmojiDialog(sender, account) }
            })
            .padding(horizontal = 8.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.vector_redpack_detail_emoji,
        )

        Text(
            text = stringResource(Res.string.redPack_detail_reply),
            color = ColorA(0xFB9C12),
            fontSize = 14.sp
        )
    }
}

@Composable
private fun ReceivedAmountDisplay(amount: Int) {
    // Bottom alignment puts the 16sp coin label on the baseline area of the 40sp amount.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            text = amount.toString(),
            color = ColorA(0xFB9C12),
            fontSize = 40.sp,
        )

        Text(
            text = stringResource(Res.string.common_coin),
            color = ColorA(0xFB9C12),
            fontSize = 16.sp,
        )
    }
}

/**
 * 其他状态内容（未抢或已结束）
 */
@Composable
private fun OtherStatusContent(
    redPackDetail: RedPackDetailListPage,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    HeightSpace(height = 32.dp)

    // receiveStatus 1 and 2 share the count-and-amount line plus the receiver list, and 3 uses the
    // expired line plus the list. Any other value renders only the spacer above.
    when (redPackDetail.receiveStatus) {
        1, 2 -> {
            StatusMidContent(
                redPackDetail = redPackDetail,
                redPackDetailPageModel = redPackDetailPageModel
            )
        }

        3 -> {
            StatusExpiredContent(
                redPackDetail = redPackDetail,
                redPackDetailPageModel = redPackDetailPageModel
            )
        }

        else -> {

        }
    }
}

@Composable
private fun StatusMidContent(
    redPackDetail: RedPackDetailListPage,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    // The format arguments are passed in order: total count, then total amount.
    Text(
        text = stringResource(
            Res.string.redPack_detail_status_mid_text,
            redPackDetail.redPack?.totalCount.toString(),
            redPackDetail.redPack?.totalAmount.toString()
        ),
        modifier = Modifier.padding(start = 16.dp),
        color = color999,
        fontSize = 12.sp
    )
    RedPackReceivers(redPackDetailPageModel)
}

@Composable
private fun StatusExpiredContent(
    redPackDetail: RedPackDetailListPage,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    // Only the total amount goes into the expired text.
    Text(
        text = stringResource(
            Res.string.redPack_detail_expired_text,
            redPackDetail.redPack?.totalAmount.toString()
        ),
        modifier = Modifier.padding(start = 16.dp),
        color = color999,
        fontSize = 12.sp
    )
    RedPackReceivers(redPackDetailPageModel)
}

/**
 * A two-step reply: picking an emoji closes the bottom panel, then opens the message dialog
 * carrying that emoji's text key.
 */
private fun showEmojiDialog(sender: Member, account: Account) {
    showBottomDialog { dismiss ->
        DrawableEmojiPanel(
            onInsert = remember<(DrawableEmoji) -> Unit>(sender, dismiss, account) {
                {
                    // The panel is dismissed before showReplyDialog is called, so the two dialogs
                    // are not opened on top of each other.
                    dismiss()
                    showReplyDialog(sender, account, it.text)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
                .consumeClick()
        )
    }
}

/**
 * Builds the reply dialog: sender avatar and name, the chosen emoji, a one-line message field and
 * cancel/send buttons.
 */
private fun showReplyDialog(
    sender: Member,
    account: Account,
    emoji: String,
) {
    showComposeDialog { dismiss ->
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }

        // The message is saveable, so it survives saved-state restoration; sending uses plain
        // remember and starts false again after restoration.
        var message by rememberSaveableMutableStateOf("")
        var sending by remember { mutableStateOf(false) }

        // Tapping the card background hides the soft keyboard; the controller may be null, in
        // which case nothing happens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(4.dp)
                )
                .noIndicationClickable(onClick = remember(keyboardController) {
                    { keyboardController?.hide() }
                })
                .padding(start = 15.dp, end = 15.dp, top = 24.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.redPack_detail_send_text),
                color = color333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )

            HeightSpace(height = 16.dp)

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(11.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleNetImage(model = sender.avatar, size = 40.dp)

                Text(
                    text = sender.name,
                    color = color333,
                    fontSize = 15.sp,
                )
            }

            HeightSpace(height = 12.dp)

            // The emoji text is looked up in EmojiManager.drawableEmojiMap; a key that is missing
            // falls back to ic_emoji_chaojihai.
            ResImage(
                res = EmojiManager.drawableEmojiMap[emoji]?.drawable ?: Res.drawable.ic_emoji_chaojihai,
                modifier = Modifier.size(30.dp)
            )

            HeightSpace(height = 12.dp)

            // The focus requester is attached to the Box that wraps the input; OnFirstLaunch below
            // calls requestFocus on it.
            Box(modifier = Modifier.focusRequester(focusRequester)) {
                MessageInputField(
                    message = message,
                    onMessageChange = { message = it }
                )
            }

            HeightSpace(height = 24.dp)

            // onCancel is remembered, keyed on dismiss; onConfirm is rebuilt on each recomposition
            // so it reads the current sending and message values.
            ActionButtons(
                onCancel = remember(dismiss) {
                    { dismiss() }
                },
                onConfirm = {
                    if (!sending) {
                        sending = true
                        WelbelioClient.work {
                            // The finally block clears sending whether sendRedPack returns or
                            // throws; dismiss runs only when sendRedPack returns normally.
                            try {
                                WelbelioClient.sendRedPack(account, sender, emoji, message)
                                dismiss()
                            } finally {
                                sending = false
                            }
                        }
                    }
                }
            )
        }

        OnFirstLaunch {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun MessageInputField(
    message: String,
    onMessageChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .background(
                color = colorBg,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Every change has newlines removed, so pressing Enter or pasting multi-line text yields a
        // single line, and maxLines = 2 only limits soft wrapping. The decorationBox draws the
        // placeholder after the inner field while message is empty.
        BasicTextField(
            textStyle = TextStyle(
                color = color333,
                fontSize = 14.sp
            ),
            value = message,
            onValueChange = {
                onMessageChange(it.replace("\n", ""))
            },
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2,
            decorationBox = {
                it()
                if (message.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.redPack_detail_leave_message),
                        color = color999,
                        fontSize = 14.sp
                    )
                }
            }
        )
    }
}

@Composable
private fun ActionButtons(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two buttons each take weight 1f, splitting the row equally around the 15dp gap.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = colorBg,
                    shape = RoundedCornerShape(4.dp)
                )
                .noIndicationClickable(onClick = onCancel)
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.common_cancel),
                color = color666,
                fontSize = 15.sp
            )
        }

        // The send button is drawn with the rounded app gradient. Its click is attached before the
        // vertical padding, so the whole pill responds to taps.
        Box(
            modifier = Modifier
                .weight(1f)
                .roundCornerShape(appButtonColors, 4.dp)
                .noIndicationClickable(onClick = { onConfirm() })
                .padding(vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.redPack_detail_send_to_chat),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun RedPackDetailMine(
    scope: ColumnScope,
    redPackDetailPageModel: RedPackDetailPageModel,
    redPackDetail: RedPackDetailListPage
) {
    // If redPack is null, or status is outside 1 to 4, only the spacer above is rendered.
    val redPack = redPackDetail.redPack
    HeightSpace(height = 32.dp)

    // Status 1 shows the remaining amount, status 2 the count-and-amount line, and statuses 3 and
    // 4 share the expired line. Each of these also shows the receiver list when it has items.
    when (redPack?.status) {
        1 -> {
            StatusPaidContent(
                scope = scope,
                redPack = redPack,
                redPackDetailPageModel = redPackDetailPageModel
            )
        }

        2 -> {
            StatusAllTakenContent(
                redPack = redPack,
                redPackDetailPageModel = redPackDetailPageModel
            )
        }

        3, 4 -> {
            StatusExpiredOrRefundContent(
                redPack = redPack,
                redPackDetailPageModel = redPackDetailPageModel
            )
        }

        else -> {

        }
    }
}

@Composable
private fun StatusPaidContent(
    scope: ColumnScope,
    redPack: RedPackDetailListPage.RedPack,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    Text(
        text = stringResource(
            Res.string.redPack_detail_status_paid_text,
            redPack.remainAmount.toString()
        ),
        modifier = Modifier.padding(start = 16.dp),
        color = color999,
        fontSize = 12.sp
    )

    // With status 1 and no receivers yet, a weighted spacer in the parent Column pushes the refund
    // note to the bottom. This is why scope is passed down from RedPackDetailPageContent, whose
    // Column fills the size.
    if (redPackDetailPageModel.polymerItems.isEmpty()) {
        scope.WeightSpace(1f)

        Text(
            text = stringResource(Res.string.redPack_detail_status_refund_text),
            modifier = Modifier
                .padding(
                    bottom = 24.dp
                )
                .fillMaxWidth(),
            color = color999,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    } else {
        // At least one receiver exists, so the list replaces the bottom refund note.
        RedPackReceivers(redPackDetailPageModel)
    }
}

@Composable
private fun StatusAllTakenContent(
    redPack: RedPackDetailListPage.RedPack,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    // Uses the same count-and-amount text as the non-sender mid states, but reads from a non-null
    // redPack.
    Text(
        text = stringResource(
            Res.string.redPack_detail_status_mid_text,
            redPack.totalCount.toString(),
            redPack.totalAmount.toString()
        ),
        modifier = Modifier.padding(start = 16.dp),
        color = color999,
        fontSize = 12.sp
    )
    RedPackReceivers(redPackDetailPageModel)
}

@Composable
private fun StatusExpiredOrRefundContent(
    redPack: RedPackDetailListPage.RedPack,
    redPackDetailPageModel: RedPackDetailPageModel
) {
    // Shared by statuses 3 and 4; only the total amount is formatted in.
    Text(
        text = stringResource(
            Res.string.redPack_detail_expired_text,
            redPack.totalAmount.toString()
        ),
        modifier = Modifier.padding(start = 16.dp),
        color = color999,
        fontSize = 12.sp
    )
    RedPackReceivers(redPackDetailPageModel)
}

@Composable
private fun RedPackReceivers(redPackDetailPageModel: RedPackDetailPageModel) {
    // Nothing is composed for an empty list, so every status view shows no list area until
    // receivers arrive.
    if (redPackDetailPageModel.polymerItems.isNotEmpty()) {
        Polymer(
            items = redPackDetailPageModel.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = redPackDetailPageModel.polymerState,
            emptyState = rememberEmptyState(false),
            polymeeBuilder = remember {
                {
                    register<RedPackReceiver> {
                        ReceiverItem(it)
                    }
                }
            }
        )
    }
}

@Composable
private fun ReceiverItem(receiver: RedPackReceiver) {
    // Tapping a row opens PersonMainPage for the receiver's account id. A receiver with no account
    // or no id does nothing, because of the safe-call run. The click handler is remembered, keyed
    // on receiver.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .noIndicationClickable(onClick = remember(receiver) {
                { receiver.account?.id?.run { navigate(PersonMainPage(this)) } }
            })
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        AccountAvatar(
            account = receiver.account,
            size = 40.dp
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Name and time are each cut to one line with an ellipsis. SpaceBetween pushes them to
            // the top and bottom of the 64dp row, minus its 12dp padding.
            Text(
                text = receiver.account?.name ?: "",
                color = color333,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // createdAt is passed through as it is, including when time is null.
            Text(
                text = timeFormatForMessageSummary(receiver.time?.createdAt),
                color = color999,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The amount is shown as a number directly followed by the coin label, for example 5
        // followed by the common_coin string.
        Text(
            text = receiver.amount.toString() + stringResource(Res.string.common_coin),
            color = ColorA(0xFB9C21),
            fontSize = 15.sp
        )
    }
}

/**
 * The sender is offered both record and help-feedback, while others are offered only record. The
 * callback value is compared against the StringResource entries themselves, and a help-feedback
 * choice passes redPackId to RedPackHelpPage.
 */
private fun showMore(redPackId: String, mine: Boolean) {
    showBottomSheetDialog(
        if (mine) {
            arrayOf(
                Res.string.redPack_detail_record,
                Res.string.common_help_feedback
            )
        } else {
            arrayOf(
                Res.string.redPack_detail_record
            )
        }
    ) { selectedIndex ->
        if (selectedIndex == Res.string.redPack_detail_record) {
            navigate(RedPackRecordPage())
        } else if (
            selectedIndex == Res.string.common_help_feedback
        ) {
            navigate(RedPackHelpPage(redPackId))
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview inputs: a zero message id, an empty redPackId, a fixed greeting and a default
    // Member, so sender.mine takes whatever default Member has.
    RedPackDetailPageContent(
        messageId = 0u,
        redPackId = "",
        redPackContent = "恭喜发财，大吉大利",
        sender = Member()
    )
}
