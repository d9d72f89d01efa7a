/*
 * Orders AfterVersion callbacks by ascending afterVersion, so migrate runs them from the oldest
 * schema version to the newest.
 */
package com.welbelio.and.database.business.composeApp

import app.cash.sqldelight.db.AfterVersion

import kotlin.comparisons.compareValues

internal class SchemaVersionComparator : Comparator<AfterVersion> {
	override fun compare(o1: AfterVersion, o2: AfterVersion): Int {
		return compareValues(o1.afterVersion, o2.afterVersion)
	}
}
