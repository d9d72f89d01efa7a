/*
 * Draws a red-packet card whose every position and size is derived from the available width, and
 * lets the user tap an open button to claim the packet. A tap goes to handleRedPackOpen, which
 * flips the card's isOpening state so the static button is swapped for a looping animation, then
 * calls the receive endpoint on the IO dispatcher. When the request finishes, the animation stays
 * at least one second, and then the result reaches onOpen on the main thread. openRedPack wraps
 * the card in a dialog that dismisses itself, then either toasts the failure text or navigates to
 * the detail page.
 */
package business.redpack.widget

import androidx.compose.ui.unit.times
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.redPack_receive_description
import and.composeapp.generated.resources.redPack_receive_failure
import and.composeapp.generated.resources.vector_redpack_card_bottom
import and.composeapp.generated.resources.ic_redpack_card_open
import and.composeapp.generated.resources.ic_upgrade_app_close

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.Member
import business.redpack.RedPackDetailPage
import business.redpack.model.bean.RedPackReceiveResult

import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.RedPackContent
import imlib.model.content.message.RedPackTakenContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import library.extension.ColorA
import library.extension.consumeClick
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ResultException
import library.widget.image.ResImage

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.navigate
import platform.util.currentTimeMillis
import platform.util.generateId
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.util.showComposeDialog
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Renders the card and reports the outcome of an open attempt through onOpen: null means the
 * receive call succeeded, any other value is the text to show the user. When canOpen is false,
 * taps do nothing and onOpen is never called.
 */
