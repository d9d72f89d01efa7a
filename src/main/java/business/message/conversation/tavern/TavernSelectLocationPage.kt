/*
 * Shows a full-screen picker where the user chooses cities for the tavern's frequent locations and
 * hands the choice back to the previous screen. TavernSelectLocationPage builds a
 * TavernSelectLocationViewModel seeded with the incoming ids and names, then passes it to
 * TavernSelectLocationContent, which reads all its state from that model: the query, the selected
 * cities, the recommendations and a flat list of letter headers and city rows. Each tap on a
 * recommended chip, list row or removal cross first dismisses the keyboard and then calls into the
 * model, and the search field writes model.query. The recommendation block is hidden while the
 * query is non-blank, and saving pops the route with a copy of the selection under the key
 * "tavernSelectLocationPage", which equals ROUTE.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.ic_search
import and.composeapp.generated.resources.ic_search_field_close
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.tavern_city_guess_like
import and.composeapp.generated.resources.tavern_city_hot
import and.composeapp.generated.resources.tavern_city_match_location
import and.composeapp.generated.resources.tavern_city_max_select_tip
import and.composeapp.generated.resources.tavern_city_search_hint
import and.composeapp.generated.resources.tavern_city_select_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.SearchField
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.toast
import library.widget.themeColorPurple
import library.widget.lightTextColor
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * 酒馆常去地标选择城市页
 *
 * 独立路由: [ROUTE]。
 *
 * @param selectedIds 已选城市 id 列表
 * @param selectedNames 已选城市名称列表
 */
class TavernSelectLocationPage(
    val selectedIds: List<Int> = emptyList(),
    val selectedNames: List<String> = emptyList(),
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Throws IllegalStateException with this message when the composition has no
        // ViewModelStoreOwner, so the page must be hosted inside one.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The initializer runs only when the owner's store has no TavernSelectLocationViewModel
        // yet. initSelection is therefore applied once per store, and later recompositions keep
        // the user's edits instead of resetting them to selectedIds and selectedNames.
        val factory = viewModelFactory {
            addInitializer(TavernSelectLocationViewModel::class) {
                TavernSelectLocationViewModel().apply {
                    initSelection(selectedIds, selectedNames)
                }
            }
        }
        val viewModel = viewModel<TavernSelectLocationViewModel>(
            viewModelStoreOwner = owner,
            factory = factory,
        )
        TavernSelectLocationContent(viewModel)
    }

    companion object {
        const val ROUTE: String = "tavernSelectLocationPage"
    }
}

/**
 * Only feeds the "selected / max" header label. The check that blocks a sixth pick is in
 * toggleCity, whose limit callback shows the max-select toast.
 */
private const val MAX_SELECT_CITY_COUNT = 5

