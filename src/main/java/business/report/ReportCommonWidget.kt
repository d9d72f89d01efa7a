/*
 * Reusable Compose form widgets: a dropdown selector, a grid of picked pictures with add and
 * delete tiles, a length-capped multiline field that reports keyboard visibility, an 11-digit
 * number field, a bottom full-width button and a title row. Each widget keeps its own state in
 * remember or rememberSaveable and passes changes out only through callbacks. SelectPics gets
 * photos back from SelectPicturePage through the "selectPicturePage_multiple" navigation result
 * and routes each insert or delete through a LaunchedEffect that also recomputes the grid's rows.
 * InputTextField's default bottom padding leaves room for BottomLongButton's 48dp height plus its
 * 15dp bottom padding, and it reports the keyboard state that BottomLongButton takes as
 * isKeyboardShow.
 */
package business.report

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.redPack_apply_reason_hint
import and.composeapp.generated.resources.report_overflow_toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Photo
import business.picture.SelectPicturePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.removeLastSafe
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.util.getScreenSize
import platform.util.log
import platform.util.toast
import platform.widget.NetImage

/**
 * Desc  通用的组件
 */

@Composable
fun DropdownMenus(
    menus: ArrayList<StringResource>,
    initText:StringResource,
    modifier: Modifier = Modifier,
    onChecked: (index:Int,text:StringResource) -> Unit
) {
    // Holds the resolved text, not the resource. Being saveable, it is seeded from initText only
    // once, so a later change of initText does not replace it.
    var selectedText by rememberSaveableMutableStateOf(stringResource(initText))
    var expanded by rememberSaveableMutableStateOf(false)
    // Stays true until the user picks an item, which keeps the initial prompt grey (color999) and
    // then dark (color333).
    var selectedFlag by rememberSaveableMutableStateOf(true)
    // Only a starting value. It is overwritten on every composition at the assignment below.
    val screenWidth = 0.dp
    var menuItemWDp by remember { mutableStateOf(screenWidth) }
    val uiScope = rememberCoroutineScope()

    // Density converts between the pixel screen width and dp values.
    val density: Density = LocalDensity.current
    // The screen width in pixels, minus 120dp. At
    // 1080px and density 3 this gives (1080 - 360) / 3 = 240dp.
    val screenWidthDp = with(density) { (getScreenSize().width.toInt() - 120.dp.toPx()).toDp() }

    // Set on every composition, so the popup width follows the current screen size.
    menuItemWDp = screenWidthDp
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(38.dp)
            .background(Color(0xfff5f5f5), RoundedCornerShape(4.dp))
            .noIndicationClickable { expanded = true },
        contentAlignment = Alignment.CenterStart
    ){
        // The 20dp arrow at CenterEnd turns 180 degrees while the menu is open.
        Text(selectedText, modifier = Modifier.padding(start = 12.dp), color = if (selectedFlag) color999 else color333, fontSize = 14.sp)
        // icon
        ResImage(
            res = Res.drawable.ic_arrow_drawdown_black,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(20.dp)
                .align(Alignment.CenterEnd)
                .graphicsLayer { rotationZ = if (expanded) 180F else 0F }
        )

        // The menu's 19dp vertical offset is half the field's 38dp height.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .width(menuItemWDp)
                    .background(Color(0xfff5f5f5)),
                offset = DpOffset(0.dp, 19.dp),
            ) {
                // An item turns orange when its resolved text equals selectedText. The match is by
                // string, so two resources with the same text would both be highlighted.
                menus.forEachIndexed { index, label ->
                    DropdownMenuItem(
                        text = {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(38.dp)
                                    .background(Color(0xfff5f5f5)), // 👈 自定义背景色
                                contentAlignment = Alignment.CenterStart
                            ){
                                Text(
                                    text = stringResource(label),
                                    modifier = Modifier.padding(start = 12.dp),
                                    color = if (stringResource(label) == selectedText) Color(0xfffb9c21) else color333,
                                    fontSize = 14.sp
                                )
                            }
                        },
                        onClick = {
                            uiScope.launch {
                                // getString is a suspend call, which is why the click launches on
                                // uiScope. Label, colour, closing and onChecked all happen only
                                // after the string has resolved.
                                selectedText = getString(label)
                                selectedFlag = false
                                expanded = false
                                onChecked(index, label)
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(0.dp)
                    )
                }
            }
        }
    }
}


