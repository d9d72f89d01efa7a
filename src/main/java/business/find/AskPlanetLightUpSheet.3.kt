package business.find

import androidx.compose.runtime.MutableState
import business.find.bean.AskPlanetQuestion
import business.find.bean.LightupPrepareBean
import platform.util.currentTimeMillis

// State accessors for the light-up sheet, plus helpers that map prepared data and apply it to the sheet state.

private fun lightUpSheetContentLambda1(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda2(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda4(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda5(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda7(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda8(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda11(state: MutableState<List<AskPlanetQuestion>>): List<AskPlanetQuestion> {
    return state.value
}

private fun lightUpSheetContentLambda14(state: MutableState<String?>): String? {
    return state.value
}

private fun lightUpSheetContentLambda17(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda18(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda20(state: MutableState<AskPlanetQuestion?>): AskPlanetQuestion? {
    return state.value
}

private fun lightUpSheetContentLambda23(state: MutableState<String?>): String? {
    return state.value
}

private fun lightUpSheetContentLambda26(state: MutableState<Long>): Long {
    return state.value
}

private fun lightUpSheetContentLambda27(state: MutableState<Long>, l: Long) {
    state.value = l
}

private fun lightUpSheetContentLambda29(state: MutableState<Long>): Long {
    return state.value
}

private fun lightUpSheetContentLambda30(state: MutableState<Long>, l: Long) {
    state.value = l
}

private fun lightUpSheetContentLambda32(state: MutableState<String?>): String? {
    return state.value
}

private fun lightUpSheetContentLambda35(state: MutableState<Long>): Long {
    return state.value
}

private fun lightUpSheetContentLambda36(state: MutableState<Long>, l: Long) {
    state.value = l
}

private fun lightUpSheetContentLambda38(state: MutableState<Long>): Long {
    return state.value
}

private fun lightUpSheetContentLambda39(state: MutableState<Long>, l: Long) {
    state.value = l
}

private fun lightUpSheetContentLambda41(state: MutableState<String?>): String? {
    return state.value
}

private fun lightUpSheetContentLambda44(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda45(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda47(state: MutableState<Int>): Int {
    return state.value
}

private fun lightUpSheetContentLambda48(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun lightUpSheetContentLambda50(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun lightUpSheetContentLambda51(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun lightUpSheetContentLambda53(state: MutableState<String>): String {
    return state.value
}

/**
 * Mutates the questions in place; a missing map entry sets the account to null.
 */
private fun mapPrepareQuestions(bean: LightupPrepareBean?): List<AskPlanetQuestion> {
    val list = bean?.questions ?: emptyList()
    for (q in list) {
        q.account = bean?.accountMap?.get(q.accountId)
        q.resolveAccountId()
    }
    return list
}

// Joins the selected id and both charge values into one key.
private fun lightUpStateFingerprint(
    selectedLightUpId: MutableState<String?>,
    hotSlotRemainSeconds: MutableState<Long>,
    hotSlotCharge: MutableState<Long>,
    selectedId: String? = lightUpSheetContentLambda41(selectedLightUpId),
    remain: Long = lightUpSheetContentLambda35(hotSlotRemainSeconds),
    charge: Long = lightUpSheetContentLambda38(hotSlotCharge)
): String = listOf(selectedId, remain, charge).joinToString("|")

private fun lightUpSheetContentApplyPrepareMeta(
    model: AskPlanetModel,
    hotSlotRemainSeconds: MutableState<Long>,
    lightUpMinCharge: MutableState<Long>,
    lightUpMaxCharge: MutableState<Long>,
    hotSlotCharge: MutableState<Long>,
    selectedLightUpId: MutableState<String?>,
    lightUpChargeLoaded: MutableState<Boolean>,
    lightUpChargeInput: MutableState<String?>,
    hotSlotQuestion: MutableState<AskPlanetQuestion?>,
    bean: LightupPrepareBean?,
    fallbackHot: AskPlanetQuestion? = null,
    fallbackRemain: Long? = null
) {
    // A fallback remain is used only when positive; otherwise the bean's value, or 0 with no bean.
    val remain = fallbackRemain?.takeIf { it > 0 } ?: bean?.remainSeconds ?: 0L
    // Missing or non-positive minimum bid falls back to 50, and a missing default bid falls back
    // to that minimum.
    val minB = bean?.minBid?.takeIf { it > 0 } ?: 50L
    val current = bean?.currentBid ?: 0L
    val defB = bean?.defaultBid?.takeIf { it > 0 } ?: minB
    // A hot question counts only if it has a non-empty id.
    val serverHot = bean?.hotQuestion.takeIf { it?.id?.isNotEmpty() == true }
    // No hot question while the slot has no time left; a server hot question wins over the
    // fallback.
    val hot = when {
        remain <= 0 -> null
        serverHot != null -> serverHot
        fallbackHot?.id?.isNotEmpty() == true -> fallbackHot
        else -> null
    }
    // An empty string, not null, marks that no slot question is selected.
    val hid = if (remain > 0) hot?.id ?: "" else ""
    lightUpSheetContentLambda27(hotSlotRemainSeconds, remain)
    lightUpSheetContentLambda30(lightUpMinCharge, minB)
    lightUpSheetContentLambda36(lightUpMaxCharge, minB)
    lightUpSheetContentLambda39(hotSlotCharge, current)
    lightUpSheetContentLambda42(selectedLightUpId, hid)
    // The default charge fills the input only on the first load, so later loads keep what the user
    // typed.
    if (!lightUpSheetContentLambda44(lightUpChargeLoaded)) {
        lightUpSheetContentLambda33(lightUpChargeInput, defB.toString())
    }
    lightUpSheetContentLambda45(lightUpChargeLoaded, true)
    // Account lookup order is the bean's account map, then the question's own account, then the
    // model question with the same id.
    hotSlotQuestion.value = hot?.also {
        it.account = bean?.accountMap?.get(it.accountId) ?: it.account
            ?: model.questions.find { q -> q.id == it.id }?.account
        it.resolveAccountId()
        it.isHotSlot = remain > 0
    }.takeIf { remain > 0 }
}

private fun lightUpSheetContentApplyHotFromModelBoard(
    model: AskPlanetModel,
    lightUpChargeLoaded: MutableState<Boolean>,
    selectedLightUpId: MutableState<String?>,
    hotSlotRemainSeconds: MutableState<Long>,
    hotSlotQuestion: MutableState<AskPlanetQuestion?>,
    hotSlotCharge: MutableState<Long>,
) {
    // Does nothing until prepare data has been applied at least once.
    if (!lightUpSheetContentLambda44(lightUpChargeLoaded)) return
    // The expiry is compared in whole seconds.
    val nowSec = currentTimeMillis() / 1000
    val board = model.questions.find { it.isHotSlot && !it.id.isNullOrEmpty() }
    val active = board != null && model.hotSlotExpireAt > nowSec
    val hid = if (active) board!!.id else ""
    // For example, expiry 1000 and now 940 give 60 seconds remaining.
    val remain = if (active) (model.hotSlotExpireAt - nowSec).coerceAtLeast(0L) else 0L
    lightUpSheetContentLambda42(selectedLightUpId, hid)
    lightUpSheetContentLambda27(hotSlotRemainSeconds, remain)
    if (active) {
        board!!.isHotSlot = true
        hotSlotQuestion.value = board
    } else {
        hotSlotQuestion.value = null
        // With no active slot, the slot charge resets to 0.
        lightUpSheetContentLambda39(hotSlotCharge, 0)
    }
}

private fun lightUpSheetContentApplyPrepareQuestions(
    lightUpQuestions: MutableState<List<AskPlanetQuestion>>,
    lightUpPageToken: MutableState<String?>,
    lightUpHasNext: MutableState<Boolean>,
    selectedLightUpId: MutableState<String?>,
    bean: LightupPrepareBean?,
    append: Boolean
) {
    val incoming = mapPrepareQuestions(bean)
    val merged = if (append) {
        // On append, incoming questions whose ids are empty or already listed are dropped; a full
        // replace keeps them all.
        val existing = lightUpQuestions.value.map { it.id }.toHashSet()
        lightUpQuestions.value + incoming.filter { it.id.isNotEmpty() && it.id !in existing }
    } else {
        incoming
    }
    lightUpQuestions.value = merged
    lightUpPageToken.value = bean?.nextPageToken?.takeIf { it.isNotEmpty() }
    // More pages only when the server says so and a non-empty token exists.
    lightUpHasNext.value = bean?.pageMore == true && !lightUpPageToken.value.isNullOrEmpty()
    val firstId = selectedLightUpId.value
    // Keeps the current selection if it is still listed; otherwise selects the first id, or null
    // on an empty list.
    if (firstId == null || lightUpQuestions.value.none { it.id == firstId }) {
        selectedLightUpId.value = lightUpQuestions.value.firstOrNull()?.id
    }
}

/**
 * Returns both values only when time remains and the server hot id is non-empty; otherwise both
 * are null.
 */
private suspend fun lightUpSheetContentResolveHotFallback(bean: LightupPrepareBean?): Pair<AskPlanetQuestion?, Long?> {
    val serverHot = bean?.hotQuestion.takeIf { it?.id?.isNotEmpty() == true }
    val remain = bean?.remainSeconds ?: 0L
    return when {
        remain > 0 && serverHot != null -> serverHot to remain
        else -> null to null
    }
}
