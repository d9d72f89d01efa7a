package business.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import business.community.widget.ipLoc
import business.model.bean.Photo
import library.extension.removeLastSafe
import platform.util.checkPermission
import platform.util.log
import platform.util.screenSize

@Composable
private fun HandleLifecycle(model: PublishFeedPageModel) {
    //获取定位权限
    LaunchedEffect(Unit) {
        checkPermission(3) { suc: Boolean, _: Boolean ->
            model.getLocation(suc) {}
        }
    }

    //图片列表变化后，要判断是否满足可发帖，增减添加图片位置的按钮
    LaunchedEffect(model.pictures, model.textInputContent, model.addImgIndex, model.addEditPics) {

        handlePicturesUpdate(model)
    }

    LaunchedEffect(model.delImgIndex) {

        handlePictureDeletion(model)
    }

    //计算图片尺寸
    val size = remember { screenSize }
    val density = LocalDensity.current
    density.apply {
        val content = size.width - 32.dp.roundToPx()
        // For example, a width of 1080px at density 3 gives (984 - 36) / 3 = 316px, about 105.3dp
        // per image in three columns.
        model.maxImgSize = ((content - 12.dp.roundToPx()) / 3).toDp().value
        model.imgSizePx = model.maxImgSize.dp.toPx() + 4.dp.toPx()
        model.px4 = 4.dp.toPx()
        model.px12 = 12.dp.toPx()
    }

    //处理返回手势
    RegisterBackPressed(model = remember(model) {
        {
            handleBack(model)
            true
        }
    })
}

/**
 * 处理图片变化列表
 */
private fun handlePicturesUpdate(model: PublishFeedPageModel) {
    when {
        model.addEditPics.first && model.addEditPics.second.isNotEmpty() -> {
            model.pictures.clear()

            model.pictures.addAll(model.addEditPics.second)
            log("PublishFeedPage", "pictures = ${model.pictures.toList()}")
            model.addEditPics = false to listOf()
            model.validCanPublish()
        }
        model.addImgIndex.first.toInt() in 0 until 9 && model.addImgIndex.second.isNotEmpty() -> {
            for (i in model.addImgIndex.first.toInt() until 9) {
                // Items are placed from the target slot onward, and anything past slot 8 is
                // dropped. For example, a start of 7 with 3 items fills slots 7 and 8 and drops
                // the third.
                val item = model.addImgIndex.second.getOrNull(i - model.addImgIndex.first.toInt())
                if (item != null) {
                    model.pictures.add(i, item)
                }
            }
            // Resetting to -1 stops the same batch from being inserted again when the effect
            // reruns.
            model.addImgIndex = -1 to listOf()
        }
    }

    managePictureListSize(model)

    setLocationIfEmpty(model)

    model.validCanPublish()
}

/**
 * 管理图片列表的大小
 */
private fun managePictureListSize(model: PublishFeedPageModel) {
    when {
        model.pictures.size < 9 -> {
            // A Photo with an empty localPath is the add-button slot. It is appended only when the
            // list has none at the end, so once 9 real pictures exist there is no button.
            if (model.pictures.isEmpty() || !model.pictures.last().run { localPath.isNullOrEmpty() }) {
                model.pictures.add(Photo())
            }
        }
        model.pictures.size > 9 -> {
            if (model.pictures.last().run { localPath.isNullOrEmpty() }) {
                model.pictures.removeLastSafe()
            }
        }
    }
}

/**
 * 设置位置
 */
private fun setLocationIfEmpty(model: PublishFeedPageModel) {
    if (model.location.isEmpty()) {
        model.location = ipLoc
    }
}

/**
 * 处理图片删除事件
 */
private fun handlePictureDeletion(model: PublishFeedPageModel) {
    if (model.delImgIndex >= 0) {
        model.pictures.removeAt(model.delImgIndex)
        // Removing a picture from a full grid leaves no add slot, so one is restored here.
        if (!model.pictures.last().run { localPath.isNullOrEmpty() }) {
            model.pictures.add(Photo())
        }
    }
    // Resetting lets the same index trigger this effect again.
    model.delImgIndex = -1
    model.validCanPublish()
}
