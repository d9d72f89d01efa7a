package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_vip_tag
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.report.SelectPics
import business.vip.VipDetailPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.AudioPlayBar
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.realTextNumber
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import platform.navigate
import platform.util.checkPermission
import platform.util.requestPermission
import platform.util.showComposeDialog
import platform.util.toast

@Composable
private fun PublishTypeItems(model: MatePublishPage.Model) {
    val items = listOf("游戏搭子", "学习搭子", "模拟CP")
    Text(text = "招募类型", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        items.forEachIndexed { index, item ->
            TypeChip(text = item, isSelected = model.typeIndex == index) { model.typeIndex = index;model.viewModelScope.launch(Dispatchers.IO) { typeItemsTask(model) } }
        }
    }
}

@Composable
private fun TypeChip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier.padding(vertical = 6.dp)) {
        Box(
            modifier = Modifier.padding(top = 2.dp, end = 6.dp)
                .background(if (isSelected) Color(0xFFFBD45A) else Color.White, RoundedCornerShape(16.dp))
                .padding(vertical = 2.dp).noIndicationClickable(onClick = onClick)
        ) {
            Text(text, modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp).align(Alignment.Center), fontSize = 14.sp, color = if (isSelected) darkTextColor else middleTextColor)
        }
    }
}

@Composable
fun PublishTagItems(model: MatePublishPage.Model) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text("招募标签", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.weight(1f))
        // Shows the current count against the same five-tag cap that handleTagClick enforces.
        Text("${model.selectedTags.size}/5", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(bottom = 6.dp))
    }
    FlowRow(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (tag in model.tags) TagItem(tag, model.selectedTags.contains(tag)) { handleTagClick(model, tag) }
    }
}

@Composable
private fun TagItem(tag: MatePublishPage.MateTag, isSelected: Boolean, onTagClick: () -> Unit) {
    Box { MateLabelTag(text = tag.content, showImage = tag.isCreate || tag.isAdd, isSelected = isSelected, onclick = onTagClick) }
}

/**
 * Order matters: the VIP gate for the add entry runs first, then the five-tag cap, then the input
 * dialog, then a plain toggle. At the cap, only deselecting an already chosen tag goes through.
 * Everything else, including a VIP tapping the add entry, only gets the toast.
 */
private fun handleTagClick(model: MatePublishPage.Model, tag: MatePublishPage.MateTag) {
    if (tag.isAdd && !AccountManager.profile.vipCard?.validVip().orFalse()) { navigate(VipDetailPage()); return }
    if (model.selectedTags.size == 5) {
        if (model.selectedTags.contains(tag)) { model.selectedTags.remove(tag); return }
        toast("最多选择5个");
        return
    }
    if (tag.isAdd) { showCustomTagInputDialog(model); return }
    if (model.selectedTags.contains(tag)) model.selectedTags.remove(tag) else model.selectedTags.add(tag)
}

private fun showCustomTagInputDialog(model: MatePublishPage.Model) {
    // Empty input is rejected with a toast, so a blank tag is never added.
    showInputDialog("请填写自定义标签（6字）", null, 6, confirmText = "确认", cancelText = "取消", confirmCall = { content, _ ->
        if (content.isEmpty()) toast("自定义标签不能为空") else {
            // The new tag goes right before the trailing "add" entry
            val index = model.tags.size - 1
            val tag = MatePublishPage.MateTag(content, false, true)
            model.selectedTags.add(tag)
            model.tags.add(index, tag)
        }
    })
}

