package app.model

enum class ScreenKind { SCREEN, EVENT }
