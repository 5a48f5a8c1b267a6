package checker

import types.KotlinType

object AnnotationChecker {
    fun hasAnnotation(type: KotlinType, name: String): Boolean = name in type.annotations
}
