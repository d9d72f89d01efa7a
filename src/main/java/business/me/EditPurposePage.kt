/*
 * Lets the user pick up to three purpose tags and save them. The route decodes the current targets
 * from a JSON string. The content fetches all purposes on IO, keeps the selections that still
 * exist, and renders each purpose as a toggle chip. Saving asks for confirmation, sends the chosen
 * tags to the server and, only when that succeeds, pops with them as the editPurposePage result.
 * Leaving by back press or the navigation icon asks before discarding whenever the selected id set
 * differs from the initial one.
 */
package business.me

import androidx.compose.runtime.Composable
import business.model.bean.Tag
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.login_regist_back_dialog_comfirm
import and.composeapp.generated.resources.login_regist_back_dialog_message
import and.composeapp.generated.resources.login_regist_purpose_limit
import and.composeapp.generated.resources.login_regist_purpose_title
import and.composeapp.generated.resources.me_edit_profile_target
import and.composeapp.generated.resources.me_edit_purpose_limit_tip
import and.composeapp.generated.resources.me_edit_purpose_save_confirm
import and.composeapp.generated.resources.me_edit_purpose_save_confirm_title
import and.composeapp.generated.resources.propose_more_think
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult

/**
 * targets is expected to be a JSON array of Tag and is decoded again on each composition of
 * Content.
 */
class EditPurposePage(private val targets: String) : RouteScreen() {

	companion object {
		const val ROUTE = "editPurposePage"
	}

	override val route: String get() = ROUTE

	@Composable
	override fun Content() {
		// runCatching turns malformed or empty JSON into an empty initial list rather than an
		// exception.
		val list = runCatching {
			jsonUtil.decodeFromString<List<Tag>>(targets)
		}.getOrElse { emptyList() }
		EditPurposeContent(this, list)
	}
}

@Composable
fun EditPurposeContent(page: EditPurposePage, initialTargets: List<Tag>) {
    val scope = rememberCoroutineScope()
    val purposes = remember { mutableStateListOf<Tag>() }
    // Selection is kept as ids in tap order, separate from the fetched Tag objects.
    val selectedIds = remember { mutableStateListOf<String>() }
    // Held with plain remember, so it resets whenever this composable leaves composition.
    val loaded = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Skips the fetch once purposes are loaded. The Unit key already limits the effect to one
        // run per entry into composition.
        if (loaded.value) return@LaunchedEffect
        // getPurposes gives an empty list on any failure, and then the filter below empties the
        // selection too.
        val list = withContext(Dispatchers.IO) { getPurposes() }
        purposes.clear()
        purposes.addAll(list)
        selectedIds.clear()
        // Keep only the initial targets that still exist among the fetched purposes
        selectedIds.addAll(initialTargets.map { it.id }.filter { id -> list.any { it.id == id } })
        loaded.value = true
    }

    // The back press is always consumed and handed to goBack, which may show a discard dialog
    // instead of leaving.
    RegisterBackPressed(page.route) { goBack(initialTargets, selectedIds); true }

    Scaffold(
        stringResource(Res.string.me_edit_profile_target),
        onNavigationClick = { goBack(initialTargets, selectedIds) }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 30.dp)
            ) {
                Text(
                    stringResource(Res.string.login_regist_purpose_title),
                    modifier = Modifier.padding(top = 24.dp),
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    stringResource(Res.string.me_edit_purpose_limit_tip),
                    modifier = Modifier.padding(top = 6.dp),
                    color = lightTextColor,
                    fontSize = 13.sp
                )
                Text(
                    stringResource(Res.string.login_regist_purpose_limit, selectedIds.size),
                    modifier = Modifier.padding(top = 4.dp, bottom = 28.dp),
                    color = lightTextColor,
                    fontSize = 13.sp
                )
                purposes.forEach { tag ->
                    val selected = selectedIds.contains(tag.id)
                    EditPurposeChip(
                        text = tag.content,
                        selected = selected,
                        onClick = {
                            if (selected) {
                                selectedIds.remove(tag.id)
                            } else if (selectedIds.size < 3) {
                                // At most three purposes can be selected
                                selectedIds.add(tag.id)
                            }
                        }
                    )
                }
                Spacer(Modifier.height(24.dp))
            }
            // Read during composition, so the button dims to half alpha and ignores taps until
            // something is selected.
            val hasSelected = selectedIds.isNotEmpty()
            Box(
                modifier = Modifier
                    .padding(start = 48.dp, top = 8.dp, end = 48.dp, bottom = 24.dp)
                    .alpha(if (hasSelected) 1f else 0.5f)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(themeColorPurple, RoundedCornerShape(25.dp))
                    .noIndicationClickable {
                        if (!hasSelected) return@noIndicationClickable
                        // Tags are taken from purposes in list order, not tap order, so the saved
                        // order follows the server list.
                        val selectedTags = purposes.filter { selectedIds.contains(it.id) }
                        showAlertDialog(
                            title = Res.string.me_edit_purpose_save_confirm_title,
                            message = Res.string.me_edit_purpose_limit_tip,
                            okText = Res.string.me_edit_purpose_save_confirm,
                            onOkClick = {
                                scope.launch(Dispatchers.IO) {
                                    // Stay on the page when the server did not store the targets.
                                    if (!UserApi.updateTargets(selectedTags)) return@launch
                                    // The pop happens on Main after the request returns. Its key
                                    // matches ROUTE, under which the caller receives the tags.
                                    withContext(Dispatchers.Main) { popWithResult("editPurposePage", selectedTags) }
                                }
                            },
                            cancelText = Res.string.propose_more_think
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(Res.string.common_save),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * Compares the ids as sets, so order is ignored: initial [a, b] and selected [b, a] count as
 * unchanged. An initial id that was dropped because it no longer exists counts as a change.
 */
private fun hasChanges(initialTargets: List<Tag>, selectedIds: SnapshotStateList<String>): Boolean {
    val initialIds = initialTargets.map { it.id }.toSet()
    val selectedIdsSet = selectedIds.toSet()
    return initialIds != selectedIdsSet
}

/**
 * Pops at once when nothing changed. Otherwise a dialog appears; OK pops and cancel keeps the page
 * open.
 */
private fun goBack(initialTargets: List<Tag>, selectedIds: SnapshotStateList<String>) {
    if (hasChanges(initialTargets, selectedIds)) {
        showAlertDialog(
            title = null,
            message = Res.string.login_regist_back_dialog_message,
            okText = Res.string.login_regist_back_dialog_comfirm,
            onOkClick = { pop() },
            cancelText = Res.string.common_cancel
        )
    } else {
        pop()
    }
}

@Composable
private fun EditPurposeChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .height(48.dp)
            .then(
                if (selected) {
                    Modifier.background(
                        Brush.horizontalGradient(listOf(Color(0xFFC7AEFF), Color(0xFFA078FF))),
                        shape
                    )
                } else {
                    Modifier.background(Color(0xFFF5F5F5), shape)
                }
            )
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = if (selected) Color.White else darkTextColor, fontSize = 15.sp)
    }
}

/**
 * Returns the server list only for code 0 with non-null data. A null result, any other code or
 * null data gives an empty list.
 */
suspend fun getPurposes(): List<Tag> {
    val result = UserApi.getPurposes()
    return if (result?.code == 0 && result.data != null) {
        result.data!!
    } else {
        arrayListOf()
    }
}