@Composable
fun TavernSelectLocationContent(model: TavernSelectLocationViewModel) {
  setStatusAndNavigationBar(true)

  val defaultCityErrorMsg = stringResource(Res.string.tavern_city_max_select_tip)

  // derivedStateOf re-runs getListItems only when Compose state read inside it changes, not on
  // every recomposition of this screen.
  val listItems by remember { derivedStateOf { model.getListItems() } }
  // Save needs a non-empty selection as well as a change. For example, removing every initially
  // selected city counts as a change but leaves the button disabled, so an empty list can never be
  // returned.
  val canSave by remember { derivedStateOf { model.selectedCities.isNotEmpty() && model.hasSelectionChanged() } }
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // Hides the keyboard as soon as the user scrolls the city list
  val nestedScrollConnection = remember {
    object : NestedScrollConnection {
      override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Only drag input from the user triggers the dismissal; other scroll sources and zero
        // deltas are ignored.
        if (source == NestedScrollSource.UserInput && available != Offset.Zero) {
          focusManager.clearFocus(true)
          keyboardController?.hide()
        }
        // Returning Offset.Zero consumes nothing, so the LazyColumn still receives the whole
        // scroll delta.
        return Offset.Zero
      }
    }
  }

  // Clears focus with force = true, so the search field loses focus even if it would otherwise
  // keep it.
  fun dismissKeyboard() {
    focusManager.clearFocus(true)
    keyboardController?.hide()
  }

  OnFirstLaunch {
    model.loadCities()
  }

  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(listOf(ColorA(0x0A1730), ColorA(0x0D1033)), orientation = 0)
      .statusBarsPadding()
      .navigationBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(44.dp)
        .padding(horizontal = 15.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The back arrow dismisses the keyboard before popping and returns no result.
      ResImage(
        Res.drawable.navigate_back_white,
        Modifier
          .size(20.dp)
          .noIndicationClickable {
            dismissKeyboard()
            pop()
          }
      )
      Text(
        text = stringResource(Res.string.tavern_city_select_title),
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
      )
      // An empty 20dp box mirrors the back icon's width, so SpaceBetween keeps the title centred.
      Box(modifier = Modifier.size(20.dp))
    }

    // The keyboard is dismissed only when the query goes from non-empty to empty, as when the
    // clear icon is tapped. The comparison reads model.query before the new value is assigned, so
    // swapping these two steps would stop it firing.
    SearchField(
      query = model.query,
      modifier = Modifier
        .padding(horizontal = 15.dp, vertical = 8.dp)
        .fillMaxWidth()
        .border(0.5.dp, ColorA(0xF2F2F2, 0.4f), RoundedCornerShape(18.dp))
        .roundCornerShape(ColorA(0xFFFFFF, 0.1f), 18.dp)
        .padding(horizontal = 14.dp, vertical = 10.dp),
      onQueryChanged = { query ->
        if (model.query.isNotEmpty() && query.isEmpty()) {
          dismissKeyboard()
        }
        model.query = query
      },
      textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
      hint = stringResource(Res.string.tavern_city_search_hint),
      hintTextStyle = TextStyle(color = lightTextColor, fontSize = 14.sp),
      searchIcon = Res.drawable.ic_search,
      clearIcon = Res.drawable.ic_search_field_close
    )

    // weight(1f) gives this block all the height left between the search field and the save
    // button. Tapping any blank area in it dismisses the keyboard.
    Column(
      modifier = Modifier
        .weight(1f)
        .noIndicationClickable { dismissKeyboard() }
    ) {
      SelectedCitySection(model) { dismissKeyboard() }

      // Recommendations show only while the query is blank. Typing hides them, so that the list
      // below can use the space.
      if (model.query.isBlank()) {
        RecommendCitySection(model, defaultCityErrorMsg) { dismissKeyboard() }
      }

      // The 88dp bottom content padding keeps space free after the last row.
      LazyColumn(
        modifier = Modifier
          .padding(horizontal = 14.dp)
          .border(0.5.dp, ColorA(0xF2F2F2, 0.4f), RoundedCornerShape(18.dp))
          .roundCornerShape(ColorA(0xFFFFFF, 0.1f), 18.dp)
          .padding(horizontal = 14.dp, vertical = 12.dp)
          .fillMaxSize()
          .nestedScroll(nestedScrollConnection),
        contentPadding = PaddingValues(bottom = 88.dp)
      ) {
        // Keys are prefixed "h_" or "c_", so a letter header can never collide with a city id.
        // Keys still have to be unique, so listItems must not contain the same letter twice or the
        // same city id twice.
        items(
          items = listItems,
          key = { item ->
            when (item) {
              is TavernCityListItem.LetterHeader -> "h_${item.letter}"
              is TavernCityListItem.CityRow -> "c_${item.city.id}"
            }
          }
        ) { item ->
          when (item) {
            is TavernCityListItem.LetterHeader -> LetterHeaderRow(item.letter.toString())
            is TavernCityListItem.CityRow -> CityListRow(
              item = item.city,
              selected = model.isSelected(item.city)
            ) {
              dismissKeyboard()
              // The trailing lambda only shows the max-selection tip. When it runs is decided
              // inside toggleCity.
              model.toggleCity(item.city) {
                toast(defaultCityErrorMsg)
              }
            }
          }
        }
      }
    }

    // noIndicationClickable(canSave) gates the tap itself, and the colours below only mirror that
    // flag.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 12.dp)
        .height(48.dp)
        .roundCornerShape(if (canSave) themeColorPurple else Color(0xFFC6AEFF), 24.dp)
        .noIndicationClickable(canSave) {
          dismissKeyboard()
          // The result key is the same string as ROUTE. The selection is copied into a new
          // ArrayList rather than handing over the model's own collection.
          popWithResult("tavernSelectLocationPage", ArrayList(model.selectedCities.toList()))
        },
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = stringResource(Res.string.common_save),
        color = if (canSave) Color.White else Color(0x99FFFFFF),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
      )
    }
  }
}