/**
 * 选择图片
 * onSelect : List<String> 选择图片列表
 */

@Composable
fun SelectPics(
    maxPicsSize: Int,
    columns: Int = 4,
    emptyPlaceHolder: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1.0f)
                .background(Color(0xfff5f5f5), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The default placeholder is a square grey tile with a "+".
            Text(text = "+", color = color999, fontSize = 24.sp)
        }
    },
    onSelect: (List<String>) -> Unit
){
    //图片列表
    val pictures = rememberSaveableMutableStateListOf<String>(emptyList())
    // -1 means no pending delete. A tap on a delete icon sets the index, and the effect keyed on
    // it does the removal and sets it back to -1.
    var delImgIndex by rememberSaveableMutableStateOf(-1)

    // 第一个参数插入到第一个参数的索引位置上,第二个参数是被插入的图片列表
    var addImg_Index= rememberSaveable { mutableStateOf(Pair(-1, arrayListOf<String>())) }

    // 显示的行数
    var rows by remember { mutableStateOf(0) }

    // 动单独计算图片列表的Item的高度（正方形）
    var itemHeight by remember { mutableStateOf(0.dp) }

    // 监听来自图片选择页面的回调消息(插入本地图片列表数据)
    OnNavigationResult<List<Photo>>("selectPicturePage_multiple") { result ->
        if (result.isNotEmpty()) {
            // Keeps the slot index recorded when the placeholder was tapped and swaps in the
            // returned local paths, dropping photos without one. Changing the value restarts the
            // insert effect.
            addImg_Index.value = Pair(addImg_Index.value.first, result.mapNotNull { it.localPath } as ArrayList<String>)
        }
    }

    //计算Item动态高度
    val density: Density = LocalDensity.current
    // Item height is (screen px − 30dp) / columns, where 30dp is the grid's 15dp padding on each
    // side. At 1080px and density 3 that is (1080 − 90) / 3 = 330dp, so 82.5dp per tile with 4
    // columns.
    with(density) {
        val screenWidthDp = (getScreenSize().width.toInt() - 30.dp.toPx()).toDp()
        itemHeight = screenWidthDp / columns
    }

    // Runs on first composition and after each picker result. The reset below changes the key
    // again, so it runs once more with -1, and that run only does placeholder upkeep, rows and
    // onSelect.
    LaunchedEffect(pictures, addImg_Index.value) {
        // Skips the insert when no slot is pending, the slot is past the limit, or the picker
        // returned nothing.
        if (addImg_Index.value.first < 0 || addImg_Index.value.first >= maxPicsSize || addImg_Index.value.second.isEmpty()) {
            // 什么也不做
        } else {
            // Inserts returned items in order from the slot onward, pushing the "+" tile right. It
            // stops at index maxPicsSize − 1 or when results run out. With 2 photos, max 9 and 7
            // results, indices 2..8 are filled and the "+" ends at index 9.
            for (index in addImg_Index.value.first until maxPicsSize) {
                addImg_Index.value.second.getOrNull(index - addImg_Index.value.first)?.let { item -> pictures.add(index, item) }
            }
            // 解析完毕 重置, 防止上一次的Index的值影响下一次
            addImg_Index.value = Pair(-1, arrayListOf())
        }

        // The empty string is the "+" placeholder. One is appended only while size is below
        // maxPicsSize and the last entry is not already empty. A trailing one is dropped once
        // size exceeds maxPicsSize.
        if (pictures.size < maxPicsSize) {
            // Logs the list each time the placeholder check runs below the limit.
            log("PublishFeedPage::pictures : ${pictures.toList()}")
            // Appends a "+" only if none already trails, so repeated runs never stack
            // placeholders.
            if(pictures.isEmpty() || (pictures.isNotEmpty() && pictures.last().isNotEmpty())) pictures.add("")
        } else if (pictures.size > maxPicsSize) {
            // In the example above, the size is 10 and above 9, so the trailing "+" is dropped and
            // 9 photos remain. At exactly maxPicsSize a trailing "+" stays, so 8 photos plus "+"
            // still lets one more be added.
            if (pictures.last().isEmpty()) pictures.removeLastSafe()
        }

        pictures.forEach { it.isNotEmpty() }

        //计算图片行数
        rows = if (pictures.size % columns > 0) { pictures.size / columns + 1 } else { pictures.size / columns }

        // The "+" entries are filtered out, so callers receive only real paths.
        onSelect.invoke(pictures.filter { it.isNotEmpty() })
    }


    // Restarted by each new delete index. Setting it back to -1 restarts it once more, and that
    // run only recomputes rows and reports again.
    LaunchedEffect(delImgIndex) {
        if (delImgIndex >= 0) {
            pictures.removeAt(delImgIndex)
            // When the list was full with no "+", removing a photo re-adds the "+": 9 photos at
            // max 9 become 8 plus "+".
            if (pictures.isEmpty() || pictures.last().isNotEmpty()) pictures.add("")
        }
        // 解析完毕 重置, 防止上一次的Index的值影响下一次
        delImgIndex = -1
        //计算图片行数
        rows = if (pictures.size % columns > 0) { pictures.size / columns + 1 } else { pictures.size / columns }

        onSelect.invoke(pictures.filter { it.isNotEmpty() })
    }

    // The height is set from itemHeight and rows (ceil of size / columns, e.g. 10 tiles in 4
    // columns give 3 rows) plus the 10dp vertical padding, instead of being measured.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight * rows + 10.dp)
            .padding(horizontal = 15.dp, vertical = 5.dp),
        state = rememberLazyGridState(1)
    ) {
        // The tile index is the position in pictures. An empty string renders as the add tile.
        items(pictures.size) { index ->
            val imagePath = pictures[index]
            val boxModifier = Modifier
                .padding(5.dp)
            // Empty paths render the add tile and any other path renders an image.
            if (imagePath.isEmpty()) {
                Box(
                    modifier = boxModifier.noIndicationClickable {
                        // The slot is recorded before navigating so the result handler knows where
                        // to insert. The picker is asked for at most maxPicsSize − slot photos,
                        // e.g. 9 − 2 = 7.
                        addImg_Index.value = Pair(index, arrayListOf())
                        navigate(
                            SelectPicturePage(
                                maxPicsSize - addImg_Index.value.first,
                                false
                            )
                        )
                    },
                    contentAlignment = Alignment.TopStart
                ) {
                    //加号占位符
                    emptyPlaceHolder()
                }
            } else {
                // The local path is handed to NetImage as its url and cropped to a rounded square.
                Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
                    NetImage(url = imagePath, modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(4.dp))
                        .aspectRatio(1.0f), contentScale = ContentScale.Crop)
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .noIndicationClickable {
                                // Only sets the index. The removal happens in the delete effect.
                                delImgIndex = index
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        ResImage(res = Res.drawable.ic_publish_feed_del_img, modifier = Modifier.size(20.dp))
                    }
                }
            }
        }
    }
}

