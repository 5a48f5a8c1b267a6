package app.touch

class TouchStore {
    var current = TouchPhase.WAITING_FOR_TOUCHES
    val touchesByApp = HashMap<String, ArrayList<TouchPoint>>()
}
