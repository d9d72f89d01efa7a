/*
 * Suspend function object that delegates each call to the model's refresh.
 */
package business.vip

internal class MyCoinsPageRefresh(
    private val receiver: MyCoinsPageModel,
) : suspend () -> Unit {
    override suspend fun invoke() = receiver.refresh()
}
