/*
 * A page for finding a person by a numeric id, switching between two scenes through model.scene.
 * The main scene shows a disabled search box and the user's own number, and tapping the box turns
 * on the search scene. The search scene shows an editable box, a tappable row for the typed number
 * and a not-found notice. The cancel button or back press calls cancelInputScene, which resets the
 * shared view-model fields. SearchText keeps its own text state and re-syncs it from initText
 * whenever the caller changes that value.
 */
package business.message

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.ic_search_text_remove
import and.composeapp.generated.resources.ic_searched_person
import and.composeapp.generated.resources.set_search_add_friend
import and.composeapp.generated.resources.set_search_my_number
import and.composeapp.generated.resources.set_search_not_exist
import and.composeapp.generated.resources.set_search_text
import and.composeapp.generated.resources.set_search_uid_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import library.extension.LogCompositions
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.backgroundColor
import library.widget.image.ResImage
import library.widget.orangeColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.setStatusAndNavigationBar

class SearchPersonPage : RouteScreen() {

    companion object {
        const val ROUTE = "searchPersonPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda builds the view model only when the owner has none yet, so its fields
        // survive recomposition.
        val viewModel = viewModel { SearchPersonPageViewModel() }
        SearchPersonPageContent(
            model = viewModel
        )
    }

}

@Composable
internal fun SearchPersonPageContent(model: SearchPersonPageViewModel) {
    LogCompositions("SearchPersonPage")
    setStatusAndNavigationBar(false)
    val focusRequester = remember { FocusRequester() }
    val controller = LocalSoftwareKeyboardController.current
    // Back is consumed (true) only in the search scene, where it also resets to the main scene; in
    // the main scene it returns false so normal back handling goes on.
    RegisterBackPressed { if (model.scene) true.apply { cancelInputScene(model, controller,focusRequester) } else false }
    if (!model.scene) SearchMainContent { model.scene = true }
    else {
        // Inset padding keeps the panel clear of the status bar, the navigation bar and the
        // on-screen keyboard.
        Box(Modifier.fillMaxSize().background(Color.White).systemBarsPadding().navigationBarsPadding().imePadding()) {
            Column(Modifier.fillMaxSize()) {
                SearchPanel(model, focusRequester) { cancelInputScene(model, controller,focusRequester) }
                SearchingInfo(model)

                // 这里是加载到空的
                SearchedEmpty(model)
                // The weighted spacer fills the leftover height with the page background under the
                // result rows.
                Spacer(Modifier.weight(1f).fillMaxWidth().background(backgroundColor))
            }
        }
        // The null key makes this run once each time the search scene enters composition. It runs
        // after the field carrying focusRequester has been composed, so focus and the keyboard
        // land in the box right away.
        LaunchedEffect(null) {
            focusRequester.requestFocus()
            controller?.show()
        }
    }
}

private fun cancelInputScene(model: SearchPersonPageViewModel, controller: SoftwareKeyboardController?, focusRequester: FocusRequester) {
    // Turning scene off drops the search panel, so SearchText leaves composition and its own text
    // state goes with it.
    model.scene = false
    model.searchContent = ""
    // initSearchText is written with a full-width space and then with an empty string, so it ends
    // empty.
    model.initSearchText = "\u3000"
    model.initSearchText = ""
    model.searchedNothing = false
    // The keyboard is hidden and focus released so neither stays on the main scene.
    controller?.hide()
    focusRequester.freeFocus()
}

// 首页
@Composable
private fun SearchMainContent(onClick: () -> Unit) = Scaffold(stringResource(Res.string.set_search_add_friend)) {
    Box(Modifier.fillMaxSize().background(backgroundColor)) {
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Box(Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp, bottom = 0.dp)) {
                // With enable false the whole box takes onClick instead of accepting input, so the
                // text-change callback is empty.
                SearchText(hint = stringResource(Res.string.set_search_uid_text), initText = "", enable = false, onClick = onClick) { }
            }
            // The user's own account number is put into the string resource under the box.
            Text(stringResource(Res.string.set_search_my_number, AccountManager.account.number.toString()), Modifier.padding(top = 8.dp), color999, fontSize = 13.sp)
        }
    }
}

