/*
 * Shows a scrollable application form for creating an agency and holds every field in saveable
 * state, so the input survives recreation. Inputs go through ItemInput, which limits length and,
 * for the WeChat field, strips characters; dropdown fields go through SingleSelectItem; and the
 * proof screenshots go through AddPhotoView. AddPhotoView opens the picture selector or editor,
 * and their result comes back through OnNavigationResult("editPicsPage"), where isAddPictures
 * decides whether to append or replace. The submit action checks each required field in a fixed
 * order and, only when all pass, opens a progress dialog that hands every state holder and the
 * dismiss callback to createAgencyPageSubmit.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_new_friend
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.make_cp
import and.composeapp.generated.resources.no_recommend_join
import and.composeapp.generated.resources.offline
import and.composeapp.generated.resources.online
import and.composeapp.generated.resources.professional_answer
import and.composeapp.generated.resources.recommend_join
import and.composeapp.generated.resources.relation_heal
import and.composeapp.generated.resources.same_city_new_friend
import and.composeapp.generated.resources.show_skill
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.coerceIn
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.editpic.EditPicturePage
import business.me.withdraw.DropDownMenu
import business.model.bean.Photo
import business.picture.SelectPicturePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntCeil
import library.extension.toIntSafe
import library.extension.toLongSafe
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.util.screenSizeDp
import platform.util.toast
import platform.widget.NetImage

/**
 * Route entry for the form. All of the form's state lives in CreateAgencyPageContent.
 */
class CreateAgencyPage : RouteScreen() {
    companion object {
        const val ROUTE = "createAgencyPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CreateAgencyPageContent()
    }
}

