package business.community.videofeeds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import library.extension.LogCompositions

// Bottom sheet for feed video comments: hosts the comment panel and tracks
// dismissal and visibility changes of the sheet.
@Composable
fun FeedVideosCommentBottomSheet(
    model: FeedCommentsViewModel,
    bottomSheetState: BottomSheetScaffoldState,
    onDismiss: ((String, Int) -> Unit)? = null
) {
    LogCompositions("Composition:FeedVideosCommentBottomSheet")
    val scope = rememberCoroutineScope()
    val statusBarInsets = WindowInsets.statusBars
    val density = LocalDensity.current
    // Status bar top inset in pixels at the current density, handed to the sheet content.
    val top = statusBarInsets.getTop(density)
    // Starts hidden; only the callback passed to HandleBottomSheetStateChanges changes it.
    var isHidden by remember { mutableStateOf(true) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Minimum height of 1.dp keeps the box from measuring zero high when the flags below leave it
    // empty.
    Box(modifier = Modifier.heightIn(min = 1.dp)) {
        when {
            model.loadCommentPanel -> {
                // Content composes only while both flags hold.
                if (model.isBottomSheetOut) {
                    CommentSheetContent(model, top, isHidden, keyboardController, model.currentFeed, scope)
                }
            }
        }
    }

    HandleBottomSheetStateChanges(
        bottomSheetState,
        model,
        onDismiss,
        { isHidden = it }
    )
}
