package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_placehold_feed_img

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import library.widget.image.ResImage

import platform.widget.NetImage

/**
 * data is null, so the only image given is the feed placeholder as thumbnailDrawable, fitted whole
 * without cropping.
 */
private val placeholderLambda: @Composable () -> Unit = {
    NetImage(
        data = null,
        modifier = Modifier.fillMaxSize(),
        thumbnailDrawable = Res.drawable.ic_placehold_feed_img,
        contentScale = ContentScale.Fit
    )
}

/**
 * Draws the same placeholder straight from resources instead of through NetImage.
 */
private val resImageLambda: @Composable () -> Unit = {
    ResImage(
        res = Res.drawable.ic_placehold_feed_img,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}
