package business.me

import androidx.compose.runtime.Composable
import business.model.bean.Tag
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil
import platform.RouteScreen

class EditPurposePage(private val targets: String) : RouteScreen() {

	companion object {
		const val ROUTE = "editPurposePage"
	}

	override fun getRoute(): String = ROUTE

	@Composable
	override fun Content() {
		// Malformed JSON in targets gives an empty list instead of failing the screen.
		val list = runCatching {
			jsonUtil.decodeFromString<List<Tag>>(targets)
		}.getOrElse { emptyList() }
		EditPurposeContent(this, list)
	}
}
