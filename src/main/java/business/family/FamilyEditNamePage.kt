/*
 * Shows a family rename screen whose state lives in a FamilyEditNamePageModel kept per family id.
 * While the model is loading it shows only a spinner; once loading ends it shows the avatar, a
 * name field and a confirm button, and moves focus to the field. Typing and the clear icon write
 * straight into the model's name, which the field reads back. Confirming calls the model's submit,
 * and only a successful result pops this screen with true as its result.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.family_edit_name_hint
import and.composeapp.generated.resources.family_edit_name_notify
import and.composeapp.generated.resources.family_edit_name_title
import and.composeapp.generated.resources.ic_search_field_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.popWithResult
import platform.widget.CircleNetImage


/** 家族名称页 */
class FamilyEditNamePage(val familyId: String) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The key includes familyId, so each family gets its own model in the ViewModelStore; the
        // factory lambda runs only when no model exists yet for that key.
        val model: FamilyEditNamePageModel = viewModel(key = "family_edit_name_$familyId") {
            FamilyEditNamePageModel(familyId)
        }
        FamilyEditNamePageContent(model)
    }

    companion object {
        const val ROUTE = "familyEditNamePage"
    }
}

@Composable
fun FamilyEditNamePageContent(model: FamilyEditNamePageModel) {
    val focusRequester = remember { FocusRequester() }
    // 加载完成后自动聚焦输入框
    LaunchedEffect(model.loading) {
        if (!model.loading) {
            // runCatching guards against requestFocus throwing if the text field's focusRequester
            // is not attached when the effect runs.
            runCatching { focusRequester.requestFocus() }
        }
    }
    Scaffold(
        "",
        contentBackgroundColor = Color.White,
        imePadding = true,
    ) {
        if (model.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = themeColorPurple)
            }
            // Returning early here keeps the form, and with it the focusRequester, out of
            // composition until the data has loaded.
            return@Scaffold
        }
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            HeightSpace(8.dp)
            Text(
                stringResource(Res.string.family_edit_name_title),
                color = color333,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            HeightSpace(6.dp)
            Text(
                stringResource(Res.string.family_edit_name_notify),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = color999,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            HeightSpace(20.dp)
            Box(Modifier.fillMaxWidth().height(0.5.dp).background(ColorA(0xEEEEEE)))
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty avatarUrl is passed on as null, not as an empty string.
                CircleNetImage(model.avatarUrl.ifEmpty { null }, 44.dp)
                WidthSpace(12.dp)
                // The field shows the model's name and writes each edit back to it, so the model
                // holds the only copy of the text.
                BasicTextField(
                    value = model.name,
                    onValueChange = { input ->
                        if (input.length <= FamilyNameMaxLen) {
                            // An edit that would exceed FamilyNameMaxLen is dropped whole, not cut
                            // short. For example, pasting 5 characters into a 10-character name
                            // leaves the old 10 characters. Length counts UTF-16 units, and spaces
                            // count too.
                            model.name = input
                        }
                    },
                    modifier = Modifier.weight(1f).focusRequester(focusRequester),
                    textStyle = TextStyle(color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium),
                    singleLine = true,
                    cursorBrush = SolidColor(themeColorPurple),
                    decorationBox = { inner ->
                        Box(Modifier.fillMaxWidth()) {
                            // The hint is drawn in the same Box underneath inner(), so it shows
                            // only while the name is empty.
                            if (model.name.isEmpty()) {
                                Text(
                                    stringResource(Res.string.family_edit_name_hint),
                                    color = color999,
                                    fontSize = 16.sp
                                )
                            }
                            inner()
                        }
                    }
                )
                // The clear icon appears only when there is text. Tapping it sets name to "",
                // which hides the icon and brings the hint back.
                if (model.name.isNotEmpty()) {
                    WidthSpace(8.dp)
                    ResImage(
                        Res.drawable.ic_search_field_close,
                        Modifier.size(18.dp).noIndicationClickable { model.name = "" }
                    )
                }
            }
            Box(Modifier.fillMaxWidth().height(0.5.dp).background(ColorA(0xEEEEEE)))
            // The weighted Spacer takes up the leftover height, which keeps the confirm button at
            // the bottom of the column.
            Spacer(Modifier.weight(1f))
            Box(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 12.dp)
                    .height(48.dp)
                    .background(themeColorPurple, RoundedCornerShape(24.dp))
                    .noIndicationClickable(!model.submitting) {
                        model.submit { ok ->
                            if (ok) {
                                // The result key string has the same value as ROUTE. A failed
                                // submit does nothing here and leaves the page open.
                                popWithResult("familyEditNamePage", true)
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(Res.string.common_ok),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

fun openFamilyEditNamePage(familyId: String) {
    // Pushes a new page instance for the given family onto the navigation stack.
    navigate(FamilyEditNamePage(familyId))
}

private const val FamilyNameMinLen = 2
/**
 * The input filter uses this as an upper bound on untrimmed text, while submit checks the trimmed
 * name against 2..12.
 */
private const val FamilyNameMaxLen = 12
