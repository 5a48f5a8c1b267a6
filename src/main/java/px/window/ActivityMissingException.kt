package px.window

class ActivityMissingException : IllegalStateException("No activity is attached")
