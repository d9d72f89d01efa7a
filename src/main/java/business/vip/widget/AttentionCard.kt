/*
 * Renders a card with a heading and a numbered notice list whose highlighted link spans, when
 * tapped, either open the client service page or copy a support contact to the clipboard and show
 * a toast. The fromPage argument picks the content: "myCoinsPage" gives three items, one of them a
 * navigation link, "clientServicePage" gives only the two copy items, and any other value gives
 * empty text. The builder and the click handler are joined by "ACTION" string annotations, so each
 * annotation item pushed in the builder must match a case in handleAction or its tap does nothing.
 */
package business.vip.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_copy_success
import and.composeapp.generated.resources.symbol_comma
import and.composeapp.generated.resources.symbol_semicolon
import and.composeapp.generated.resources.vip_recharge_attention_text
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_1
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_1_link_text
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_2
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_2_link_text
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.me.ClientServicePage
import business.message.CardPanel

import library.extension.HeightSpace
import library.widget.darkTextColor
import library.widget.themeColorCyan

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.toast

/**
 * fromPage defaults to the coin page; with an unrecognised value the heading still shows above an
 * empty, inert text block.
 */
@Composable
fun AttentionCard(fromPage: String = "myCoinsPage") {
    // Read here, during composition, because handleAction runs from a click callback where a
    // composition local cannot be read.
    val clipboard = LocalClipboardManager.current

    val coinServiceQQ = "123456789"
    val coinServiceEmail = "billing@support.example"

    // stringResource is composable, so every label is resolved up front and captured by the
    // remember block and the click handler.
    val coinPageAttention1 = stringResource(Res.string.vip_recharge_coin_page_attention_1)
    val coinPageAttention1LinkText = stringResource(Res.string.vip_recharge_coin_page_attention_1_link_text)
    val coinPageAttention2 = stringResource(Res.string.vip_recharge_coin_page_attention_2)
    val coinPageAttention2LinkText = stringResource(Res.string.vip_recharge_coin_page_attention_2_link_text)
    val coinPageAttention3 = stringResource(Res.string.vip_recharge_coin_page_attention_3)
    val toastMessage = stringResource(Res.string.common_copy_success)

    val comma = stringResource(Res.string.symbol_comma)
    val semicolon = stringResource(Res.string.symbol_semicolon)


    // remember has no keys, so the text is built once when the card enters composition; later
    // changes to fromPage or to the resolved strings do not rebuild it.
    val text = remember {
        if (fromPage == "myCoinsPage") { // 我的金币页面
            buildAnnotatedString {
                append("1." + coinPageAttention1)
                // The annotation starts just before the link text, and pop() below ends it, so
                // only the cyan label is tappable and the trailing semicolon is not.
                pushStringAnnotation(tag = "ACTION", annotation = "customServer")
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(coinPageAttention1LinkText)
                }
                pop()
                // Items are separated by a newline; the last item ends with a semicolon and no
                // newline.
                append(semicolon + "\n")

                append("2." + coinPageAttention2)
                append(coinServiceQQ)
                append(comma)
                pushStringAnnotation(tag = "ACTION", annotation = "copyQQ")
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(coinPageAttention2LinkText)
                }
                pop()
                append(semicolon + "\n")

                append("3." + coinPageAttention3)
                append(coinServiceEmail)
                append(comma)
                pushStringAnnotation(tag = "ACTION", annotation = "copyEmail")
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(coinPageAttention2LinkText)
                }
                pop()
                append(semicolon)
            }
        } else if (fromPage == "clientServicePage") { // 客服页面
            buildAnnotatedString {

                // Same copy items as the coin page without the navigation entry, numbered from 1.
                append("1." + coinPageAttention2)
                append(coinServiceQQ)
                append(comma)
                pushStringAnnotation(tag = "ACTION", annotation = "copyQQ")
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(coinPageAttention2LinkText)
                }
                pop()
                append(semicolon + "\n")

                append("2." + coinPageAttention3)
                append(coinServiceEmail)
                append(comma)
                pushStringAnnotation(tag = "ACTION", annotation = "copyEmail")
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(coinPageAttention2LinkText)
                }
                pop()
                append(semicolon)
            }
        } else {
            // Empty text: nothing is drawn, and every tap finds no annotation.
            buildAnnotatedString {

            }
        }
    }

    fun handleAction(offset: Int) {
        // With start and end both at the tap offset, only annotations whose range covers that
        // character are returned; a tap on a "2." prefix returns none and is ignored.
        val annotation = text.getStringAnnotations("ACTION", offset, offset).firstOrNull()
        annotation?.let {
            // Item strings not listed here fall through and do nothing.
            when (it.item) {
                "copyQQ" -> {
                    // Copies the contact value itself, not the displayed link label.
                    clipboard.setText(AnnotatedString(coinServiceQQ))
                    toast(toastMessage)
                }

                "customServer" -> {
                    // Navigation shows no toast, unlike the copy actions.
                    navigate(ClientServicePage())
                }

                "copyEmail" -> {
                    clipboard.setText(AnnotatedString(coinServiceEmail))
                    toast(toastMessage)
                }
            }
        }
    }

    CardPanel {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.vip_recharge_attention_text),
                color = darkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(8.dp)
            // onClick passes the character offset of the tap, which handleAction maps back to an
            // annotation.
            ClickableText(
                text = text,
                style = TextStyle(color = darkTextColor, fontSize = 12.sp),
                onClick = { handleAction(it) }
            )
        }
    }
}
