/*
 * Shows a screen where the user picks tags from named groups and then confirms the choice.
 * openFamilyTagsPage builds a FamilyTagsPage and navigates to it. Its Content gets a
 * FamilyTagsPageModel, and FamilyTagsPageContent draws everything from that model's loading,
 * groups, selected, submitting and tagLimit values. Each tag tap goes from FamilyTagGroupSection's
 * onToggle to model.toggle, and the bottom button calls model.confirm. The composables keep no
 * selection state of their own; only the scroll position is remembered locally.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_create_tags_title
import and.composeapp.generated.resources.family_tags_confirm
import and.composeapp.generated.resources.family_tags_max_toast
import and.composeapp.generated.resources.family_tags_subtitle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.themeColorPurple
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate


/**
 * The constructor values are passed straight into the model, with defaults of an empty selection,
 * an empty family id and level 1.
 */
internal class FamilyTagsPage(
    val initialSelected: List<String> = emptyList(),
    val familyId: String = "",
    val familyLevel: Int = 1
) : RouteScreen() {
    companion object {
        const val ROUTE = "familyTagsPage"
    }

    /**
     * Every instance reports the same fixed ROUTE string, whatever its arguments.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The key includes every constructor argument so each distinct page gets its own model.
        val viewModel = viewModel(
            key = "family_tags_${familyId}_${familyLevel}_${initialSelected.joinToString()}",
            initializer = { FamilyTagsPageModel(initialSelected, familyId, familyLevel) }
        )
        FamilyTagsPageContent(viewModel)
    }
}

@Composable
fun FamilyTagsPageContent(model: FamilyTagsPageModel) {
    // This text is resolved with tagLimit as its format argument, so the message given to toggle
    // always names the model's current limit.
    val maxToast = stringResource(Res.string.family_tags_max_toast, model.tagLimit)
    Scaffold(
        title = stringResource(Res.string.family_create_tags_title),
        subtitle = stringResource(Res.string.family_tags_subtitle),
        contentBackgroundColor = Color.White,
    ) {
        Column(Modifier.fillMaxSize()) {
            // The branch order matters: loading is checked before emptiness, so while data is
            // loading with no groups yet the spinner shows rather than the empty text.
            when {
                // weight(1f) gives this area all the leftover height, which keeps the confirm box
                // pinned below it in every branch.
                model.loading -> Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
                    CircularProgressIndicator(color = themeColorPurple)
                }
                model.groups.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth(), Alignment.Center) {
                    Text("暂无标签", color = color999, fontSize = 14.sp)
                }
                else -> Column(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    // Spacers go only between groups, so three groups get two 20dp gaps and none
                    // before the first.
                    model.groups.forEachIndexed { index, group ->
                        if (index > 0) HeightSpace(20.dp)
                        FamilyTagGroupSection(
                            group = group,
                            selected = model.selected,
                            enabled = !model.submitting,
                            onToggle = { model.toggle(it, maxToast) },
                        )
                    }
                    HeightSpace(16.dp)
                }
            }
            // This box sits outside the when, so the confirm button is shown in the loading, empty
            // and list states alike.
            Box(
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
                val confirmText = stringResource(Res.string.family_tags_confirm)
                Text(
                    text = confirmText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .roundCornerShape(themeColorPurple, 24.dp)
                        .noIndicationClickable(!model.submitting && !model.loading) {
                            model.confirm { }
                        }
                        .padding(vertical = 13.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
private fun FamilyTagGroupSection(group: FamilyTagGroup, selected: Set<String>, enabled: Boolean, onToggle: (String) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(3.dp, 14.dp)
                    .background(themeColorPurple, RoundedCornerShape(2.dp)),
            )
            WidthSpace(8.dp)
            Text(
                group.name,
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
        HeightSpace(12.dp)
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            group.tags.forEach { tag ->
                val isSelected = tag.name in selected
                Text(
                    text = tag.name,
                    modifier = Modifier
                        .roundCornerShape(if (isSelected) themeColorPurple else colorBg, 16.dp)
                        .noIndicationClickable(enabled) { onToggle(tag.name) }
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    color = if (isSelected) Color.White else color333,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * Uses the same defaults as the page constructor, so calling it with no arguments opens a page
 * with nothing preselected.
 */
fun openFamilyTagsPage(initialSelected: List<String> = emptyList(), familyId: String = "", familyLevel: Int = 1) {
    FamilyTagsPage(
        initialSelected,
        familyId,
        familyLevel,
    ).navigate()
}

@Composable
@Preview
private fun PreviewFamilyTagGroupSection() {
    // Sample data: a group with three tags, one of which is passed in as selected below to show
    // both chip styles.
    val group = FamilyTagGroup().apply {
        id = "cp"
        name = "CP恋爱"
        tags = listOf(FamilyTagItem().apply { name = "脱单" }, FamilyTagItem().apply { name = "暗恋" }, FamilyTagItem().apply { name = "表白" })
    }
    Box(Modifier.background(Color.White).padding(16.dp)) {
        // enabled is true and onToggle does nothing, so taps change nothing in the preview.
        FamilyTagGroupSection(group, setOf("脱单"), true, {})
    }
}
