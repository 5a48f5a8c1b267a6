package annotations

object JvmAnnotationNames {
    const val ENHANCED_NULLABILITY_ANNOTATION = "kotlin.jvm.internal.EnhancedNullability"
}
