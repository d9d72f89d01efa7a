/*
 * Lets the user edit a fan club name. The route screen passes the current name to a composable
 * that keeps the edit as TextFieldValue state. Each finished edit is reduced to letters, digits
 * and characters that isChinese accepts, then cut to the longest prefix that fits 40 weighted
 * units as measured by calculateStringUnits. The same state feeds a FansBadge preview, so the card
 * changes as the user types. A bordered buy button opens a bottom dialog, and a tap outside the
 * field hides the soft keyboard.
 */
package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans_club_buy_times
import and.composeapp.generated.resources.fans_club_card_preview
import and.composeapp.generated.resources.fans_club_left_times
import and.composeapp.generated.resources.fans_club_manager_desc_text
import and.composeapp.generated.resources.fans_club_name_text
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.isChinese
import business.message.room.voice.FansBadge
import library.extension.ColorA
import library.extension.WeightSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview


/**
 * <pre>
 *     desc  : 粉丝团改名
 * </pre>
 */
class FanClubReviseNamePage(
    val clubName:String
) : RouteScreen() {

    /**
     * Passes the name given at construction, which only seeds the field's first value.
     */
    @Composable
    override fun Content() {
        FanClubReviseNamePageContent(clubName)
    }

    /**
     * The route is the same constant for every name, so the name is not part of it.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "fanClubReviseNamePage"
    }
}

// Returns the weighted length of the input and how many leading chars fit within 40 units
fun calculateStringUnits(input: String): Pair<Int, Int> {
    // Weights are 20 for chars passing isChinese, 13 for uppercase, 10 for other letters and
    // digits, and 0 for anything else; the isChinese test runs first. totalUnits keeps growing
    // over the whole string, while index stops once the sum passes 40. No weight is negative, so
    // index never resumes. Example: "abcDe" sums to 10, 20, 30, 43, 53, so the result is (53, 3).
    var totalUnits = 0
    var index = 0
    
    input.forEach { char -> 
        totalUnits += when {
            char.isChinese() -> 20
            char.isUpperCase() -> 13
            char.isLetterOrDigit() -> 10
            else -> 0
        }
        // return@forEach only ends this lambda call, like continue, so the loop still visits every
        // char. The else branch just skips the count.
        if (totalUnits <= 40) index++ else return@forEach
    }
    
    // An empty input gives (0, 0).
    return Pair(totalUnits, index)
}

@Composable
fun FanClubReviseNamePageContent(clubName: String) {
    val scope = rememberCoroutineScope()
    // Holds the soft keyboard controller. It may be null, and then the outer tap does nothing.
    val focusManager = LocalSoftwareKeyboardController.current

    // remember has no key, so clubName only seeds the first value. A different clubName on
    // recomposition does not reset the field.
    var innerName by remember {
        mutableStateOf(TextFieldValue(clubName))
    }

    // This full-size clickable wrapper hides the keyboard on any tap that the text field does not
    // consume.
    Box(
        Modifier.fillMaxSize().noIndicationClickable { focusManager?.hide() },
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(title =stringResource(Res.string.fans_club_name_text),
            contentBackgroundColor = Color.White,
            titleBarBackgroundColor = ColorA(0xF9F9F9),
            contentPadding = PaddingValues(horizontal = 16.dp)){

            Text(
                modifier = Modifier.padding(top = 15.dp),
                text = stringResource(Res.string.fans_club_name_text),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            //输入框
            Box(
                Modifier.fillMaxWidth().padding(top = 8.dp)
                    .background(Color.White, RoundedCornerShape(6.dp)), contentAlignment = Alignment.TopStart
            ) {
                BasicTextField(
                    value = innerName,
                    onValueChange = { it ->
                        // Filter and trim only once the IME composition has finished
                        if ((it.composition?.length ?: 0) == 0) {
                            // Keeps only chars that are letters, digits or pass isChinese; every
                            // other char is removed.
                            var newName = it.text.filter { it.isLetterOrDigit() || it.isChinese() }
                            val units = calculateStringUnits(newName)
                            // Truncates to the prefix that still fits. For "ABCD" the sums are 13,
                            // 26, 39 and 52, so units is (52, 3) and the name becomes "ABC". A
                            // name of exactly 40 units is kept.
                            if (units.first > 40) {
                                newName = newName.substring(0,units.second)
                            }
                            // copy keeps the incoming selection and composition and replaces only
                            // the text.
                            innerName = it.copy(text = newName)
                        }else{
                            // Composing text is stored unchanged because rewriting it would clash
                            // with the IME's composing region. It can therefore pass 40 units
                            // until composition ends.
                            innerName = it
                        }
                    },
                    textStyle = TextStyle(
                        color = darkTextColor,
                        fontSize = 15.sp,
                    ),
                    cursorBrush = SolidColor(darkTextColor),
                    modifier = Modifier.align(Alignment.CenterStart).padding(
                        start = 16.dp,
                        top = 9.dp,
                        end = 16.dp,
                        bottom = 9.dp
                    ),
                    decorationBox = {
                        it.invoke()
                        if (innerName.text.isEmpty()) {
                            // The hint is drawn after the inner field in the same decoration box,
                            // and only while the text is empty.
                            Text(
                                text = "输入粉丝团名称吧～",
                                color = color999,
                                fontSize = 14.sp
                            )
                        }
                    }
                )
            }
            // Card preview row: FansBadge at level 1 with the current text, recomposed on every
            // stored edit.
            Row(
                Modifier.padding(top = 12.dp).height(22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.fans_club_card_preview),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(end = 10.dp)
                )
                FansBadge(1, innerName.text)
            }
            // Row with the remaining-times label and count, a spacer, then a 72 by 24 dp buy
            // button. Its 12 dp corner radius is half its height, which gives fully rounded ends.
            Row(
                Modifier.padding(top = 14.dp).fillMaxWidth().height(24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.fans_club_left_times),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = "12",
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                WeightSpace(1f)
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.padding(end = 8.dp)
                        .size(width = 72.dp, height = 24.dp)
                        .border(1.dp, lightThemeColor, RoundedCornerShape(12.dp))
                        .noIndicationClickable {
                            // Tapping the button opens the purchase dialog.
                            buyChangeNameTimes()
                        }
                ) {
                    Text(
                        text = stringResource(Res.string.fans_club_buy_times),
                        fontSize = 12.sp,
                        color = lightThemeColor,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
            Text(
                modifier = Modifier.padding(top = 18.dp),
                text = stringResource(Res.string.fans_club_manager_desc_text),
                lineHeight = 18.sp,
                fontSize = 12.sp,
                color = lightTextColor
            )
        }
    }
}

/**
 * A plain function, not a composable: it is called from a click handler, and showBottomDialog
 * receives the dialog content as a composable lambda.
 */
private fun buyChangeNameTimes(){
    showBottomDialog(content = {
        FanClubChangeNameBuyDialog()
    })
}

/**
 * Preview with an empty name, so the hint text shows.
 */
@Preview
@Composable
private fun Preview() {
    FanClubReviseNamePageContent("")
}
