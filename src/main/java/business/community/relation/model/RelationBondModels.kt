package business.community.relation.model

// Highest level first, then highest intimacy, then earliest bound; unbound entries sort last.
val generalBondSlotComparator: Comparator<BondSlotItem> = compareByDescending<BondSlotItem> { it.bond?.level ?: 0 }
    .thenByDescending { it.bond?.intimacyDisplay ?: 0L }
    .thenBy { item ->
        val boundAt = item.bond?.boundAt ?: 0L
        // Zero or negative times count as unbound, so they sort after every real time.
        if (boundAt > 0L) boundAt else Long.MAX_VALUE
    }
