package model

// What is stored of a session: its app id and visitor id
class SessionRecord(val appId: String, val vid: String?)
