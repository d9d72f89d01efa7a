/*
 * Builds the family creation screen: a route entry, an opener, the form, and the request that
 * submits it. Each text field is cut to its own length cap as the user types. Tags come from
 * FamilyTagsPage, whose returned result is awaited. Submitting checks that no request is in flight
 * and that the name is not blank, then asks for payment confirmation. After confirmation it sends
 * the trimmed fields through createFamily. On a returned family it marks the invite guide pending
 * for that family's id, shows the success dialog and pops the page when that dialog calls back.
 */
package business.family

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_create_complete
import and.composeapp.generated.resources.family_create_intro_hint
import and.composeapp.generated.resources.family_create_intro_title
import and.composeapp.generated.resources.family_create_name_hint
import and.composeapp.generated.resources.family_create_name_required
import and.composeapp.generated.resources.family_create_nameplate_hint
import and.composeapp.generated.resources.family_create_nameplate_label
import and.composeapp.generated.resources.family_create_page_title
import and.composeapp.generated.resources.family_create_processing
import and.composeapp.generated.resources.family_create_tags_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.navigate
import platform.pop
import platform.util.toast
import org.jetbrains.compose.resources.stringResource

/**
 * A navigable screen identified by ROUTE whose content is the creation form.
 */
class FamilyCreatePage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FamilyCreatePageContent()
    }

    companion object {
        const val ROUTE = "familyCreatePage"
    }
}

/**
 * Each call pushes a new page instance whose form starts empty.
 */
fun openFamilyCreatePage() {
    navigate(FamilyCreatePage())
}

/** Longest family name and nameplate the form accepts. */
private const val FamilyCreateNameMaxLen = 12
private const val FamilyCreateNameplateMaxLen = 3
/**
 * The intro is capped the same way, at 100 characters.
 */
private const val FamilyCreateIntroMaxLen = 100

/**
 * The family creation form: name, nameplate, intro and tags. Submitting asks to confirm the coin
 * cost, sends the application, and on success shows that it was submitted for review and leaves.
 */
@Composable
fun FamilyCreatePageContent() {
    val scope = rememberCoroutineScope()
    // The three text fields use rememberSaveable, so they survive saved-state restoration.
    var name by rememberSaveable { mutableStateOf("") }
    var nameplate by rememberSaveable { mutableStateOf("") }
    var intro by rememberSaveable { mutableStateOf("") }
    // Tags and the submitting flag use plain remember, so they reset to empty and false whenever
    // the form's state is recreated.
    var tags by remember { mutableStateOf<List<String>>(emptyList()) }
    var submitting by remember { mutableStateOf(false) }
    // This string is resolved during composition because stringResource is composable and cannot
    // be called inside the click handler below.
    val nameRequired = stringResource(Res.string.family_create_name_required)
    Scaffold(title = stringResource(Res.string.family_create_page_title)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // take cuts longer input. For example, pasting 15 characters keeps the first 12, and
            // the count is in UTF-16 chars, not visible symbols.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it.take(FamilyCreateNameMaxLen) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(Res.string.family_create_name_hint)) },
                singleLine = true,
            )
            Text(
                text = stringResource(Res.string.family_create_nameplate_label),
                color = color333,
                fontSize = 14.sp,
            )
            OutlinedTextField(
                value = nameplate,
                onValueChange = { nameplate = it.take(FamilyCreateNameplateMaxLen) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(Res.string.family_create_nameplate_hint)) },
                singleLine = true,
            )
            Text(
                text = stringResource(Res.string.family_create_intro_title),
                color = color333,
                fontSize = 14.sp,
            )
            OutlinedTextField(
                value = intro,
                onValueChange = { intro = it.take(FamilyCreateIntroMaxLen) },
                modifier = Modifier.fillMaxWidth().height(120.dp),
                placeholder = { Text(stringResource(Res.string.family_create_intro_hint)) },
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noIndicationClickable {
                        scope.launch {
                            // Opens the tag picker with the current tags and suspends until it
                            // returns. A null result leaves the existing tags unchanged.
                            val result = navigate<FamilyTagsSelectResult?>(FamilyTagsPage(tags)).await()
                            if (result != null) tags = result.tags
                        }
                    }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.family_create_tags_title),
                    modifier = Modifier.weight(1f),
                    color = color333,
                    fontSize = 14.sp,
                )
                // Selected tags are joined with an ideographic comma. A fixed placeholder appears
                // when the list is empty.
                Text(text = tags.joinToString("、").ifEmpty { "未选择" }, color = color999, fontSize = 13.sp)
            }
        }
        // While a request is in flight, the button shows the processing text on a grey background
        // instead of the theme purple.
        Text(
            text = stringResource(if (submitting) Res.string.family_create_processing else Res.string.family_create_complete),
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(if (submitting) color999 else themeColorPurple, RoundedCornerShape(22.dp))
                .noIndicationClickable {
                    // Taps are ignored while submitting, so a second application cannot be sent
                    // before the first one finishes.
                    if (submitting) return@noIndicationClickable
                    // isBlank also rejects whitespace-only names, which would otherwise be sent as
                    // an empty name after trimming.
                    if (name.isBlank()) {
                        toast(nameRequired)
                        return@noIndicationClickable
                    }
                    // submitting is set only after the user confirms, so cancelling the payment
                    // dialog leaves the form fully usable.
                    showCreateFamilyPayConfirmDialog {
                        submitting = true
                        scope.launch {
                            val family = createFamily(name.trim(), nameplate.trim(), intro.trim(), tags)
                            // The flag is cleared whether or not creation succeeded, so after a
                            // failure the button works again for a retry. No message is shown here
                            // on failure.
                            submitting = false
                            if (family != null) {
                                // The guide flag is keyed by the id the server returned, and it is
                                // set before the success dialog appears.
                                markFamilyCreateInviteGuidePending(family.id)
                                showFamilyCreateSubmitSuccessDialog { pop() }
                            }
                        }
                    }
                }
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** Sends the creation application; null when the server refuses it or the request fails. */
private suspend fun createFamily(
    name: String,
    nameplate: String,
    intro: String,
    tags: List<String>,
): Family? {
    // Nameplate and intro are left out of the body when empty. Tags are always sent, so an empty
    // selection goes out as an empty JSON array.
    val body = buildJsonObject {
        put("name", name)
        if (nameplate.isNotEmpty()) put("nameplate", nameplate)
        if (intro.isNotEmpty()) put("intro", intro)
        put("tags", JsonArray(tags.map { JsonPrimitive(it) }))
    }
    // A null at any step — the failed safe request, the missing data, or the missing family —
    // makes the whole chain return null.
    return BaseAPI.path("v1/family/create")
        .setRawContent(body)
        .requestAsObjectResultSafe<FamilyCreateWrapper>()
        ?.data?.family
}
