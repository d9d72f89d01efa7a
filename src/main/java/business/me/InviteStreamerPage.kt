/*
 * Shows a page where a streamer is looked up by number, their profile is shown, a share ratio is
 * picked and an invite is sent. Typed text goes into inputNumber, and the search icon launches
 * inviteStreamerSearch on the IO dispatcher, which writes the result into pagerState on the main
 * thread. The profile rows, the ratio selector and the bottom button are composed only while that
 * state is non-null. The chosen ratio is kept as an index into ratioList in ratioIndexState. The
 * send button passes both states and the input to inviteStreamerAndNotify, but only for accounts
 * whose verifyStatus is 2.
 */
package business.me

import androidx.compose.runtime.Composable
import business.model.bean.Account
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.ic_pre_search
import business.account.model.singleton.widget.AccountAvatar
import business.me.model.bean.SearchStreamerBean
import business.me.withdraw.DropDownMenuString
import kotlinx.coroutines.Dispatchers
import business.model.api.searchStreamer
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 邀请主播页面路由定义
 */
class InviteStreamerPage : RouteScreen() {
    /**
     * Taken from the compile-time constant in the companion, so the route string can be referenced
     * without creating the page.
     */
    override val route: String = ROUTE
    
    companion object {
        const val ROUTE = "inviteStreamerPage"
    }
    
    @Composable
    override fun Content() {
        InviteStreamerPageContent()
    }
}

/**
 * 页面：邀请主播
 */