@Composable
fun CreateAgencyPageContent() {
    // The selected position is what entryWayIdx stores and what is submitted, so reordering this
    // list changes the meaning of a value that was already saved.
    val entryWay = listOf(
        Res.string.chat_new_friend, Res.string.relation_heal, Res.string.make_cp,
        Res.string.show_skill, Res.string.same_city_new_friend, Res.string.professional_answer
    )
    // selectIndexList stores positions in this list. Its 8 entries fill exactly two rows of four
    // in the grid below.
    val categoryList = listOf("交友厅", "男厅", "女厅", "点唱厅", "游戏厅", "语音个播", "视频直播", "其它")
    val joinWay = listOf(Res.string.no_recommend_join, Res.string.recommend_join)
    val manageMode = listOf(Res.string.online, Res.string.offline)
    // This can be null, hence the safe call when hiding the keyboard on a background tap.
    val keyboard = LocalSoftwareKeyboardController.current
    //公会名称
    val companyName = rememberSaveableMutableStateOf<String?>(null)
    //入驻类型
    val entryWayIdx = rememberSaveableMutableStateOf(0)
    //手机号
    val phone = rememberSaveableMutableStateOf<String?>(null)
    //微信号
    val wx = rememberSaveableMutableStateOf<String?>(null)
    //主营品类
    val selectIndexList = rememberSaveableMutableStateListOf(listOf(0))
    //过往经验
    val formerExperience = rememberSaveableMutableStateOf<String?>(null)
    //流水凭证
    val pictures = rememberSaveableMutableStateListOf(listOf<Photo>())
    //入驻方式
    val joinWayIdx = rememberSaveableMutableStateOf(0)
    //推荐人
    val recommender = rememberSaveableMutableStateOf<String?>(null)
    //公司名称
    val formerCompanyName = rememberSaveableMutableStateOf<String?>(null)
    //运营平台
    val operatingPlatform = rememberSaveableMutableStateOf<String?>(null)
    //平台月流水
    val monthlyRevenue = rememberSaveableMutableStateOf(0L)
    //主播人数
    val anchorNum = rememberSaveableMutableStateOf<Int>(0)
    //运营厅数量
    val hallNum = rememberSaveableMutableStateOf(0)
    //运营公会模式
    val manageModeIdx = rememberSaveableMutableStateOf(0)
    //经营所在地
    val location = rememberSaveableMutableStateOf<String?>(null)
    // Shared by the picture import and the submit request, so both are tied to this composition's
    // lifetime.
    val scope = rememberCoroutineScope()
    //是否为追加图片（否则替换已有图片）
    val isAddPictures = rememberSaveableMutableStateOf<Boolean>(false)
    // isAddPictures is set to true by the add tile and to false by tapping an existing photo. So
    // photos coming back from the selector are appended, and photos coming back from editing
    // replace the whole list.
    OnNavigationResult("editPicsPage") { result: List<Photo> ->
        if (!isAddPictures.value) {
            // The clear runs on the calling thread before the filtered pictures are added, so a replacement
            // always starts from an empty list.
            pictures.clear()
        }
        // addFilteredPictures runs on the IO dispatcher, so the returned photos reach pictures
        // after this callback has returned, not during it.
        scope.launch(Dispatchers.IO) {
            addFilteredPictures(result, pictures)
        }
    }
    // The checks run in order, and the first one that fails shows its toast and stops, so each tap
    // shows at most one message. The dropdown indexes and the category list are never checked,
    // because each always holds a selection.
    val submit: () -> Unit = {
        if (companyName.value.isNullOrEmpty()) {
            toast("公会名称不能为空")
        } else if (phone.value.isNullOrEmpty()) {
            toast("手机号不能为空")
        } else if (wx.value.isNullOrEmpty()) {
            toast("微信不能为空")
        } else if (formerExperience.value.isNullOrEmpty()) {
            toast("过往经验不能为空")
        } else if (pictures.isEmpty()) {
            toast("流水凭证不能为空")
        } else if (formerCompanyName.value.isNullOrEmpty()) {
            toast("公司名称不能为空")
        } else if (operatingPlatform.value.isNullOrEmpty()) {
            toast("外站运营平台不能为空")
        } else if (joinWayIdx.value != 0 && recommender.value.isNullOrEmpty()) {
            toast("推荐人不能为空")
        } else if (monthlyRevenue.value == 0L) {
            toast("月流水不能为空")
        } else if (anchorNum.value == 0) {
            toast("主播人数不能为空")
        } else if (hallNum.value == 0) {
            toast("运营厅数量不能为空")
        } else if (location.value.isNullOrEmpty()) {
            toast("经营所在地不能为空")
        } else {
            // The dialog's dismiss callback is passed into createAgencyPageSubmit, so closing the
            // dialog is left to the submit routine.
            showProgressDialog(
                "提交中",
                handleDismiss = true,
                onBackPressed = { true },
                onOutsideClick = { true },
            ) { dismiss ->
                createAgencyPageSubmit(
                    scope, pictures, selectIndexList,
                    companyName, entryWayIdx, phone,
                    wx, formerExperience, joinWayIdx, recommender,
                    formerCompanyName, operatingPlatform,
                    monthlyRevenue, anchorNum, hallNum, manageModeIdx, location, dismiss
                )
            }
        }
    }
    // A tap anywhere outside an input hides the soft keyboard.
    Box(
        Modifier
            .fillMaxSize()
            .noIndicationClickable() {
                keyboard?.hide()
            }
    ) {
        // The "提交" toolbar action is the only way submit is triggered.
        Scaffold(
            "提交申请资料",
            actions = arrayOf("提交" to submit),
            contentPadding = PaddingValues(start = 15.dp, end = 15.dp),
            contentScrollState = rememberScrollState(),
        ) {
            //公会名称
            ItemTitle("公会名称")
            ItemInput(
                companyName.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                20
            ) {
                companyName.value = it
            }
            //入驻类型
            ItemTitle("入驻类型")
            SingleSelectItem(entryWayIdx.value, entryWay) {
                entryWayIdx.value = it
            }
            //手机号
            ItemTitle("手机号")
            // The phone field is limited to 11 characters and uses a number keyboard. Only the
            // keyboard type changes; ItemInput truncates this text but does not filter it.
            ItemInput(
                phone.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                11,
                true,
            ) {
                phone.value = it
            }
            //微信号
            ItemTitle("微信号")
            // isWechat makes ItemInput drop every character except ASCII letters, digits, '_' and
            // '-' before it applies the 20-character limit.
            ItemInput(
                wx.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                20,
                isWechat = true
            ) {
                wx.value = it
            }
            //主营品类
            ItemTitle("过往主要经营品类")

            // One checkbox cell of the category grid. It is declared inside the Scaffold content
            // so that it can use Row's weight and the enclosing selection state.
            @Composable
            fun Item(content: String?) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .weight(1f)
                        .noIndicationClickable {
                            if (content == null) return@noIndicationClickable
                            // Tapping a cell toggles its category position in selectIndexList.
                            // Example: with [0], tapping "男厅" gives [0, 1].
                            if (selectIndexList.contains(categoryList.indexOf(content))) {
                                // Removing is refused while only one category is selected, so the
                                // list always keeps at least one entry. It starts with [0] for the
                                // same reason.
                                if (selectIndexList.size > 1) {
                                    selectIndexList.remove(categoryList.indexOf(content))
                                } else {
                                    toast("至少选中一个")
                                }
                            } else {
                                selectIndexList.add(categoryList.indexOf(content))
                            }
                        },
                ) {
                    // A null cell still takes up its weighted share of the row but draws nothing,
                    // which keeps the columns aligned in a partly filled last row.
                    if (content == null) return@Row
                    val res =
                        if (selectIndexList.contains(categoryList.indexOf(content))) Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_check_pay_type_uncheck
                    ResImage(
                        res,
                        Modifier
                            .padding(end = 2.dp)
                            .size(16.dp)
                    )
                    Text(content, color = darkTextColor, fontSize = 13.sp)
                }
            }

            // Rows are ceil(size / 4). For 8 categories this is 2; for 9 it would be 3, with three
            // null cells in the last row.
            val itemCount = (categoryList.size / 4F).toIntCeil()
            repeat(itemCount) {
                Row {
                    // Cell (row, column) maps to list index row * 4 + column. getOrNull turns
                    // positions past the end into null placeholders.
                    repeat(4) { index ->
                        Item(categoryList.getOrNull(it * 4 + index))
                    }
                }
            }
            //过往经验
            ItemTitle("过往运营经验（公会曾在xx平台运营xx个xx厅，有效主播xx个，头部主播流水xx万，获得xx平台年度第x。）")
            // This is the only multi-line input: up to 1000 characters and 5 visible lines.
            ItemInput(
                formerExperience.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                maxNum = 1000,
                maxLines = 5
            ) {
                formerExperience.value = it
            }
            //流水凭证
            ItemTitle("公会流水凭证（上传公会外站近3个月结算相关的后台流水截图,金额清晰可辨,展示外站公会名及注册公司名,截图真实）")
            // Allows up to 3 proof images. The 38.dp passed as total makes three thumbnails and
            // their two 4.dp gaps fill the row inside the 15.dp side padding, as worked out in
            // AddPhotoView.
            AddPhotoView(
                pictures,
                3,
                38.dp,
                Modifier.padding(top = 10.dp),
                onAdd = { isAddPictures.value = true },
                onClickPhoto = { isAddPictures.value = false },
            )
            //入驻方式
            ItemTitle("入驻方式")
            SingleSelectItem(joinWayIdx.value, joinWay) {
                joinWayIdx.value = it
            }
            //推荐人
            if (joinWayIdx.value != 0) {
                ItemTitle("推荐人")
                ItemInput(
                    recommender.value,
                    "请输入",
                    backgroundColor,
                    darkTextColor,
                    darkTextColor,
                    lightTextColor,
                    20
                ) {
                    recommender.value = it
                }
            }
            //公司名称
            ItemTitle("公司名称")
            ItemInput(
                formerCompanyName.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                20
            ) {
                formerCompanyName.value = it
            }
            //运营平台
            ItemTitle("外站运营平台")
            ItemInput(
                operatingPlatform.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                20
            ) {
                operatingPlatform.value = it
            }
            //月流水
            ItemTitle("外站平台月流水（元）")
            // The limit of 18 characters keeps any run of digits within Long's range (18 nines is
            // below 9.22e18).
            ItemInput(
                monthlyRevenue.value.toString(),
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                18,
                true,
            ) {
                monthlyRevenue.value = it.toLongSafe()
            }
            //主播人数
            ItemTitle("主播人数")
            // The limit of 9 characters keeps any run of digits within Int's range (999,999,999 is
            // below 2,147,483,647). The same applies to the hall count below.
            ItemInput(
                anchorNum.value.toString(),
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                9, true
            ) {
                anchorNum.value = it.toIntSafe()
            }
            //运营公会/厅数量
            ItemTitle("外站运营派对厅数量")
            ItemInput(
                hallNum.value.toString(),
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                9, true
            ) {
                hallNum.value = it.toIntSafe()
            }
            //公会经营模式 线上线下
            ItemTitle("公会经营模式")
            SingleSelectItem(manageModeIdx.value, manageMode) {
                manageModeIdx.value = it
            }
            //经营所在地
            ItemTitle("经营所在地")
            ItemInput(
                location.value,
                "请输入",
                backgroundColor,
                darkTextColor,
                darkTextColor,
                lightTextColor,
                20
            ) {
                location.value = it
            }
        }

    }

}

