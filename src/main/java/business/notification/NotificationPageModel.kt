/*
 * Keeps a page's notification list in step with the IM client. Once the client is ready, two
 * observers feed received notifications, removals and column changes into the shared polymerItems
 * list of the LazyPolymerModel. Received items pass through filterReceivedNotifications, are
 * merged by hash or id, and the list is then re-sorted. Removals and column updates edit entries
 * in place. Subclasses can supply the filter or override sorting, filtering and column handling.
 */
package business.notification

import androidx.lifecycle.viewModelScope

import business.im.WelbelioClient

import imlib.core.database.notification.entity.NotificationColumns
import imlib.core.event.observer.NotificationColumnValuesObserver
import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.bean.NotificationColumnValues
import imlib.model.comparator.NotificationTimeComparator

import kotlinx.coroutines.launch

import library.polymer.LazyPolymerModel

abstract class NotificationPageModel(
    private val filter: (Notification) -> Boolean = { true }
): LazyPolymerModel() {

    // Each registration runs in its own coroutine, so waiting on one does not hold up the other.
    // Both are tied to the model's viewModelScope.
    init {
        viewModelScope.launch {
            WelbelioClient.await {
                it.observeNotifications(notificationObserver())
            }
        }
        viewModelScope.launch {
            WelbelioClient.await {
                it.observeNotificationColumnValues(notificationColumnValuesObserver())
            }
        }
    }

    // Runs only after received notifications are merged. Removals and column updates leave the
    // order as it is.
    protected open fun sort(polymerItems: MutableList<Any>) {
        polymerItems.sortWith(NotificationTimeComparator)
    }

    // The default keeps items that pass the constructor filter, and that filter keeps everything
    // unless one is given.
    protected open suspend fun filterReceivedNotifications(items: List<Notification>): List<Notification> {
        return items.filter { filter(it) }
    }

    private fun notificationObserver() = object : NotificationObserver() {
        override suspend fun onReceived(items: List<Notification>) {
            val items = filterReceivedNotifications(items)
            val polymerItems = polymerItems
            // This is set for every merged item, so the list is sorted whenever at least one
            // notification survives filtering.
            var changed = false
            for (notification in items) {
                val id = notification.id
                val hash = notification.hash
                // Match by hash first, then by id, otherwise append
                var handled = false
                // An empty hash never matches, so such items go straight to the id lookup. In
                // either lookup only the first matching entry is replaced, and later duplicates
                // stay.
                if (hash.isNotEmpty()) {
                    val first = polymerItems.indexOfFirst {
                        it is Notification && it.hash == hash
                    }
                    if (first >= 0) {
                        polymerItems[first] = notification
                        handled = true
                    }
                }
                if (!handled) {
                    val first = polymerItems.indexOfFirst {
                        it is Notification && it.id == id
                    }
                    if (first >= 0) {
                        polymerItems[first] = notification
                    } else {
                        polymerItems.add(notification)
                    }
                }
                changed = true
            }
            if (changed) {
                sort(polymerItems)
            }
        }

        override suspend fun onRemoved(tokens: List<ULong>) {
            val polymerItems = polymerItems
            // Tokens are compared with notification ids. Each token removes at most the first
            // entry with that id, and unknown tokens are ignored.
            for (token in tokens) {
                val first = polymerItems.indexOfFirst {
                    it is Notification && it.id == token
                }
                if (first >= 0) {
                    polymerItems.removeAt(first)
                }
            }
        }

    }

    protected open fun onNotificationColumnValuesChanged(columnValues: NotificationColumnValues) {
        val polymerItems = polymerItems
        val first = polymerItems.indexOfFirst {
            it is Notification && it.id == columnValues.notificationId
        }
        // When nothing matches, indexOfFirst gives -1, getOrNull returns null, and the update is
        // dropped.
        val notification = polymerItems.getOrNull(first) as? Notification ?: return
        // Null values (e.g. cleared extras) are passed on as they are; update reads each by column.
        @Suppress("UNCHECKED_CAST")
        NotificationColumns.update(notification, columnValues.columnValues as Array<out Pair<String, Any>>)
        // The fields are changed on the existing object, then a copy is stored in its slot, so the
        // list holds a different instance than before.
        polymerItems[first] = notification.copy()
    }

    private fun notificationColumnValuesObserver() = object : NotificationColumnValuesObserver {
        override suspend fun emit(value: NotificationColumnValues) {
            onNotificationColumnValuesChanged(value)
        }
    }
}
