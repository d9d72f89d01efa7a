/*
 * Wraps refreshData in a function object that captures the page's scope and state holders, so a
 * caller can pass it wherever a () -> Unit is expected.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Dna
import business.model.bean.Tag
import kotlinx.coroutines.CoroutineScope

/** 以捕获的页面状态调用 refreshData。 */
class RefreshDataAction(
	private val scope: CoroutineScope,
	private val refreshing: MutableState<Boolean>,
	private val impressions: SnapshotStateList<Dna>,
	private val hasLoadedContent: MutableState<Boolean>,
	private val aboutMe: MutableState<String>,
	private val name: MutableState<String>,
	private val gender: MutableState<String>,
	private val birthday: MutableState<String>,
	private val height: MutableState<Int>,
	private val tags: SnapshotStateList<Tag>,
) : () -> Unit {
	/**
	 * Each call starts a new fetch with the captured holders, and the empty-account-id check
	 * inside refreshData still applies.
	 */
	override fun invoke() = refreshData(
		scope,
		refreshing,
		impressions,
		hasLoadedContent,
		aboutMe,
		name,
		gender,
		birthday,
		height,
		tags,
	)
}
