package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.emoji_selected
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.organise
import and.composeapp.generated.resources.sing_emoji_added
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import library.extension.color333
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult
import platform.util.log

@Composable
private fun HandleNavigationResults(model: AddFavoriteEmojiPageViewModel) {
    // 处理从selectPicturePage返回的图片结果
    OnNavigationResult("selectPicturePage_single") { picture: Photo ->
        val localPath = picture.localPath?.lowercase() ?: ""
        // A null or empty path ignores the result without opening the editor.
        if (localPath.isNotEmpty()) {
            navigate(
                EditPicturePage(
                    photoList = listOf(picture),
                    currentIndex = 1,
                    isOutPut = true,
                    operateList = if (localPath.endsWith(".gif") || picture.type == 1) {
                        // GIF paths, matched case-insensitively because the path was lowercased,
                        // and type 1 pictures get no edit operations. Other pictures allow crop
                        // and text, with crop fixed to 1:1.
                        emptyList()
                    } else {
                        listOf("CROP", "TEXT")
                    },
                    cropScale = listOf("1:1")
                )
            )
        }
    }

    // 处理从EditPicturePage返回的编辑后图片结果
    OnNavigationResult("editPicsPage") { editResult: List<Photo> ->
        val photo = editResult.getOrNull(0) ?: return@OnNavigationResult
        val path = photo.localPath ?: ""
        // An empty result list returns earlier. A missing path is logged and nothing is uploaded.
        if (path.isNotEmpty()) {
            model.uploadEmoji(path)
        } else {
            log("AddFavoriteEmojiPage", "from EditPicturePage , path is empty")
        }
    }
}

@Composable
internal fun getTitleText(model: AddFavoriteEmojiPageViewModel): String {
    return when {
        (model.isChecking || model.isMoving) && model.selectedEmojisSize > 0 -> {
            stringResource(Res.string.emoji_selected, model.selectedEmojisSize)
        }

        else -> {
            stringResource(Res.string.sing_emoji_added, model.emojiCount)
        }
    }
}

private fun handleNavigationClick(model: AddFavoriteEmojiPageViewModel) {
    when {
        // Back in any editing state only clears that state. The page pops with result true only
        // once it is idle.
        model.isChecking || model.isMoving || model.isDragging || model.isEnableButton -> {
            model.resetState()
        }

        else -> {
            popWithResult("addFavoriteEmojiPage", true)
        }
    }
}

@Composable
private fun ActionButtons(model: AddFavoriteEmojiPageViewModel) {
    // The organise/finish toggle is hidden while moving.
    if (!model.isMoving) {
        Text(
            text = stringResource(if (model.isReseatOrDeleteDone || model.isChecking) Res.string.finish else Res.string.organise),
            modifier = Modifier
                .noIndicationClickable {
                    model.toggleCheckStatus()
                },
            color = color333,
            fontSize = 15.sp,
        )
    }
}