/**
 * 输入内容
 * boxModifier : 自定义Box的修饰器(为null时使用默认样式)
 * initText : 默认文本框的内容
 * hint: 文本框没有输入内容时的提示文本
 * overflowSize: 文本最大溢出的数量
 * overflowToast: 溢出时的提示文本
 * keyboardOptions: 键盘类型
 */
@Composable
fun InputTextField(
    onKeyboardShowOut: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    initText : String = "",
    hint: String = stringResource(Res.string.redPack_apply_reason_hint),
    overflowSize: Int = 300,
    overflowToast: String = stringResource(Res.string.report_overflow_toast),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    boxModifier: Modifier? = null,
) {
    val uiScope = rememberCoroutineScope()
    // Starts empty. initText is applied by the effect keyed on it, not here.
    var textInputContent by remember { mutableStateOf(TextFieldValue("")) }
    // Kept as separate state and updated by both the initText effect and onValueChange.
    var isPlaceholderVisible by remember { mutableStateOf(textInputContent.text.isEmpty()) }
    // 使用 WindowInsets 检测键盘可见性
    val ime: WindowInsets = WindowInsets.ime
    val density: Density = LocalDensity.current
    // The keyboard counts as visible whenever the IME inset has any bottom height in pixels.
    val isImeVisible = ime.getBottom(density) > 0

    // The callback runs inside the effect, which is restarted whenever visibility flips again.
    LaunchedEffect(isImeVisible) {
        onKeyboardShowOut(isImeVisible)
    }
    // A new initText replaces whatever has been typed and puts the cursor at its end. The caller's
    // echo of the field's own text is skipped, so typing keeps its cursor and IME composition.
    LaunchedEffect(initText) {
        if (initText != textInputContent.text)
            textInputContent = TextFieldValue(initText, TextRange(initText.length))
        isPlaceholderVisible = textInputContent.text.isEmpty()
    }
    // A non-null boxModifier replaces the whole default, including the padding, grey background
    // and 112dp minimum height.
    val modifier = boxModifier
        ?: Modifier
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                // BottomLongButton固定的高度 48+15=63.dp
                bottom = if (isImeVisible) (48+24).dp else (63+24).dp
            )
            .background(Color(0xfff3f3f5), shape = RoundedCornerShape(4.dp))
            .padding(12.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 112.dp)

    // Box with TopStart alignment, so the hint is drawn over the first line of the field.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // matchParentSize makes the whole box, at least 112dp tall, the text field.
        BasicTextField(
            value = textInputContent,
            onValueChange = { newValue ->
                if (newValue.text.length > overflowSize) {
                    // 如果输入内容超过最大字符数, 则提醒
                    toast(overflowToast)
                    // The whole edit is dropped, not trimmed. With overflowSize 300, 299 typed
                    // characters and a 5-character paste give 304, so the field stays at 299 and
                    // the toast shows on each such attempt.
                    return@BasicTextField // 直接返回, 不改变textInputContent的值
                }
                textInputContent = newValue
                onTextChange(textInputContent.text)
                isPlaceholderVisible = textInputContent.text.isEmpty()
            },
            modifier = Modifier.matchParentSize(),
            textStyle = TextStyle(color = Color.Black),
            keyboardOptions = keyboardOptions,
            cursorBrush = SolidColor(Color.Black)
        )

        // The hint overlays the field only while the text is empty.
        if (isPlaceholderVisible) {
            Text(
                text = hint,
                fontSize = 14.sp,
                color = color999,
            )
        }
    }
}

