/*
 * Provides the screen for editing the remark shown for one friend. The route class hands its
 * arguments to a composable, which builds the view model, binds a one-line field capped at ten
 * characters and shows a live length counter. Leaving with an edited remark, by the toolbar arrow
 * or the back key, first asks whether to save. Saving is done by the model's submit, which also
 * closes the page once the server accepts.
 */
package business.friendship

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.do_not_save
import and.composeapp.generated.resources.remark
import and.composeapp.generated.resources.set_remark
import and.composeapp.generated.resources.set_remark_detail
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.showAlertDialog
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.pop


/**
 * Route arguments are plain strings, and note is the current remark, which becomes the editor's
 * starting value.
 */
class FriendshipNotePage(
    val targetId: String,
    val targetName: String,
    val selfId: String,
    val note: String,
) : RouteScreen() {
    companion object {
        /**
         * The model also passes this key to popWithResult, so the saved remark is delivered under
         * it.
         */
        const val ROUTE = "friendshipNotePage"
    }

    override val route: String = ROUTE

    @Composable override fun Content() {
        FriendshipNotePageContent(targetId, targetName, selfId, note)
    }
}

@Composable
fun FriendshipNotePageContent(
    targetId: String, targetName: String, selfId: String, initialNote: String
) {
    // The factory runs only when no model exists yet for this scope, so initialNote is read once
    // and later recompositions keep the edited note.
    val model = viewModel {
        FriendshipNotePageModel(targetId, selfId, initialNote)
    }

    // Asks whether the edited note should be saved before leaving the page.
    fun showSaveDialog() {
        // Saving calls model.submit, which closes the page only after the server accepts the
        // change. Not saving pops at once and discards the edit.
        showAlertDialog(title = null, message = Res.string.set_remark_detail,
            okText = Res.string.common_save,
            onOkClick = { model.submit() },
            cancelText = Res.string.do_not_save,
            onCancelClick = { pop() })
    }

    // The navigation arrow applies the same unsaved-changes check as the back-key handler below,
    // so both exits behave alike.
    Scaffold(stringResource(Res.string.set_remark),
        onNavigationClick = {
            if (model.changed) {
                showSaveDialog()
            } else pop()
        },
        actions = {
            Box(
                Modifier.alpha(if (model.submitEnabled) 1f else .5f).roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable(model.submitEnabled) {
                        // The toolbar button calls submit directly, with no confirmation dialog.
                        // It is drawn at half opacity, and submitEnabled is passed to the
                        // clickable, whenever the remark is unchanged and non-empty.
                        model.submit()
                    }.padding(horizontal = 12.dp, vertical = 5.dp)
            ) {
                Text(
                    stringResource(Res.string.common_save),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }) {
        HeightSpace(12.dp)
        Text(
            stringResource(Res.string.remark),
            Modifier.padding(start = 15.dp),
            color = color333,
            fontSize = 16.sp
        )
        HeightSpace(12.dp)
        // Input longer than ten characters is cut to its first ten, so pasting "abcdefghijkl"
        // stores "abcdefghij". The field therefore never holds more than the counter's limit.
        BasicTextField(
            value = model.note, onValueChange = { text ->
                model.note = if (text.length > 10) text.substring(0, 10) else text
            }, Modifier.padding(horizontal = 15.dp).background(colorBg, RoundedCornerShape(4.dp))
                .padding(12.dp).fillMaxWidth(), textStyle = TextStyle(
                color = color333, fontSize = 15.sp
            ), maxLines = 1, decorationBox = {
                it()
                if (model.note.isEmpty()) {
                    // While the remark is empty, the friend's name is drawn in grey after the
                    // inner field as a placeholder.
                    Text(targetName, color = color999, fontSize = 15.sp)
                }
            })
        HeightSpace(8.dp)
        Row(Modifier.padding(end = 15.dp).align(Alignment.End), verticalAlignment = Alignment.CenterVertically) {
            // The count turns redDotColor exactly at ten, the cap enforced by onValueChange, and
            // stays grey below it.
            Text(
                model.note.length.toString(),
                color = if (model.note.length == 10) redDotColor else color999,
                fontSize = 12.sp
            )
            Text("/10", color = color999, fontSize = 12.sp)
        }
    }
    // Returns true after opening the save dialog when the remark differs from its starting value,
    // and false when nothing changed.
    RegisterBackPressed {
        if (model.changed) {
            showSaveDialog()
            true
        } else false
    }
}
