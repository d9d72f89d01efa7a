package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_bigpic_hide_panel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import business.community.widget.BottomInputPanel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.log

@Composable
private fun BoxScope.ToggleButton(model: FeedBigPicViewModel, scope: CoroutineScope) {
    // The toggle button is only shown once a feed id is present.
    if (model.feedId.isNotEmpty()) {
        Box(
            modifier = Modifier.fillMaxWidth().height(68.dp).align(Alignment.BottomStart),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxSize()
                        .padding(start = 12.dp, top = 15.dp, end = 14.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                ResImage(
                    res = Res.drawable.ic_feed_bigpic_hide_panel,
                    modifier = Modifier.size(24.dp).rotate(model.arrowRotateDegress.value.toFloat()).noIndicationClickable(
                        onClick = remember(model, scope) {
                            {
                                model.togglePanel(scope)
                            }
                        }
                    ),
                )
            }
        }
    }
}

@Composable
private fun InputPanel(model: FeedBigPicViewModel) {
    // Each text change resets panelAction to 0 before storing the text.
    BottomInputPanel(
        model.panelAction,
        false,
        onTextChange = remember(model) {
            { action: Int, content: String, isKeyboardShow: Boolean ->
                model.panelAction = 0
                log("FeedBigPicPage", "action = $action, input = $content")
                // Move the cursor to the end of the new text, so content "abc" gives TextRange(3)
                // and the caret is not left at an older position.
                model.textinputContent = model.textinputContent.copy(text = content, selection = TextRange(content.length))
            }
        },
        onCommit = remember(model) {
            { content: String ->
                if (model.feed.id.isNotEmpty()) {
                    // Comments are only committed when the feed has an id, and the input is
                    // cleared only inside the callback passed to commitComment, not right after
                    // the call.
                    model.commitComment(content) {
                        model.textinputContent = model.textinputContent.copy(text = "")
                    }
                }
            }
        }
    )
}

@Composable
private fun InitializeEffects(pagerState: PagerState, picIndex: Int, model: FeedBigPicViewModel) {
    OnLaunch(
        block = remember(pagerState, picIndex) {
            {
                // Jumps to picIndex without animation; the remembered block is re-created when
                // pagerState or picIndex changes.
                pagerState.scrollToPage(picIndex)
            }
        }
    )

    // Refresh the feed shortly after the first launch
    OnFirstLaunch(onLaunch = remember(model) {
        {
            // delay is cancellable, so if this block is cancelled within the 300 ms the refresh
            // does not run.
            delay(300)
            model.refreshFeed()
        }
    })
}