/**
 * Shows the selected-count header and one purple chip per selected city. Each chip's × removes
 * that city by id.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SelectedCitySection(model: TavernSelectLocationViewModel, onDismissKeyboard: () -> Unit) {
  Column(
    modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp)
  ) {
    Text(
      text = stringResource(
        Res.string.tavern_city_match_location,
        model.selectedCities.size,
        MAX_SELECT_CITY_COUNT
      ),
      color = Color.White,
      fontSize = 15.sp,
      fontWeight = FontWeight.Medium
    )
    Text(
      text = "最多可以匹配5个城市，多选几个可提高匹配成功率",
      modifier = Modifier.padding(top = 4.dp, bottom = 10.dp),
      color = Color(0x99FFFFFF),
      fontSize = 12.sp
    )

    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
      // Each selected entry is destructured into (id, name), so its type must provide component1
      // and component2.
      model.selectedCities.forEach { (id, name) ->
        Row(
          modifier = Modifier
            .clip(RoundedCornerShape(22.dp))
            .background(themeColorPurple)
            .padding(horizontal = 15.dp, vertical = 7.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = name,
            color = ColorA(0xFFFFFF, 0.8f),
            fontSize = 14.sp
          )
          Text(
            text = "×",
            modifier = Modifier
              .padding(start = 6.dp)
              .noIndicationClickable {
                onDismissKeyboard()
                model.removeCity(id)
              },
            color = ColorA(0xFFFFFF, 0.8f),
            fontSize = 14.sp
          )
        }
      }
    }
  }
}

/**
 * Renders nothing when the model has no recommendations. The title falls back to the "guess you
 * like" string when recommendTitle is blank.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RecommendCitySection(
  model: TavernSelectLocationViewModel,
  defaultCityErrorMsg: String,
  onDismissKeyboard: () -> Unit
) {
  if (model.recommendCities.isEmpty()) return

  Column(
    modifier = Modifier
      .padding(start = 14.dp, top = 10.dp, end = 14.dp, bottom = 12.dp)
      .fillMaxWidth()
      .border(0.5.dp, ColorA(0xF2F2F2, 0.4f), RoundedCornerShape(18.dp))
      .roundCornerShape(ColorA(0xFFFFFF, 0.1f), 18.dp)
      .padding(13.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = model.recommendTitle.ifBlank { stringResource(Res.string.tavern_city_guess_like) },
      modifier = Modifier.padding(bottom = 12.dp),
      color = ColorA(0xFFFFFF, 0.95f),
      fontSize = 15.sp
    )

    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      // Recommended chips use the same toggleCity path and max-select toast as the rows in the
      // list, so both views show one shared selection.
      model.recommendCities.forEach { city ->
        RecommendCityChip(city = city, selected = model.isSelected(city)) {
          onDismissKeyboard()
          model.toggleCity(city) {
            toast(defaultCityErrorMsg)
          }
        }
      }
    }
  }
}

@Composable
private fun RecommendCityChip(
  city: TavernCityItem,
  selected: Boolean,
  onClick: () -> Unit
) {
  // The box is the click target, so the hot badge and the chip both toggle the city.
  Box(
    modifier = Modifier.noIndicationClickable(onClick = onClick),
    contentAlignment = Alignment.TopStart
  ) {
    // The 7dp top padding drops the chip below the box's top edge, so the TopEnd badge overlaps
    // its upper-right corner. The fixed 72dp width with maxLines = 1 and ellipsis gives every chip
    // the same size.
    Text(
      text = city.name,
      modifier = Modifier
        .padding(top = 7.dp)
        .width(72.dp)
        .border(
          1.dp,
          if (selected) themeColorPurple else Color.Transparent,
          RoundedCornerShape(22.dp)
        )
        .background(
          if (selected) ColorA(0xA078FF, 0.2f) else ColorA(0xFFFFFF, 0.15f),
          RoundedCornerShape(22.dp)
        )
        .padding(horizontal = 8.dp, vertical = 7.dp),
      color = ColorA(0xFFFFFF, 0.8f),
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
    if (city.isHot) {
      Box(
        modifier = Modifier
          .align(Alignment.TopEnd)
          .clip(RoundedCornerShape(26.dp))
          .background(ColorA(0xFE5F65)) // hot badge
          .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart
      ) {
        Text(
          text = stringResource(Res.string.tavern_city_hot),
          color = Color.White,
          fontSize = 11.sp
        )
      }
    }
  }
}

/**
 * Takes a String, so callers convert the header letter themselves.
 */