@Composable
fun PublishVoiceItem(model: MatePublishPage.Model) {
    Text(text = "招募语音", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    // An empty localPath is treated as no clip. Deleting through reset brings the add button back.
    if (model.localPath.isEmpty()) AddVoiceButton(model) else VoicePreview(model)
}

@Composable
private fun AddVoiceButton(model: MatePublishPage.Model) {
    Box(
        modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)
            .noIndicationClickable(onClick = { if (AccountManager.profile.vipCard?.validVip().orFalse()) showVoiceRecordDialog(model) else navigate(VipDetailPage()) })
            .height(32.dp)
            .background(Color.White, RoundedCornerShape(22.dp))
            .border(1.dp, Color(0xFFFBD45A), RoundedCornerShape(22.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text("添加", fontSize = 14.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(horizontal = 33.dp))
        // The badge takes the full 32dp height at a 0.75 ratio, so it is 24dp wide and sits at the
        // right edge.
        ResImage(res = Res.drawable.ic_mate_vip_tag, modifier = Modifier.fillMaxHeight().aspectRatio(0.75f).align(Alignment.CenterEnd), contentScale = ContentScale.Crop)
    }
}

private fun showVoiceRecordDialog(model: MatePublishPage.Model) {
    // Back press and outside taps close the dialog only while a recording is running. The close
    // icon still goes through onDismiss.
    showComposeDialog(cancelable = { model.isRecording }, cancelableOnTouchOutside = { model.isRecording },
        content = { dismiss ->
            // Close the dialog once the recording time limit has been reached
            SideEffect { if (model.recordTimeUp) { model.recordTimeUp = false; dismiss() } }
            VoiceRecordDialogContent(model, onRecordClick = { if (model.isRecording) { model.recorder.stop(); dismiss() } else checkPermission(2) { isGranted, _ ->
                if (isGranted) model.recorder.start() else showAlertDialog(null, "为了能够访问麦克风，请允许录音权限", "继续", { requestPermission(2) { granted, deny -> if (!granted && deny) showAlertDialog(null, "您或系统拒绝了录音权限，无法录制语音", "确定") } })
            } }, onDismiss = { if (model.isRecording) { model.recorder.release();model.reset() };dismiss() })
        })
}

@Composable
private fun VoiceRecordDialogContent(model: MatePublishPage.Model, onRecordClick: () -> Unit, onDismiss: () -> Unit) {
    Box {
        Column(modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = formatMillisToTime(model.time), fontSize = 17.sp, color = darkTextColor)
            Text(text = if (model.isRecording) "点击完成" else "点击录音", fontSize = 12.sp, color = lightTextColor, modifier = Modifier.padding(top = 1.dp, bottom = 32.dp))
            RecordingButton(isRecording = model.isRecording, recordTime = model.recordTime, onClick = onRecordClick)
            Text(text = "录制一段5-45s的录音", fontSize = 12.sp, color = lightTextColor)
        }
        CloseButton(onDismiss = onDismiss)
    }
}

@Composable
private fun RecordingButton(isRecording: Boolean, recordTime: Long, onClick: () -> Unit) {
    val gradient = Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634)))
    Box(modifier = Modifier.padding(bottom = 32.dp).size(80.dp)) {
        // Both states keep the same 8dp ring. While recording, the inner insets of 8 + 22 dp on
        // each side of the 80dp box leave a 20dp rounded square. When idle, the gradient fills the
        // whole circle and the mic icon is drawn over it.
        val buttonModifier = if (isRecording) Modifier.fillMaxSize().border(8.dp, Color(0xFFFFECEB), CircleShape).noIndicationClickable(onClick = onClick).padding(8.dp).padding(22.dp).background(gradient, RoundedCornerShape(4.dp))
        else Modifier.fillMaxSize().border(8.dp, Color(0xFFFFECEB), CircleShape).noIndicationClickable(onClick = onClick).background(gradient, CircleShape)
        Box(modifier = buttonModifier) {
            if (!isRecording) ResImage(res = Res.drawable.voice_record, modifier = Modifier.size(32.dp).align(Alignment.Center))
        }
        // Progress arc over the 45s maximum recording time
        Canvas(modifier = Modifier.padding(8.dp).fillMaxSize()) { myDrawArc(this, size.minDimension / 2, 1.5.dp, -90f, recordTime / 45000f * 360f, color = Color(0xFFFF9237)) }
    }
}

