package app.interaction

data class InteractionData(val dimensions: List<Dimension>) {
    data class Dimension(val name: String, val value: Any?)
}