@Composable
fun InviteStreamerPageContent() {
    // Despite its name, this holds the last search result; null hides the whole profile section
    // and the send button. JsonSaver is passed as its saver because the value is an object, not a
    // primitive.
    val pagerState = rememberSaveableMutableStateOf<SearchStreamerBean?>(null, JsonSaver())
    // Uses plain remember, unlike the ratio and result states, so the typed text is not carried
    // through saved-state restoration.
    val inputNumber = remember { mutableStateOf(TextFieldValue()) }
    val scope = rememberCoroutineScope()
    // Yields six ratios: 35, 40, 45, 50, 55 and 60. The default index 0 therefore shows 35%.
    val ratioList = (35..60 step 5).toList()
    // The state object is kept alongside the delegated var below because the send handler passes
    // the state itself to inviteStreamerAndNotify.
    val ratioIndexState = rememberSaveableMutableStateOf(0)
    var ratioIndex by ratioIndexState
    val keyboard = LocalSoftwareKeyboardController.current
    // Remembered per keyboard controller, so the lambda is rebuilt only when the controller
    // changes; with a null controller, a tap does nothing.
    val clickBackground = remember(keyboard) { { keyboard?.hide() } }

    // The outer Box, not the Scaffold, hosts the send button so that it can be aligned to the
    // bottom through BoxScope on top of the Scaffold. Tapping any free area hides the soft
    // keyboard.
    Box(
        modifier = Modifier.fillMaxSize().noIndicationClickable { clickBackground() },
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            title = "邀请主播",
            contentPadding = PaddingValues(horizontal = 15.dp)
        ) {
            // Search bar: a 10dp vertical margin, then the light gray rounded background, then
            // 12dp inner padding. The order of padding and background decides which padding is
            // coloured.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .background(color = ColorA(0xF6F7F9), shape = RoundedCornerShape(6.dp))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text field all the width left after the 16dp search icon.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Seeded from the current text and then kept in step only inside
                    // onValueChange, not derived on each recomposition, so any other write to
                    // inputNumber must update it too.
                    val isShowHint = remember { mutableStateOf(inputNumber.value.text.isEmpty()) }
                    BasicTextField(
                        value = inputNumber.value,
                        modifier = Modifier.fillMaxWidth(),
                        minLines = 1,
                        textStyle = TextStyle(color = darkTextColor),
                        cursorBrush = SolidColor(darkTextColor),
                        onValueChange = { textFieldValue ->
                            val composition = textFieldValue.composition
                            inputNumber.value = if (composition == null || composition.length == 0) {
                                // Reached only when no IME composition is active. Text still being
                                // composed takes the else branch uncapped, so the cap applies once
                                // the composition ends.
                                val len = 20
                                // Example: pasting a 25-character string keeps only its first 20
                                // characters.
                                val text = if (textFieldValue.text.length > len) {
                                    textFieldValue.text.substring(0, len)
                                } else {
                                    textFieldValue.text
                                }
                                // copy replaces only the text and keeps the incoming selection and
                                // other fields.
                                textFieldValue.copy(text = text)
                            } else {
                                textFieldValue
                            }
                            isShowHint.value = inputNumber.value.text.isEmpty()
                        }
                    )
                    // The hint is drawn over the field in the same Box, and only while the text is
                    // empty.
                    if (isShowHint.value) {
                        Text(
                            text = "输入编号进行搜索",
                            color = lightTextColor,
                            fontSize = 15.sp
                        )
                    }
                }
                // Tapping this icon is the only trigger for a search; typing alone never sends a
                // query.
                ResImage(
                    res = Res.drawable.ic_pre_search,
                    modifier = Modifier.noIndicationClickable {
                        // Launched on IO; inviteStreamerSearch switches back to Main itself before
                        // writing state. Each tap starts a new coroutine, so overlapping searches
                        // write their results in the order they finish.
                        scope.launch(Dispatchers.IO) {
                            inviteStreamerSearch(pagerState, inputNumber)
                        }
                    }.size(16.dp),
                    colorFilter = ColorFilter.tint(lightTextColor)
                )
            }

            // A search that returns null hides this section again, while an empty input keeps
            // whatever was shown.
            if (pagerState.value != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AccountAvatar(
                        account = pagerState.value?.account,
                        modifier = Modifier.padding(vertical = 10.dp),
                        size = 90.dp,
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = pagerState.value?.account?.name ?: "",
                            modifier = Modifier.padding(end = 4.dp),
                            fontSize = 16.sp,
                            color = darkTextColor,
                            fontWeight = FontWeight.Medium
                        )
                        // GenderAgeIcon receives a Boolean that is true only for GENDER_MALE. A
                        // missing account counts as not male, and age falls back to 0.
                        val isMale = pagerState.value?.account?.gender == Account.GENDER_MALE
                        val gender = isMale
                        val age = pagerState.value?.account?.age ?: 0
                        GenderAgeIcon(gender, age)
                    }
                    // Missing fields show as empty strings instead of hiding the row.
                    InfoItem("手机号", pagerState.value?.account?.phone ?: "")
                    InfoItem("达咩编号", pagerState.value?.account?.number.toString())
                    // verifyStatus 2 is the only value treated as verified here, and the same
                    // check gates the send button.
                    InfoItem(
                        "实名状态",
                        if (pagerState.value?.account?.verifyStatus == 2) "已实名" else "未实名"
                    )
                    // Only an explicit true shows the member as joined; false and null both show
                    // not joined.
                    InfoItem(
                        "是否已加入公会",
                        if (pagerState.value?.has_guild == true) "已加入" else "未加入"
                    )
                    // Declared inside the result block, so the open or closed flag is dropped
                    // whenever the result goes back to null and the block leaves composition.
                    var isExpand by rememberSaveableMutableStateOf(false)
                    Row(
                        modifier = Modifier.padding(top = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "分成比例",
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            color = darkTextColor,
                            fontWeight = FontWeight.Medium
                        )
                        // Tapping the pill only opens the menu; closing and selection come back
                        // through DropDownMenuString's update callback.
                        Box(
                            modifier = Modifier.noIndicationClickable { isExpand = true },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Row(
                                modifier = Modifier
                                    .border(1.dp, lightThemeColor, RoundedCornerShape(20.dp))
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Indexes ratioList directly, so ratioIndex must stay within 0
                                // until 6. The menu items are built from the same list, which
                                // keeps their positions aligned with this index.
                                Text(
                                    text = "${ratioList[ratioIndex]}%",
                                    fontSize = 12.sp,
                                    color = lightThemeColor,
                                    fontWeight = FontWeight.Medium
                                )
                                ResImage(
                                    res = Res.drawable.ic_arrow_drawdown_black,
                                    modifier = Modifier.padding(start = 3.dp).size(16.dp),
                                    colorFilter = ColorFilter.tint(lightThemeColor)
                                )
                            }
                            // Menu entries show the bare numbers, without the percent sign shown
                            // on the pill.
                            DropDownMenuString(
                                expanded = isExpand,
                                index = ratioIndex,
                                menus = ratioList.map { it.toString() },
                                modifier = Modifier.width(164.dp)
                                    .background(ColorA(0x171719)),
                                textColor = Color.White,
                                update = { expanded, index ->
                                    isExpand = expanded
                                    if (ratioIndex != index) {
                                        // Written only when the position changes. A change also
                                        // rebuilds the remembered send handler, which is keyed on
                                        // ratioIndex.
                                        ratioIndex = index
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }

        // Composed after the Scaffold in the outer Box, so the button draws on top of it at the
        // bottom, under the same non-null condition as the profile.
        if (pagerState.value != null) {
            // Purple marks a verified account that can be invited; unverified accounts get a gray
            // button whose taps do nothing.
            val color = if (pagerState.value?.account?.verifyStatus == 2) {
                themeColorPurple
            } else {
                ColorA(0xD4D4D4)
            }
            val shape = RoundedCornerShape(8.dp)
            SendInviteButton(
                backgroundColor = color,
                shape = shape,
                onClick = remember(pagerState, scope, ratioIndex) {
                    {
                        // Reads pagerState when tapped, so the check uses the current result even
                        // though the lambda was remembered earlier.
                        val account = pagerState.value?.account
                        if (account?.verifyStatus == 2) {
                            // Runs on IO and receives the state objects rather than their current
                            // values, so inviteStreamerAndNotify reads the ratio index and the
                            // input at the time it runs.
                            scope.launch(Dispatchers.IO) {
                                inviteStreamerAndNotify(
                                    ratioList,
                                    pagerState,
                                    ratioIndexState,
                                    inputNumber
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun InfoItem(title: String, content: String) {
    // The label takes all spare width through weight, which pushes the value to the right edge;
    // each row adds 15dp above itself.
    Row(
        modifier = Modifier.padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            color = darkTextColor,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = content,
            fontSize = 14.sp,
            color = lightTextColor
        )
    }
}

/**
 * Declared on BoxScope because align places the button at the bottom centre of the enclosing Box.
 */
@Composable
private fun BoxScope.SendInviteButton(
    backgroundColor: Color,
    shape: Shape = RectangleShape,
    onClick: () -> Unit
) {
    // Modifier order matters here. The 15dp outer padding and the navigation bar inset come before
    // clickable and background, so they lie outside both the tap area and the coloured shape,
    // while the 16dp vertical padding is added inside.
    Text(
        text = "发送邀请",
        modifier = Modifier.padding(15.dp).navigationBarsPadding().fillMaxWidth()
            .align(alignment = Alignment.BottomCenter)
            .noIndicationClickable { onClick() }
            .background(color = backgroundColor, shape = shape)
            .padding(vertical = 16.dp),
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Medium
    )
}

@Composable
@Preview
private fun Preview() {
    // Shows the page empty, with only the search row, since no result exists until a search runs.
    InviteStreamerPageContent()
}

// Looks the streamer up by the number typed; the result (null when nothing is found or the request
// fails) replaces the one shown.
private suspend fun inviteStreamerSearch(
    streamer: MutableState<SearchStreamerBean?>,
    input: MutableState<TextFieldValue>,
) {
    // Trimmed so that surrounding spaces neither count as input nor reach the request.
    val number = input.value.text.trim()
    // Blank input returns early and leaves the currently shown result in place instead of clearing
    // it.
    if (number.isEmpty()) return
    // A null response and a response without data both end up as null here.
    val found = searchStreamer(number)?.data
    // The state is written on the main dispatcher because the caller runs this function on IO.
    withContext(Dispatchers.Main) {
        streamer.value = found
    }
}
