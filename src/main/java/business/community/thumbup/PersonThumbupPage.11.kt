package business.community.thumbup

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import business.community.PersonMainPage

// This file holds part of the thumbup page's top-level helpers. It gives the
// thumb-up state lookup used by the pop-up text and reads the animated values
// that the pop-up text displays. The other parts of the page are declared elsewhere.
private fun thumbupPopTextState(model: PersonThumbupViewModel, index: Int): PersonMainPage.Model.ThumbUpState =
    model.thumbUpStates[index]

// Animated offset of the pop-up text.
private fun thumbupPopTextDp(state: State<Dp>): Dp = state.value

// Animated float values of the pop-up text.
private fun thumbupPopTextFloat(state: State<Float>): Float = state.value

/**
 * Reading value during composition subscribes the caller, so the pop-up text recomposes each time
 * this animated float changes.
 */
private fun thumbupPopTextOtherFloat(state: State<Float>): Float = state.value