@Composable
fun RedPackContentCard(
    content: RedPackContent,
    redPackSender: Member,
    modifier: Modifier = Modifier.fillMaxWidth(),
    canOpen: Boolean = true,
    onOpen: (failureMessage: String?) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Drives the swap between the static open button and the animation; it is set true before the
    // request starts and false just before onOpen runs.
    var isOpening by remember { mutableStateOf(false) }

    BoxWithConstraints(modifier.consumeClick()) {
        // Every part of the card is laid out relative to the available width
        val cardHeight = 1.6f * maxWidth
        val panelWidth = maxWidth / 1.2f
        val panelHeight = cardHeight / 1.2f
        val panelLeft = (maxWidth - panelWidth) / 2
        // Leaves a bottom margin of one sixteenth of the card height below the panel. Example with
        // maxWidth 300dp: cardHeight 480, panelWidth 250, panelHeight 400, panelLeft 25, panelTop
        // 480 - 30 - 400 = 50.
        val panelTop = (cardHeight - cardHeight / 16) - panelHeight
        // Continuing the 300dp example: senderTop is about 122.7, textTop about 155.3, and the
        // avatar is about 22.7dp wide.
        val senderTop = panelHeight / 5.5f + panelTop
        val avatarSize = panelWidth / 11
        val textWidth = panelWidth / 1.2f
        val textLeft = (panelWidth - textWidth) / 2 + panelLeft
        val textTop = panelHeight / 3.8f + panelTop
        val bottomHeight = panelHeight / 3.5f
        // Anchors the bottom graphic to the panel's lower edge; with the 300dp example it is about
        // 114.3 tall and starts at about 335.7.
        val bottomTop = (panelTop + panelHeight) - bottomHeight
        val openSize = panelWidth / 3.3f
        val openLeft = (panelWidth - openSize) / 2 + panelLeft
        // With the 300dp example, the open button is about 75.8dp square, horizontally centred on
        // the panel at about x 112.1, and placed at about y 316.7.
        val openTop = panelHeight / 1.5f + panelTop
        Box(Modifier.size(maxWidth, cardHeight)) {
            // Box children are drawn in order, so this plain red panel sits under the cover image,
            // the bottom graphic, the button and the texts that follow.
            Box(
                Modifier
                    .padding(start = panelLeft, top = panelTop)
                    .size(panelWidth, panelHeight)
                    .background(ColorA(0xE15549), RoundedCornerShape(4.5.dp))
            )
            val coverUrl = content.coverUrl
            if (!coverUrl.isNullOrEmpty()) {
                // The cover fills the whole card, not just the panel, and is skipped when the URL
                // is null or empty.
                NetImage(coverUrl, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            }
            ResImage(
                and.composeapp.generated.resources.Res.drawable.vector_redpack_card_bottom,
                Modifier
                    .padding(start = panelLeft, top = bottomTop)
                    .size(panelWidth, bottomHeight)
                ,contentScale = ContentScale.FillBounds
            )
            // The clickable button exists only while no open attempt is running, so a second tap
            // cannot start another request until the first one has called back.
            if (!isOpening) {
                ResImage(
                    and.composeapp.generated.resources.Res.drawable.ic_redpack_card_open,
                    Modifier
                        .padding(
                            start = openLeft,
                            top = openTop
                        )
                        .size(openSize)
                        .noIndicationClickable { handleRedPackOpen(scope, content, redPackSender, canOpen, { isOpening = it }, onOpen) }
                )
            }
            if (isOpening) {
                // Takes the static button's exact position and size; a repeatCount of -1 keeps the
                // animation looping until isOpening becomes false again.
                NetImage(
                    Res.getUri("files/redpack_open.webp"),
                    Modifier
                        .padding(
                            start = openLeft,
                            top = openTop
                        )
                        .size(openSize),
                    placeholder = null,
                    error = null,
                    repeatCount = -1,
                )
            }
            Row(
                Modifier
                    .padding(start = panelLeft, top = senderTop)
                    .width(panelWidth),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircleNetImage(redPackSender.avatar, size = avatarSize)
                // The sender's name goes into the string resource and is cut to one line with an
                // ellipsis.
                Text(
                    text = stringResource(Res.string.redPack_receive_description, redPackSender.name),
                    color = ColorA(0xFBE5B5),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The packet's message text is run through EmojiManager, and the matching inline
            // content map is supplied so the emoji placeholders can render.
            Text(
                EmojiManager.emojiContent(content.packContent),
                Modifier
                    .padding(
                        start = textLeft,
                        top = textTop
                    )
                    .width(textWidth),
                color = ColorA(0xFBE5B5),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                inlineContent = EmojiManager.emojiInlineContentMap(),
            )
        }
    }
}

/**
 * Carries out one open attempt. The opening state goes through onOpeningChange, and the
 * composable's scope is used so the work is tied to the card's lifetime.
 */
private fun handleRedPackOpen(
    scope: CoroutineScope,
    content: RedPackContent,
    redPackSender: Member,
    canOpen: Boolean,
    onOpeningChange: (Boolean) -> Unit,
    onOpenCallback: (String?) -> Unit,
) {
    if (!canOpen) return

    // Set before the coroutine starts, so the animation shows at once instead of waiting for a
    // dispatcher switch.
    onOpeningChange(true)

    scope.launch(Dispatchers.IO) {
        var failureMessage: String? = null
        val start = currentTimeMillis()

        try {
            // Parses the response into a RedPackReceiveResult. A null data field makes the
            // non-null assertion throw, and the catch below turns that into the generic failure
            // text.
            HttpManager.parseResult(
                BaseAPI.path("v1/red_pack/receive")
                    .addBody("id", content.packId)
                    .addBody("red_pack_key", content.packKey)
                    .requestAsString(false),
                false,
                null,
            ) { data: JsonElement -> jsonUtil.decodeFromJsonElement(RedPackReceiveResult.serializer(), data) }
                .data!!
                .let {
                    // Only packType 1 gets a locally created RED_PACK_TAKEN message; any other
                    // type just counts as success without one.
                    if (content.packType == 1) {
                        val receiver = AccountManager.account.toMemberSync(false)
                        // The message is built with the current account as receiver and the packet
                        // sender as sender, marked as received and already sent, and given a
                        // freshly generated id.
                        val redPackTakenMessage = Message.create(
                            generateId().toULong(),
                            0,
                            receiver,
                            redPackSender,
                            MessageType.RED_PACK_TAKEN,
                            RedPackTakenContent().apply {
                                packId = content.packId
                                this.receiver = receiver
                                sender = redPackSender
                                // A receiveStatus of 2 marks the packet as fully taken.
                                hasTakenAll = it.receiveStatus == 2
                            },
                            MessageStatus.SendSuccess,
                            MessageDirection.Receive,
                        )
                        // Nothing is delivered if getOrCreateClient returns null, and the open
                        // still counts as a success.
                        WelbelioClient.getOrCreateClient("run")?.mockMessage(redPackTakenMessage)

                        // The tracking event is sent on the main dispatcher with the amount
                        // received, without holding up the rest of this coroutine.
                        scope.launch(Dispatchers.Main) {
                            thinkingTrackDataParam(
                                "revenue_get_mb", mapOf("get_mb_rough" to "红包", "get_mb_amount" to it.receiveAmount.toString())
                            )
                        }
                    }
                }
        } catch (e: Exception) {
            // Any exception that is not a ResultException shows the generic failure text. A
            // ResultException shows its own errorMessage, unless that message is null or empty, in
            // which case it falls back to the generic text.
            failureMessage = if (e !is ResultException) (getString(Res.string.redPack_receive_failure))
            else e.errorMessage.let { if (it.isNullOrEmpty()) getString(Res.string.redPack_receive_failure) else it }
        }

        // Keep the opening animation visible for at least one second
        val minDelay = 1000 - (currentTimeMillis() - start)
        // Example: a 300 ms request waits another 700 ms; a 1200 ms request gives -200, so there
        // is no wait.
        if (minDelay > 0) delay(minDelay)

        // The state reset and the callback both run on the main thread, in that order, so the
        // button is back before onOpen acts on the result.
        withContext(Dispatchers.Main) {
            onOpeningChange(false)
            onOpenCallback(failureMessage)
        }
    }
}

/**
 * Opens the card in a full-screen dialog. messageId is used only to build the detail page after a
 * successful open.
 */
fun openRedPack(messageId: ULong, content: RedPackContent, redPackSender: Member) {
    showComposeDialog { dismiss ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The dialog is dismissed first on both paths, so the toast or the detail page appears
            // after the card has closed.
            RedPackContentCard(content, redPackSender, onOpen = { failureMessage ->
                dismiss()
                if (!failureMessage.isNullOrEmpty()) {
                    toast(failureMessage)
                } else {
                    navigate(RedPackDetailPage(messageId, content.packId, content.packContent, redPackSender))
                }
            })
            // The close icon sits below the card, 16dp away as the Column's spacing sets.
            ResImage(and.composeapp.generated.resources.Res.drawable.ic_upgrade_app_close, Modifier.size(32.dp))
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Mimics the dialog layout on a 375 by 667 dp canvas with a half-transparent backdrop.
    Column(
        Modifier
            .size(375.dp, 667.dp)
            .background(ColorA(0x00000000, .5f)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Default-constructed content and member are used, so the cover is drawn only if the
        // default coverUrl is non-empty, and the texts show whatever the defaults hold.
        RedPackContentCard(
            content = RedPackContent(),
            Member(),
            onOpen = {},
        )
        ResImage(and.composeapp.generated.resources.Res.drawable.ic_upgrade_app_close, Modifier.size(32.dp))
    }
}