/**
 * Renders the form without the route wrapper.
 */
@Composable
private fun Preview() {
    CreateAgencyPageContent()
}

@Composable
private fun SingleSelectItem(currIdx: Int, list: List<StringResource>, callback: (Int) -> Unit) {
    // Only controls whether the menu is open. The selected index belongs to the caller.
    val expanded = rememberSaveableMutableStateOf(false)
    Box(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .noIndicationClickable {
                expanded.value = true
            }
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(10.dp),
    ) {
        // currIdx must be a valid index into list, or this lookup throws.
        Text(stringResource(list[currIdx]))
        // While the menu is open, the arrow turns 180 degrees and takes the theme tint.
        ResImage(
            Res.drawable.ic_arrow_drawdown_black,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 3.dp)
                .size(10.dp)
                .rotate(if (expanded.value) 180F else 0F),
            colorFilter = ColorFilter.tint(
                if (expanded.value) lightThemeColor else lightTextColor
            ),
        )
        // The callback reports both the new open state and the chosen index. The open state is
        // always applied.
        DropDownMenu(
            expanded.value,
            currIdx,
            list,
            modifier = Modifier
                .width(164.dp)
                .background(ColorA(0x171719)),
            textColor = Color.White,
        ) { expand, index ->
            expanded.value = expand
            // Choosing the item that is already selected only closes the menu and does not notify
            // the caller.
            if (currIdx != index) {
                callback(index)
            }
        }
    }
}