/**
 * 投诉中, 输入手机号
 * hint: 文本为空时的提示内容
 * initText: 初始化文本
 * onTextChange: 文本发生变化时回调
 */

@Composable
fun InputPhoneText(
    hint: String,
    initText: String,
    onTextChange: (String) -> Unit,
){
    // Starts empty. The effect below overwrites it with initText, with no digit filter or length
    // check.
    var inputText by rememberMutableStateOf("")
    var isPlaceholderVisible by remember { mutableStateOf(inputText.isEmpty()) }
    // A new initText replaces whatever was typed and updates the hint.
    LaunchedEffect(initText) { inputText = initText; isPlaceholderVisible = inputText.isEmpty() }
    val modifier = Modifier
        .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
        .heightIn(min = 38.dp)
        .fillMaxWidth()
        .background(Color(0xfff5f5f5), RoundedCornerShape(4.dp))
        .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)

    Box(modifier = modifier, contentAlignment = Alignment.CenterStart){
        BasicTextField(
            value = inputText,
            onValueChange = {
                if (it.length <= 11) {
                    // Length is checked on the raw input before non-digits are removed.
                    // "138-1234-5678" (13 chars) is rejected whole, while an 11-char input with
                    // one dash stores 10 digits. A rejected edit leaves the state as it was and
                    // skips onTextChange.
                    inputText = it.filter { c -> c.isDigit() }
                    isPlaceholderVisible = inputText.isEmpty()
                    onTextChange(inputText)
                }
              },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = Color(0xff333333), fontSize = 14.sp),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            maxLines = 1,
            cursorBrush = SolidColor(Color(0xff333333))
        )
        // The grey hint shows only while no digits are stored.
        if (isPlaceholderVisible) {
            Text(
                text = hint,
                fontSize = 14.sp,
                color = Color(0xffbcbcbc),
            )
        }
    }
}

