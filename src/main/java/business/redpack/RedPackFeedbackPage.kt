/*
 * Builds the red pack feedback form: a route screen with a scrolling form above a submit button.
 * The form has an account field, a grid of up to 9 evidence pictures and a reason field capped at
 * 200 characters. All values live in a RedPackFeedbackPageModel created with the page's redPackId.
 * The composables read from that model and send edits back through callbacks. Pictures are added
 * by navigating to the picture picker and receiving the chosen photos as a navigation result, and
 * they are removed by deleting from the model's paths list. Submission is delegated to the model's
 * submit.
 */
package business.redpack

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.ic_placehold_feed_img
import and.composeapp.generated.resources.redPack_apply_account
import and.composeapp.generated.resources.redPack_apply_account_hint
import and.composeapp.generated.resources.redPack_apply_evidence
import and.composeapp.generated.resources.redPack_apply_reason
import and.composeapp.generated.resources.redPack_apply_reason_hint
import and.composeapp.generated.resources.redPack_apply_return
import and.composeapp.generated.resources.redPack_apply_submit
import and.composeapp.generated.resources.redPack_apply_submitting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.EmojiManager
import business.model.bean.Photo
import business.picture.SelectPicturePage
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.ColorA
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.widget.NetImage


/**
 * Route entry for the feedback form; the redPackId it carries is passed to the model factory.
 */
class RedPackFeedbackPage(val redPackId: String) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RedPackFeedbackPageContent(redPackId)
    }

    companion object {
        const val ROUTE = "redPackFeedbackPage"
    }
}

@Composable
fun RedPackFeedbackPageContent(redPackId: String = "") {
    // The factory runs only when no model exists yet in the current view-model store, so later
    // recompositions reuse the same model and its typed values.
    val vm: RedPackFeedbackPageModel = viewModel {
        RedPackFeedbackPageModel(redPackId)
    }

    // Receives the photos chosen in the picker that ImageGrid opens; photos without a localPath
    // are dropped, and the rest are appended after the pictures already selected.
    OnNavigationResult(key = "selectPicturePage_multiple") { list: List<Photo> ->
        vm.paths.addAll(list.mapNotNull { it.localPath })
    }

    // MainContent receives this scope because its weight(1f) needs the column receiver, which
    // leaves the submit button pinned below the scrolling form.
    Scaffold(
        title = stringResource(Res.string.redPack_apply_return)
    ) {
        // Layout: Main Content
        MainContent(
            scope = this,
            phone = vm.phone,
            onPhoneChange = { vm.phone = it },
            paths = vm.paths,
            reason = vm.reason,
            onReasonChange = { vm.reason = it }
        )

        // Layout: Submit Button
        SubmitButton(
            isSubmitting = vm.submitting,
            isEnabled = vm.submitEnabled,
            onSubmit = vm::submit
        )
    }
}

/**
 * 主要内容区域
 */
@Composable
private fun MainContent(
    scope: ColumnScope,
    phone: String,
    onPhoneChange: (String) -> Unit,
    paths: List<String>,
    reason: String,
    onReasonChange: (String) -> Unit
) {
    // Remembered here so the scroll position survives recomposition of the form.
    val scrollState = rememberScrollState()

    with(scope) {
        // weight(1f) is applied before verticalScroll, so the column takes the height the button
        // leaves free and scrolls within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 15.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 转账账号输入区域
            PhoneInputSection(phone = phone, onPhoneChange = onPhoneChange)

            // 图片证据上传区域
            ImageUploadSection(paths = paths)

            // 申请原因输入区域
            ReasonInputSection(reason = reason, onReasonChange = onReasonChange)
        }
    }
}

/**
 * 转账账号输入组件
 */
@Composable
private fun PhoneInputSection(
    phone: String,
    onPhoneChange: (String) -> Unit
) {
    HeightSpace(15.dp)

    // 标题
    Text(
        text = stringResource(Res.string.redPack_apply_account),
        color = color333,
        fontSize = 16.sp
    )

    HeightSpace(15.dp)

    // 输入框容器
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorBg, RoundedCornerShape(4.dp))
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Uses the phone keyboard and a single line; no characters are filtered here, so whatever
        // the keyboard produces reaches onPhoneChange.
        BasicTextField(
            value = phone,
            onValueChange = onPhoneChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = color333,
                fontSize = 14.sp
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            maxLines = 1,
            decorationBox = { innerTextField ->
                innerTextField()

                // 占位符
                if (phone.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.redPack_apply_account_hint),
                        color = color999,
                        fontSize = 14.sp
                    )
                }
            }
        )
    }
}

/**
 * 图片上传区域
 */
@Composable
private fun ImageUploadSection(paths: List<String>) {
    HeightSpace(27.dp)

    // 标题和计数
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.redPack_apply_evidence),
            color = color333,
            fontSize = 16.sp
        )

        // Shows the number of selected pictures out of the fixed limit of 9 that ImageGrid also
        // enforces.
        Text(
            text = "${paths.size}/9",
            color = color666,
            fontSize = 14.sp
        )
    }

    HeightSpace(25.dp)

    // 图片网格
    ImageGrid(paths = paths)
}

/**
 * 图片网格
 */
