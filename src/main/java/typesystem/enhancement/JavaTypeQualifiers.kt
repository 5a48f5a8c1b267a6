package typesystem.enhancement

enum class NullabilityQualifier { NULLABLE, NOT_NULL, FORCE_FLEXIBILITY }

enum class MutabilityQualifier { READ_ONLY, MUTABLE }

class JavaTypeQualifiers(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val definitelyNotNull: Boolean = false,
    val isNullabilityQualifierForWarning: Boolean = false
)
