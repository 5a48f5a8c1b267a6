package storage

enum class StorageKey {
    VID
}