@Composable
private fun LetterHeaderRow(letter: String) {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .padding(bottom = 8.dp),
    contentAlignment = Alignment.TopStart
  ) {
    Text(
      text = letter,
      color = ColorA(0xFFFFFF, 0.9f),
      fontSize = 15.sp,
      fontWeight = FontWeight.Medium
    )
  }
}

@Composable
private fun CityListRow(
  item: TavernCityItem,
  selected: Boolean,
  onClick: () -> Unit
) {
  Column {
    // The clickable area covers the full 48dp. The 14dp bottom padding is applied after the click,
    // so the text and tick are centred in the upper 34dp.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
        .noIndicationClickable(onClick = onClick)
        .padding(bottom = 14.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = item.name,
        color = ColorA(0xFFFFFF, 0.9f),
        fontSize = 14.sp
      )
      if (selected) {
        Text(
          text = "✓",
          color = ColorA(0xCCCCCC),
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold
        )
      }
    }
  }
}

/**
 * 城市列表 item 内容 Lambda（处理字母分组头和城市行两种类型）
 */
internal class TavernCityItemContent(
    private val items: List<TavernCityListItem>,
    private val model: TavernSelectLocationViewModel,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val maxTip: String,
) {
    /**
     * Looks up items[index] directly, so an index outside items throws. The caller must pass
     * indexes of this same list.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val listItem = items[index]
        when (listItem) {
            is TavernCityListItem.LetterHeader -> {
                LetterHeaderRow(listItem.letter)
            }

            is TavernCityListItem.CityRow -> {
                val city = listItem.city
                val isSelected = model.isSelected(city)
                // Remembered with these keys, so the click lambda keeps the same instance across
                // recompositions until one of the keys changes.
                val onClick: () -> Unit = remember(
                    focusManager, keyboardController, model, listItem, maxTip
                ) {
                    {
                        dismissKeyboard(focusManager, keyboardController)
                        model.toggleCity(listItem.city) {
                            maxTip.toast()
                        }
                    }
                }
                CityListRow(
                    city,
                    isSelected,
                    onClick,
                )
            }
        }
    }
}

/**
 * Unlike the dismissKeyboard inside TavernSelectLocationContent, this one calls clearFocus without
 * the force flag.
 */
private fun dismissKeyboard(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus()
    keyboardController?.hide()
}
