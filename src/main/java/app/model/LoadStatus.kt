package app.model

enum class LoadStatus { LOADING, SUCCESS, ERROR }
