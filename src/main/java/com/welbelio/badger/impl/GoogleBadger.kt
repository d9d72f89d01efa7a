package com.welbelio.badger.impl

/**
 * Google launchers show the notification dot and number of the app's notification.
 */
class GoogleBadger : DefaultBadger()
