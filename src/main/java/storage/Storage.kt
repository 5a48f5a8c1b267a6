package storage

interface Storage {
    fun read(key: StorageKey, appId: String): String?

    fun write(key: StorageKey, appId: String, value: String?)
}
