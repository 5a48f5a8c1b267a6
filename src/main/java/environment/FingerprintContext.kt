package environment

class FingerprintContext
