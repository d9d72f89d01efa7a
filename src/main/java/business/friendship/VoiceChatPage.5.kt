package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.commit
import and.composeapp.generated.resources.ic_rate_star
import and.composeapp.generated.resources.ic_ring_dialog_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.realTextNumber
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

private fun launchAddTime(
    scope: CoroutineScope,
    status: String,
    remain: () -> Unit,
    onAdded: () -> Unit
) {
    // The request is launched on Dispatchers.IO through callCoroutine.
    scope.launch(Dispatchers.IO) {
        callCoroutine {
            // Order in the result callback: remain runs first, then the status toast, then any
            // error toast. onAdded runs last, even when an error was reported.
            FriendSignCallRepoImpl.addCallingTime(status) { s, e ->
                remain()
                ToastUtil.show(s)
                e?.message?.let {
                    ToastUtil.show(it)
                }
                onAdded()
            }
        }
    }
}

fun showHangUpDialog(
    title: String,
    hint: String?,
    rate: Boolean,
    onDismiss: (() -> Unit)? = null,
    callback: (String, Int, () -> Unit) -> Unit
) {
    // Dismissing the dialog only calls onDismiss when one is given. Nothing else happens on
    // dismiss.
    showComposeDialog(
        onDismissRequest = {
            onDismiss?.invoke()
        }
    ) {
        val inputState = remember {
            mutableStateOf(TextFieldValue(""))
        }
        // -1 means no star chosen. Because stars tint gold when i <= rating, -1 leaves all five
        // grey and 2 lights the first three.
        val ratingState = rememberSaveableMutableStateOf(-1)
        Box(
            modifier = Modifier
                .imePadding()
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title, color = darkTextColor, fontSize = 20.sp, fontWeight = FontWeight.Medium
                )
                if (rate) Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // Five stars, indices 0 to 4. The clicked index is handed to onStarClick with
                    // the shared rating state.
                    for (i in 0..4){
                        ResImage(
                            res = Res.drawable.ic_rate_star,
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(30.dp).noIndicationClickable { onStarClick(i, ratingState) }, colorFilter = ColorFilter.tint(Color(if (i <= ratingState.hangUpRating) 0xFFFFD700 else 0xFFD9D9D9))
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .heightIn(min = if (rate) 87.dp else 150.dp)
                        .background(ColorA(0xF2F2F2), RoundedCornerShape(12.dp))
                        .padding(12.dp)
                ) {
                    BasicTextField(
                        value = inputState.hangUpInputValue,
                        onValueChange = remember {
                            {
                                // Spaces are stripped and the 100-character cap applied only when
                                // no IME composition is active, so composing text is never
                                // rewritten mid-input. While composing, the value passes through
                                // unchanged and can briefly exceed 100. Example: committing "a b
                                // c" stores "abc".
                                if ((it.composition?.length ?: 0) == 0) {
                                    var replace = it.text.replace(" ", "")
                                    if (replace.length > 100) {
                                        replace = replace.substring(0, 100)
                                    }
                                    inputState.setHangUpInput(it.copy(text = replace))
                                } else {
                                    inputState.setHangUpInput(it)
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = color333, fontSize = 14.sp),
                        minLines = 5,
                        decorationBox = {
                            hint.hintPlaceholder(inputState, it)
                        })
                    // The counter is measured against the same 100 limit enforced in
                    // onValueChange.
                    Text(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        text = "${inputState.hangUpInputValue.realTextNumber()}/100",
                        color = color999,
                        fontSize = 14.sp
                    )
                }
                Text(
                    modifier = Modifier
                        .background(
                            appButtonColors,
                            RoundedCornerShape(40.dp)
                        )
                        .padding(horizontal = 44.dp, vertical = 12.dp)
                        .noIndicationClickable(onClick = remember(callback, ratingState, it) {
                            { commitHangUp(callback, inputState, ratingState, it) }
                        }),
                    text = stringResource(Res.string.commit),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
            ResImage(
                res = Res.drawable.ic_ring_dialog_close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(darkTextColor)
            )
        }
    }
}