// 搜索态
@Composable
private fun SearchPanel(model: SearchPersonPageViewModel, focusRequester: FocusRequester, onCancel: () -> Unit) = Row(Modifier.height(44.dp).fillMaxWidth().padding(15.dp, 5.dp, 0.dp, 7.dp)) {
    // The click lambda is empty because an enabled SearchText never attaches its click modifier.
    SearchText(hint = stringResource(Res.string.set_search_uid_text), initText = model.initSearchText, enable = true, backgroundColor = backgroundColor, modifier = Modifier.weight(1f), focusRequester = focusRequester,{}) {
        // Each edit becomes the search content and is also copied into initSearchText. That way
        // the sync effect in SearchText gets the same value back, and the not-found notice is
        // cleared.
        model.searchContent = it
        model.initSearchText = it
        model.searchedNothing = false
    }
    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
        Text(stringResource(Res.string.common_cancel), Modifier.padding(horizontal = 12.dp).noIndicationClickable(onClick = onCancel), color = color666, fontSize = 14.sp)
    }
}

// Tappable row that searches for the entered number
@Composable
private fun SearchingInfo(model: SearchPersonPageViewModel) {
    // The result row appears only after at least one digit has been typed.
    if (model.searchContent.isEmpty()) return
    Row(
        Modifier.background(Color.White).fillMaxWidth().height(65.dp).padding(15.dp, 10.dp)
            .noIndicationClickable(onClick = { model.search { id -> navigate(PersonMainPage(id)) } }),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
        ResImage(Res.drawable.ic_searched_person, Modifier.background(backgroundColor, RoundedCornerShape(4.dp)).size(45.dp).padding(10.dp))
        Text(
            buildAnnotatedString {
                // The fixed prompt is drawn in dark grey and the typed number after it in orange.
                withStyle(SpanStyle(color = color333)) { append(stringResource(Res.string.set_search_text)) }
                withStyle(SpanStyle(color = orangeColor)) { append(model.searchContent) }
            },
            Modifier.padding(start = 10.dp),
            fontSize = 16.sp
        )
    }
}

@Composable
private fun SearchedEmpty(model: SearchPersonPageViewModel) {
    // The notice is shown only while searchedNothing is true; any edit or cancel clears it.
    if (!model.searchedNothing) return
    Box(Modifier.fillMaxWidth().height(65.dp).background(Color.White), contentAlignment = Alignment.Center) {
        Text(stringResource(Res.string.set_search_not_exist), color = color999, fontSize = 14.sp)
    }
}

@Composable
private fun SearchText(hint: String, initText: String, enable: Boolean, backgroundColor: Color = Color.White, modifier: Modifier = Modifier, focusRequester: FocusRequester? = null,onClick: () -> Unit, onTextChange: (String) -> Unit) {
    val innerText = initText
    // The text starts empty and is replaced from initText by the effect below.
    var text by rememberSaveableMutableStateOf(value = "")
    // 占位过渡字符展示
    var placeholderShow by remember { mutableStateOf(text.isEmpty()) }
    // Keyed on initText, so each change to the caller's value overwrites the field's text and
    // recomputes the placeholder.
    LaunchedEffect(innerText) {
        text = innerText
        placeholderShow = text.isEmpty()
    }
    Box(
        Modifier.height(32.dp).fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(start = 10.dp, end = 10.dp)
            .then(if (!enable) Modifier.noIndicationClickable(onClick = onClick) else Modifier)
            .then(modifier)
        , contentAlignment = Alignment.CenterStart
    ) {
        ResImage(Res.drawable.ic_pre_search, Modifier.size(18.dp))
        // The length check runs on the raw input before filtering, so any edit longer than 11
        // characters is dropped whole. Otherwise non-digits are stripped, so "12a3" becomes "123"
        // and is reported to the caller.
        if (enable) BasicTextField(text, onValueChange = {
            if (it.length > 11) return@BasicTextField
            text = it.filter {item -> item.isDigit() }
            placeholderShow = text.isEmpty()
            onTextChange(text)
        }, Modifier.fillMaxWidth().padding(start = 26.dp).then(if (focusRequester == null) Modifier else Modifier.focusRequester(focusRequester)), textStyle = TextStyle(Color(0xFF333333), fontSize = 14.sp), keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number), maxLines = 1, cursorBrush = SolidColor(Color(0xFF333333)))
        // The hint sits at the same 26dp start padding as the field, just past the 18dp search
        // icon.
        if (placeholderShow) Text(hint, Modifier.fillMaxWidth().padding(start = 26.dp), color999, fontSize = 16.sp)
        // The clear icon empties the text, reports the empty string to the caller and shows the
        // hint again.
        if (text.isNotEmpty()) ResImage(Res.drawable.ic_search_text_remove, Modifier.size(20.dp).align(Alignment.CenterEnd).noIndicationClickable(onClick = {
            text = ""
            onTextChange(text)
            placeholderShow = true
        }))
    }

}
