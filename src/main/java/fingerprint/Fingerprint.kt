package fingerprint

class Fingerprint(val primaryId: String?, val secondaryId: String?, val tertiaryId: String?)