@Composable
private fun BoxScope.CloseButton(onDismiss: () -> Unit) {
    ResImage(res = Res.drawable.ic_panel_gray_close, modifier = Modifier.padding(15.dp).size(24.dp).align(Alignment.TopEnd).noIndicationClickable(onClick = onDismiss))
}

@Composable
private fun VoicePreview(model: MatePublishPage.Model) {
    Box(modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)) {
        Row(modifier = Modifier.padding(top = 6.dp, end = 6.dp).background(color = ColorA(0xF4CA97), RoundedCornerShape(22.dp)).padding(horizontal = 14.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // playIndex 1 means this clip is playing and -1 means stopped. Tapping toggles between
            // stopping the player and preparing it with localPath.
            AudioPlayBar(modifier = Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp), isPlaying = model.playIndex == 1, progress = 2.dp, amplitude = 18.dp, round = 5.dp, onClick = { if (model.playIndex == 1) { model.player.stop();model.playIndex = -1 } else { model.player.prepare(model.localPath);model.playIndex = 1 } })
            Text(formatMillisToTime(model.time), fontSize = 15.sp, color = ColorA(0xFCFCFC))
        }
        ResImage(res = Res.drawable.ic_publish_feed_del_img, modifier = Modifier.size(22.dp).align(Alignment.TopEnd).noIndicationClickable(onClick = { model.reset() }))
    }
}

@Composable
private fun PublishInputContentItem(model: MatePublishPage.Model) {
    Text(text = "招募宣言", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    Box(modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 8.dp).background(Color.White, RoundedCornerShape(4.dp)).padding(16.dp).fillMaxWidth().defaultMinSize(minHeight = 112.dp)) {
        // The hint flag starts from the text at first composition and is refreshed only in
        // onValueChange.
        val showHint = remember { mutableStateOf(model.aboutMe.text.isEmpty()) }
        BasicTextField(value = model.aboutMe, onValueChange = { value ->
            // Only truncate once IME composition has finished
            val newValue = if ((value.composition?.length ?: 0) == 0) value.copy(text = if (value.text.length > 50) value.text.substring(0, 50) else value.text) else value
            model.aboutMe = newValue
            showHint.value = model.aboutMe.text.isEmpty()
        }, modifier = Modifier.matchParentSize(), textStyle = TextStyle(color = Color.Black), cursorBrush = SolidColor(Color.Black))
        if (showHint.value) Text(text = "请输入...", fontSize = 14.sp, color = color999)
        Text(text = "(${realTextNumber(model.aboutMe)}/50)", color = color999, modifier = Modifier.padding(10.dp).align(Alignment.BottomEnd))
    }
}

@Composable
private fun PublishSelectPictureItems(model: MatePublishPage.Model) {
    PictureSectionHeader(model)
    HeightSpace(6.dp)
    PictureSelector(model)
}

@Composable
private fun PictureSectionHeader(model: MatePublishPage.Model) {
    Row(modifier = Modifier.fillMaxWidth().height(24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Index 0 and 1 have their own labels. Any other index falls through to the third type's
        // label.
        Text(text = when (model.typeIndex) { 0 -> "游戏截图";1 -> "学习日常"; else -> "模拟CP" }, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
        WidthSpace(2.dp)
        Text(text = when (model.typeIndex) { 0 -> "上传清晰的游戏截图，有助于快速找到搭子哦~";1 -> "上传有趣的学习日常，有助于快速找到搭子哦~"; else -> "上传清晰的自拍或者生活照片，有助于快速找到cp哦~" }, fontSize = 12.sp, color = lightTextColor, maxLines = 1)
    }
}

@Composable
private fun PictureSelector(model: MatePublishPage.Model) {
    SelectPics(rowMaxNumber = 3, vSpace = 3, hint = {}) { pictures ->
        model.realPictures.clear()
        model.realPictures.addAll(pictures)
        model.realPicsSize = model.realPictures.size
    }
}