@Composable
private fun ItemTitle(str: String, isNotNull: Boolean = true) {
    // Every call site uses the default isNotNull, so each title gets the red " *" mark.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 16.dp)) {
        Text(
            buildAnnotatedString {
                append(str)
                if (isNotNull) {
                    withStyle(SpanStyle(color = redDotColor)) {
                        append(" *")
                    }
                }
            }, color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium
        )
    }

}

@Composable
private fun ItemInput(
    content: String?,
    hint: String,
    backgroundColor: Color,
    textColor: Color,
    cursorColor: Color,
    hintColor: Color,
    maxNum: Int = 50,
    isNum: Boolean = false,
    isWechat: Boolean = false,
    maxLines: Int = 1,
    onResult: (String) -> Unit
) {
    // The state is created once, with no key. After the first composition, later changes to
    // content from outside do not reach the field; only user edits change it.
    val text = remember {
        mutableStateOf(TextFieldValue(content ?: ""))
    }
    // Drawn over the field as a placeholder while the text is empty. It is updated on every
    // change.
    val showHint = remember {
        mutableStateOf(text.value.text.isEmpty())
    }
    Box(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(12.dp)

    ) {
        BasicTextField(
            value = text.value,
            onValueChange = {
                // Only filter and truncate once IME composition has finished
                if ((it.composition?.length ?: 0) == 0) {
                    // Collects each character that is not allowed. The string is then rebuilt
                    // without them.
                    val remove = mutableListOf<Char>()
                    // Example with maxNum 20: "ab 中c" keeps only "abc". A string of 25 allowed
                    // characters is cut to its first 20.
                    if (isWechat) {
                        it.text.forEach { char ->
                            if (!(char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9' || char == '_' || char == '-')) {
                                remove.add(char)
                            }
                        }
                        val resultStr = buildString {
                            it.text.forEach { char ->
                                if (!remove.contains(char)) {
                                    append(char)
                                }
                            }
                        }
                        // The selection is clamped to the kept length, so the cursor cannot point
                        // past the end after characters are removed or cut.
                        text.value = it.copy(
                            text = if (resultStr.length > maxNum) resultStr.take(maxNum) else resultStr,
                            selection = it.selection.coerceIn(
                                0,
                                if (resultStr.length > maxNum) maxNum else resultStr.length
                            )
                        )
                    } else {
                        // Example with maxNum 11: pasting 13 digits keeps the first 11, and the
                        // cursor is clamped to 11.
                        val substring =
                            if (it.text.length > maxNum) it.text.substring(
                                0,
                                maxNum
                            ) else it.text
                        text.value = it.copy(
                            text = substring,
                            selection = it.selection.coerceIn(
                                0,
                                if (it.text.length > maxNum) maxNum else it.text.length
                            )
                        )
                    }
                } else {
                    // While text is still being composed, it is stored unfiltered and uncut.
                    // onResult still receives that raw text, so the limits apply only once
                    // composition ends.
                    text.value = it
                }
                onResult(text.value.text)
                showHint.value = (text.value.text.isEmpty())
            },
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = if (isNum) KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
            textStyle = TextStyle(color = textColor),
            maxLines = maxLines,
            cursorBrush = SolidColor(cursorColor)
        )
        // The hint is drawn in the same Box as the field, so it shows through the empty field.
        if (showHint.value) {
            Text(hint, color = hintColor, fontSize = 14.sp)
        }
    }

}

/**
 * Shows the picked photos as equal squares, followed by an add tile while there is room. It edits
 * the caller's list in place: delete removes from it, and EditPicturePage receives the same list.
 */
@Composable
fun AddPhotoView(
    pictures: SnapshotStateList<Photo>,
    maxNumber: Int = 4,
    total: Dp = 42.dp,
    modifier: Modifier = Modifier.padding(
        start = 15.dp,
        bottom = 15.dp
    ),
    onAdd: () -> Unit = {},
    onClickPhoto: () -> Unit
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // The loop runs over indexes, so the delete and edit handlers capture the position each
        // photo had when it was drawn.
        for (index in 0 until pictures.size) {
            val photo = pictures[index]
            Box(modifier = Modifier) {
                // Side = (screen width − total) / maxNumber. The padding sits outside the size, so
                // n cells use n·side + (n−1)·4.dp. With total 38.dp and 3 cells on a 375.dp
                // screen, each side is about 112.3.dp, and the row takes 337 + 8 = 345.dp, which
                // is 30.dp less than the screen.
                NetImage(
                    photo.localPath,
                    modifier = Modifier
                        .padding(start = if (index == 0) 0.dp else 4.dp)
                        .size((screenSizeDp.width - total) / maxNumber)
                        .clip(RoundedCornerShape(8.dp))
                        .noIndicationClickable {
                            // onClickPhoto runs before navigating, so the caller can mark the
                            // coming result as a replacement before the editor opens.
                            onClickPhoto()
                            navigate(
                                EditPicturePage(
                                    pictures,
                                    maxNumber,
                                    initIndex = index
                                )
                            )
                        },
                    contentScale = ContentScale.Crop,
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .noIndicationClickable {
                            // Removes the photo by its drawn position.
                            pictures.removeAt(index)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    ResImage(Res.drawable.ic_publish_feed_del_img, Modifier.size(20.dp))
                }
            }

        }
        // The add tile disappears once maxNumber photos are present.
        if (pictures.size < maxNumber) {
            Box(
                modifier = Modifier
                    .padding(start = if (pictures.isEmpty()) 0.dp else 4.dp)
                    .size((screenSizeDp.width - total) / maxNumber)
                    .border(1.dp, Color(0x47CEB7FF), RoundedCornerShape(8.dp))
                    .background(Color(0x17FFFFFF), RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        onAdd()
                        // Asks only for the remaining slots. Example: 1 photo with maxNumber 3
                        // requests 2.
                        navigate(
                            SelectPicturePage(
                                maxNumber - pictures.size,
                                false,
                                editAfterSelect = true
                            )
                        )
                    }
            ) {
                // This bar and the next one cross at the center to draw the plus sign.
                Box(
                    modifier = Modifier
                        .size(width = 30.dp, height = 2.dp)
                        .align(Alignment.Center)
                        .background(
                            color = Color(0xFF73629F),
                            shape = RoundedCornerShape(1.5.dp)
                        ),
                )
                Box(
                    modifier = Modifier
                        .size(width = 2.dp, height = 30.dp)
                        .align(Alignment.Center)
                        .background(
                            color = Color(0xFF73629F),
                            shape = RoundedCornerShape(1.5.dp)
                        ),
                )
            }
        }
    }
}