@Composable
private fun ImageGrid(paths: List<String>) {
    // The constraints give the available width, from which a square tile size is computed.
    BoxWithConstraints {
        val horizontalSpacing = 10.dp
        val maxItemsPerRow = 4
        // Four tiles and three 10dp gaps fill a row: for example, a width of 345dp gives (345 −
        // 30) / 4 = 78.75dp per tile.
        val tileSize =
            (maxWidth - horizontalSpacing * (maxItemsPerRow - 1)) / maxItemsPerRow

        // maxItemsInEachRow matches the count used for tileSize, so each row holds at most four
        // tiles and they fit exactly.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = maxItemsPerRow
        ) {
            // 已选择的图片
            paths.forEach { path ->
                ImageItem(
                    path = path,
                    imageSize = tileSize,
                    onRemove = remember(paths, path) { { (paths as? SnapshotStateList<String>)?.remove(path) } }
                )
            }

            // 添加按钮（如果还没达到最大数量）
            val remainCount = 9 - paths.size
            // The add tile appears only while fewer than 9 pictures are selected; with 6 selected,
            // remainCount is 3.
            if (remainCount > 0) {
                AddImagePlaceholder(
                    imageSize = tileSize,
                    onAdd = remember(remainCount) {
                        {
                            // The picker runs in multi-select mode. Its
                            // selection comes back through the navigation result handled in
                            // RedPackFeedbackPageContent.
                            navigate(
                                SelectPicturePage(
                                    selectNumber = remainCount,
                                    singleSelect = false
                                )
                            )
                        }
                    }
                )
            }
        }

    }
}

/**
 * 单个图片项
 */
@Composable
private fun ImageItem(path: String, imageSize: Dp, onRemove: () -> Unit) {
    // Each tile is a square of the size computed in ImageGrid.
    Box(
        modifier = Modifier.size(imageSize)
    ) {
        // The local file path is passed as the url; Crop fills the square tile without distortion.
        NetImage(
            url = path,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 删除按钮
        ResImage(
            res = Res.drawable.ic_close_white,
            modifier = Modifier
                .size(20.dp)
                .background(
                    ColorA(0, 0.5f),
                    CircleShape
                )
                .noIndicationClickable(onClick = remember(onRemove) { { onRemove() } })
                .align(Alignment.TopEnd)
        )
    }
}

/**
 * 添加图片占位符
 */
@Composable
private fun AddImagePlaceholder(imageSize: Dp, onAdd: () -> Unit) {
    // The whole tile is the click target, and the placeholder image fills it.
    Box(
        modifier = Modifier
            .size(imageSize)
            .noIndicationClickable(onClick = remember(onAdd) { { onAdd() } }),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.ic_placehold_feed_img,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * 申请原因输入区域
 */
@Composable
private fun ReasonInputSection(
    reason: String,
    onReasonChange: (String) -> Unit
) {
    HeightSpace(27.dp)

    // 标题和计数
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.redPack_apply_reason),
            color = color333,
            fontSize = 16.sp
        )

        // The counter uses EmojiManager's length, while the cap in onValueChange uses the plain
        // String length.
        Text(
            text = "${EmojiManager.calculateEmojiTextLength(reason)}/200",
            color = color666,
            fontSize = 14.sp
        )
    }

    HeightSpace(15.dp)

    // 输入框容器
    Box(
        modifier = Modifier
            .background(colorBg, RoundedCornerShape(4))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // No maxLines is given, so the reason field wraps over as many lines as needed; the extra
        // 24dp of bottom padding gives its box room below the text.
        BasicTextField(
            value = reason,
            onValueChange = remember(onReasonChange) {
                { newValue ->
                    val filteredValue = newValue.replace("\r", "")
                    // Text longer than 200 characters is cut to its first 200; for example, a
                    // 230-character paste is stored as 200.
                    onReasonChange(
                        if (filteredValue.length > 200) {
                            filteredValue.take(200)
                        } else {
                            filteredValue
                        }
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = color333,
                fontSize = 15.sp
            ),
            decorationBox = { innerTextField ->
                innerTextField()

                // 占位符
                if (reason.isEmpty()) {
                    Text(
                        text = stringResource(Res.string.redPack_apply_reason_hint),
                        color = color999,
                        fontSize = 15.sp
                    )
                }
            }
        )
    }
}

/**
 * 提交按钮
 */
@Composable
private fun SubmitButton(
    isSubmitting: Boolean,
    isEnabled: Boolean,
    onSubmit: () -> Unit
) {
    // A disabled button is drawn at half opacity, and isEnabled is also passed to the click
    // modifier together with onSubmit.
    Box(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .alpha(if (isEnabled) 1f else 0.5f)
            .roundCornerShape(appButtonColors, 6.dp)
            .noIndicationClickable(
                isEnabled,
                onSubmit
            )
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // While a submission is running, the label changes to the submitting text followed by an
        // ellipsis.
        if (isSubmitting) {
            Text(
                text = "${stringResource(Res.string.redPack_apply_submitting)}…",
                color = Color.White,
                fontSize = 17.sp
            )
        } else {
            Text(
                text = stringResource(Res.string.redPack_apply_submit),
                color = Color.White,
                fontSize = 17.sp
            )
        }
    }
}
