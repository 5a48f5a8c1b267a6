package model

enum class CookieKind {
    VID,
    STORED,
    WEB_VIEW_MARKER,
    HD;

    companion object {
        fun range(count: Int): IntRange = 0 until count

        fun ordinalOf(index: Int): Int = values()[index].ordinal
    }
}
