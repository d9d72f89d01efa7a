package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import and.composeapp.generated.resources.tavern_leave_dialog_exit
import and.composeapp.generated.resources.tavern_leave_dialog_highlight
import and.composeapp.generated.resources.tavern_leave_dialog_package_title
import and.composeapp.generated.resources.tavern_leave_dialog_report_link
import and.composeapp.generated.resources.tavern_leave_dialog_report_prefix
import and.composeapp.generated.resources.tavern_leave_dialog_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.conversation.member.showChatLimitDialog
import business.message.model.TavernInfo
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

// Content of the dialog shown when leaving the tavern chat: the title, the gift unlock link,
// the gender card options, the exit and re-match buttons and the report link.
// Gender values: 0 = none, 1 = male card, 2 = female card.
@Composable
private fun TavernLeaveDialogContent(
    initialGender: Int,
    model: TavernIMPageModel,
    peerOnline: Boolean,
    onUnlockMessageByGift: () -> Unit,
    onExit: () -> Unit,
    onRematch: (Int) -> Unit,
    onReport: () -> Unit,
    dismiss: () -> Unit
) {
    var selectedGender by rememberSaveableMutableStateOf(initialGender)
    // Unlike the gender and free count, this uses plain remember, not saveable state. It stays
    // null until OnLaunch assigns it.
    var tavernInfo by remember { mutableStateOf<TavernInfo?>(null) }
    var freeMatchCount by rememberSaveableMutableStateOf(0)

    // Every price reads 0 until tavernInfo is assigned, or when the request yields null or lacks
    // paying_price, so the labels show 0 in that state.
    val womenPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_women ?: 0 }
    val manPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_man ?: 0 }
    val anyPrice by rememberDerivedStateOf { tavernInfo?.paying_price?.price_gender_any ?: 0 }
    // Price on the re-match button. Any free match makes it 0. Otherwise it uses the selected
    // card's price, e.g. gender 2 with price_gender_women = 30 shows 30, and gender 0 uses
    // price_gender_any.
    val rematchPrice by rememberDerivedStateOf {
        if (freeMatchCount > 0) {
            0
        } else {
            when (selectedGender) {
                1 -> manPrice
                2 -> womenPrice
                else -> anyPrice
            }
        }
    }

    OnLaunch(null) {
        // tavernInfo is assigned before the free count. Until the second call returns,
        // freeMatchCount is still 0, so the button can briefly show a paid price even when a free
        // match exists.
        tavernInfo = model.requestTavernInfo()
        freeMatchCount = model.getFreeMatchCount()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 15.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When the peer is offline, a fixed inline title replaces the resource title.
        val title =
            if (!peerOnline) "对方暂时离开了，再匹配一位，说不定更合拍呢" else stringResource(Res.string.tavern_leave_dialog_title)

        Text(
            text = title,
            color = color333,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )

        val highlight = stringResource(Res.string.tavern_leave_dialog_highlight)
        val purple = themeColorPurple
        Text(
            text = highlight,
            color = purple,
            fontSize = 13.sp,
            modifier = Modifier.padding(top = 6.dp).noIndicationClickable {
                // This dialog is dismissed only inside this callback, so it stays open unless that
                // callback runs.
                showChatLimitDialog(model, true, false) {
                    dismiss()
                    onUnlockMessageByGift()
                }
            }
        )

        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .background(
                    listOf(ColorA(0xE9FCFF), ColorA(0xF1ECFF)),
                    RoundedCornerShape(10.dp)
                )
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(Res.string.tavern_leave_dialog_package_title),
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            TavernLeaveOptionRow(
                Res.drawable.gender_female,
                "女生卡",
                womenPrice,
                selectedGender == 2,
                Modifier.padding(top = 10.dp),
            ) {
                // Tapping the selected card again clears the choice to 0. That switches the price
                // to price_gender_any and makes onRematch receive 0.
                selectedGender = if (selectedGender == 2) 0 else 2
            }

            TavernLeaveOptionRow(
                Res.drawable.gender_male,
                "男生卡",
                manPrice,
                selectedGender == 1,
                Modifier.padding(top = 8.dp),
            ) {
                selectedGender = if (selectedGender == 1) 0 else 1
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(Color(0xFF3FC1DE), RoundedCornerShape(22.dp)).noIndicationClickable {
                        // As with the other actions, the dialog is dismissed before the action
                        // callback runs.
                        dismiss()
                        onExit()
           }, contentAlignment = Alignment.Center) {

                Text(
                    text = stringResource(Res.string.tavern_leave_dialog_exit),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(themeColorPurple, RoundedCornerShape(22.dp)).noIndicationClickable {
                        dismiss()
                        // Only the gender code (0, 1 or 2) is passed on. rematchPrice is display
                        // only and is not sent with it.
                        onRematch(selectedGender)
                    }, contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "重新匹配（" + rematchPrice + "咩币）",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        val reportText = buildAnnotatedString {
            append(stringResource(Res.string.tavern_leave_dialog_report_prefix))
            // The tag and item here must match the lookup in onClick, or the link does nothing.
            pushStringAnnotation(tag = "ACTION", annotation = "report")
            withStyle(SpanStyle(color = Color(0xFF8F7BFF))) {
                append(stringResource(Res.string.tavern_leave_dialog_report_link))
            }
            // pop() ends the annotated range, so only the link text carries the annotation. Taps
            // on the prefix find nothing and are ignored.
            pop()
        }

        val reportStyle = TextStyle(
            color = Color(0xFF8D8D8D),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )

        ClickableText(
            text = reportText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 4.dp),
            style = reportStyle,
            onClick = { index ->
                reportText.getStringAnnotations("ACTION", index, index)
                    .firstOrNull()
                    ?.let { annotation ->
                        if (annotation.item == "report") {
                            dismiss()
                            onReport()
                        }
                    }
            }
        )
    }
}
