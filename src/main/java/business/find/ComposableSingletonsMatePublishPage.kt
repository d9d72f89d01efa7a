package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_placehold_mate_img
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import library.widget.image.ResImage

/**
 * Placeholder image. It fills the given space, but aspectRatio(1f) keeps it square, and it is
 * clipped to 4 dp rounded corners.
 */
@Suppress("UNCHECKED_CAST")
internal val matePublishImageLambda: @Composable () -> Unit = {
    ResImage(
        res = Res.drawable.ic_placehold_mate_img,
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(ratio = 1f)
            .clip(shape = RoundedCornerShape(size = 4.dp))
    )
}
