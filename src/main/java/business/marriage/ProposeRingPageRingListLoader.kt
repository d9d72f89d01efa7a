package business.marriage

import business.model.api.UserApi

// The index argument is not used; the page size is always 10.
suspend fun loadRingList(index: Int, page: String) = UserApi.getAllProperty(page, 10, type = 9)
