package holder

class Holder
