package holder

class HolderImpl(holder: Holder, settings: Any)