/**
 * 底部填充的长按钮
 * whiteOutsideBottomBg : 填充的外层容器是否要白色的背景
 * roundedCornerSize : 圆角的大小
 * textColor : 文本的颜色
 * bgColor : 渐变色, 文本的背景颜色
 * onDisabledClick : 按钮被禁用时，点击时回调
 */

@Composable
fun BottomLongButton(
    enabled: Boolean,
    isKeyboardShow: Boolean,
    text: String,
    whiteOutsideBottomBg: Boolean = true,
    roundedCornerSize: Dp = 6.dp,
    textColor: Color = Color.White,
    bgColor: List<Color> = appButtonColors,
    onDisabledClick: (() -> Unit)? = null,
    onClick: () -> Unit,
){
    // Fills its parent and pins the button to the bottom centre, so it is meant to overlay other
    // content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The click modifier is always enabled, so taps while disabled still arrive and go to
        // onDisabledClick, or are ignored if that is null.
        val clickHandler: () -> Unit = { if (enabled) onClick() else onDisabledClick?.invoke() }
        // Background and click area span the full width, including the outer padding strip, which
        // is 48 + 15 = 63dp tall when the keyboard is hidden.
        val modifier = Modifier
            .alpha(if (enabled) 1f else 0.5f)
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(
                if (whiteOutsideBottomBg) Color.White else Color.Transparent
            )
            .noIndicationClickable(true, clickHandler)

        // Modifier order matters. The outer white or clear strip comes first, then the padding,
        // then the 48dp pill drawn with bgColor and roundedCornerSize, and wrapContentSize centres
        // the text. With the keyboard shown the bottom padding is 0 so the button sits on the
        // keyboard.
        Text(
            text = text,
            modifier = modifier
                .padding(
                    start = 15.dp,
                    top = 0.dp,
                    end = 15.dp,
                    bottom = if (isKeyboardShow) 0.dp else 15.dp
                )
                .height(48.dp)
                .roundCornerShape(
                    colors = bgColor,
                    size = roundedCornerSize // <- 当前按钮的 corner
                )
                .wrapContentSize(), // Alignment.Center
            fontSize = 17.sp,
            color = textColor,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * The default subtitle is an empty but non-null AnnotatedString, so this overload always goes
 * through the annotated branch.
 */
@Composable
fun TitleItem(itemTitle: String, itemSubTitle: AnnotatedString = AnnotatedString.Builder().toAnnotatedString()) =
    InnerTitleItem(itemTitle, annotatedSubtitle = itemSubTitle)

/**
 * A plain-string subtitle leaves annotatedSubtitle null. An empty string then shows no subtitle.
 */
@Composable
fun TitleItem(itemTitle: String, itemSubTitle: String) = InnerTitleItem(itemTitle, itemSubTitle = itemSubTitle)

/**
 * Draws a 52dp row with a title on the left and an optional subtitle pushed to the right. A
 * non-null annotatedSubtitle wins over itemSubTitle.
 */
@Composable
private fun InnerTitleItem(
    itemTitle: String,
    itemSubTitle: String = "",
    annotatedSubtitle: AnnotatedString? = null
) {
    // The fixed 52dp Column sets the row height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes the row take the whole 52dp so the texts centre vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 15dp margin before the title.
            WidthSpace(15.dp)
            // The title is drawn at 16sp in darkTextColor.
            Text(text = itemTitle, color = darkTextColor, fontSize = 16.sp)
            // The weighted Spacer pushes the subtitle to the right edge.
            Spacer(Modifier.weight(1f))
            // let returns the Unit from Text, which is non-null, so the run branch runs only when
            // annotatedSubtitle is null.
            annotatedSubtitle?.let {
                Text(text = annotatedSubtitle, color = middleTextColor, fontSize = 14.sp)
            } ?: run {
                // A plain subtitle is drawn only if it is not empty.
                if (itemSubTitle.isNotEmpty()) {
                    Text(text = itemSubTitle, color = middleTextColor, fontSize = 14.sp)
                }
            }
            // Matching 15dp margin after the subtitle.
            WidthSpace(15.dp)
        }
    }
}
