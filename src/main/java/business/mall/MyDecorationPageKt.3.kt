package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.no_frame
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.login.model.AvatarFrameModel
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import platform.widget.HeadNetImage

@Composable
internal fun FrameDialogHeader(model: AvatarFrameModel, avatarUrl: String) {
    // A 130dp box around a centered 100dp avatar leaves a 15dp band on each side for the frame
    // overlay.
    Box(
        modifier = Modifier
            .padding(top = 25.dp)
            .size(130.dp)
    ) {
        // 用户头像
        HeadNetImage(
            model = avatarUrl,
            modifier = Modifier
                .align(Alignment.Center)
                .size(100.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.avatar_placeholder
        )
        // 头像框
        val cover = model.avatarFrame?.cover
        // Declared after the avatar so the frame draws on top of it. A null or empty cover skips
        // the frame entirely, leaving only the avatar.
        if (!cover.isNullOrEmpty()) {
            HeadNetImage(
                model = model.avatarFrame?.cover,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * 对话框底部信息
 */
@Composable
internal fun FrameDialogBody(model: AvatarFrameModel) {
    // A missing name or intro still renders as empty text, so the padding stays in place.
    Text(
        text = model.avatarFrame?.name ?: "",
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 15.dp, bottom = 2.dp)
    )
    Text(
        text = model.avatarFrame?.intro ?: "",
        color = middleTextColor,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(bottom = 9.dp)
    )
}

/**
 * 无效果
 */
@Composable
internal fun BoxScope.NoFrameItemView(
    onItemClick: () -> Unit
) {
    ResImage(
        res = Res.drawable.no_frame,
        modifier = Modifier
            .size(70.dp)
            .align(Alignment.Center)
            .noIndicationClickable { onItemClick() }
    )
}

/**
 * The BoxScope receiver is required for align, so callers must invoke this inside a Box.
 */
@Composable
internal fun BoxScope.FrameItemContentView(
    model: AvatarFrameModel,
    onItemClick: () -> Unit
) {
    // Cover, smallImage and staticImage are all passed to getUrlBaseMemory; each may be null when
    // avatarFrame is null.
    val url = getUrlBaseMemory(
        model.avatarFrame?.cover,
        model.avatarFrame?.smallImage,
        model.avatarFrame?.staticImage
    )
    HeadNetImage(
        model = url,
        modifier = Modifier
            .size(72.dp)
            .align(Alignment.Center)
            .noIndicationClickable { onItemClick() }
    )
}
