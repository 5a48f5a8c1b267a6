package typesystem.enhancement

import annotations.JvmAnnotationNames
import checker.AnnotationChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import typesystem.enhancement.MutabilityQualifier.MUTABLE
import typesystem.enhancement.MutabilityQualifier.READ_ONLY
import typesystem.enhancement.NullabilityQualifier.FORCE_FLEXIBILITY
import typesystem.enhancement.NullabilityQualifier.NOT_NULL
import typesystem.enhancement.NullabilityQualifier.NULLABLE
import types.KotlinType

class NullabilityUtilsTest {
    private fun q(n: NullabilityQualifier? = null, m: MutabilityQualifier? = null, notNull: Boolean = false, warn: Boolean = false) =
        JavaTypeQualifiers(n, m, notNull, warn)

    private fun JavaTypeQualifiers.merge(vararg supers: JavaTypeQualifiers, covariant: Boolean = true, ignoreNullable: Boolean = false) =
        mergeSupertypeQualifiers(supers.toList(), covariant, ignoreNullable, ignoreNullability = false)

    @Test
    fun nullabilityIsTheMostSpecificOfTheSupertypes() {
        assertEquals(NOT_NULL, q().merge(q(NULLABLE), q(NOT_NULL)).nullability)
        assertEquals(null, q().merge(q(NULLABLE), q(NOT_NULL), covariant = false).nullability)
        assertEquals(NULLABLE, q().merge(q(NULLABLE), covariant = false).nullability)
        assertEquals(null, q(NULLABLE).merge(q(NOT_NULL)).nullability)
        assertEquals(FORCE_FLEXIBILITY, q(FORCE_FLEXIBILITY).merge(q(NOT_NULL)).nullability)
        assertEquals(null, q().merge(q(NULLABLE), ignoreNullable = true).nullability)
        assertEquals(null, q(NOT_NULL).mergeSupertypeQualifiers(listOf(q(NOT_NULL)), true, false, true).nullability)
    }

    @Test
    fun warningsAreTakenOnlyWhenNothingElseIs() {
        val fromWarning = q().merge(q(NOT_NULL, warn = true))
        assertEquals(NOT_NULL, fromWarning.nullability)
        assertTrue(fromWarning.isNullabilityQualifierForWarning)
        val fromType = q().merge(q(NULLABLE, warn = true), q(NULLABLE))
        assertEquals(NULLABLE, fromType.nullability)
        assertFalse(fromType.isNullabilityQualifierForWarning)
    }

    @Test
    fun mutabilityIsEnhancedOnlyInCovariantPosition() {
        assertEquals(MUTABLE, q().merge(q(m = READ_ONLY), q(m = MUTABLE)).mutability)
        assertEquals(null, q().merge(q(m = READ_ONLY), q(m = MUTABLE), covariant = false).mutability)
        assertEquals(null, q(m = READ_ONLY).merge(q(m = MUTABLE)).mutability)
    }

    @Test
    fun definitelyNotNullNeedsNotNullAndASource() {
        assertTrue(q().merge(q(NOT_NULL, notNull = true), q(NOT_NULL)).definitelyNotNull)
        assertFalse(q().merge(q(NOT_NULL)).definitelyNotNull)
        assertFalse(q(notNull = true).merge(q(NULLABLE)).definitelyNotNull)
    }

    @Test
    fun enhancedNullabilityIsItsAnnotation() {
        assertTrue(AnnotationChecker.hasEnhancedNullability(KotlinType(setOf(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION))))
        assertFalse(AnnotationChecker.hasEnhancedNullability(KotlinType(setOf("kotlin.jvm.internal.Other"))))
    }
}
