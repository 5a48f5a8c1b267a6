package types

/** A type by the fully qualified names of the annotations it carries. */
class KotlinType(val annotations: Set<String>)
