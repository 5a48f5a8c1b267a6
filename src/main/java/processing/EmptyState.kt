package processing

class EmptyState
