/*
 * Forwards a block-user click with its scope and ids to handleBlockUserClick.
 */
package business.community

import kotlinx.coroutines.CoroutineScope

suspend fun blockUserClick(scope: CoroutineScope, accountId: String, personMainStr: String) =
        handleBlockUserClick(scope, accountId, personMainStr)
