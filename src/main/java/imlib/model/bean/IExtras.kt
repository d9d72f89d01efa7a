package imlib.model.bean

interface IExtras {
    /**
     * Null means no extras; setExtra nulls the map once it empties.
     */
    var extras: MutableMap<String, String>?
}
