/*
 * Merges a Java type's own qualifiers with those of the matching types in its supertypes into one
 * result. Nullability is chosen first from qualifiers that are not warning-only, and only if that
 * yields nothing, from all qualifiers. Mutability is picked the same way from the supertype
 * qualifiers. The ignore flags then drop part or all of the nullability, and the result records
 * whether it relied on warning-only qualifiers. Both picks go through pickQualifier, which
 * resolves only in covariant positions and otherwise requires agreement.
 */
package typesystem.enhancement

import annotations.JvmAnnotationNames
import checker.AnnotationChecker
import types.KotlinType

fun JavaTypeQualifiers.mergeSupertypeQualifiers(
    superQualifiers: Collection<JavaTypeQualifiers>,
    isCovariantPosition: Boolean,
    ignoreNullable: Boolean,
    ignoreNullability: Boolean
): JavaTypeQualifiers {
        // Warning-only qualifiers read as null here, so the first pick sees only qualifiers that
        // count as errors.
        val typeNullability = this.typeNullabilityOrNull()
        val nullabilityFromTypes = superQualifiers
            .mapNotNull { it.typeNullabilityOrNull() }
            .toSet()
            .pickMostSpecificQualifier(typeNullability, isCovariantPosition)
        // When nothing could be picked, also take the qualifiers that are only reported as warnings
        val nullabilityComputed = nullabilityFromTypes
            ?: superQualifiers
                .mapNotNull { it.nullability }
                .toSet()
                .pickMostSpecificQualifier(nullability, isCovariantPosition)

        val mutabilityComputed = superQualifiers
            .mapNotNull { it.mutability }
            .toSet()
            .pickQualifier(
                mostSpecific = MutabilityQualifier.MUTABLE,
                leastSpecific = MutabilityQualifier.READ_ONLY,
                defaultQualifier = mutability,
                shouldEnhance = isCovariantPosition
            )

        // ignoreNullability drops any nullability, while ignoreNullable drops only NULLABLE; for
        // example, NOT_NULL survives ignoreNullable but not ignoreNullability.
        val typeNullabilitySpecific =
            nullabilityComputed.takeUnless { ignoreNullability || ignoreNullable && it == NullabilityQualifier.NULLABLE }

        // The flag is kept only for a NOT_NULL result, and only if this type or at least one
        // supertype carries it.
        val definitelyNotNull = typeNullabilitySpecific == NullabilityQualifier.NOT_NULL &&
                (this.definitelyNotNull || superQualifiers.any { it.definitelyNotNull })

        // True only when the strict pick was null and the warning-inclusive fallback supplied a
        // non-null value; a strict hit makes both values equal, so the flag stays false.
        val nullabilityFromWarnings =
            typeNullabilitySpecific != null &&
                    nullabilityFromTypes != nullabilityComputed

        return JavaTypeQualifiers(
            typeNullabilitySpecific,
            mutabilityComputed,
            definitelyNotNull = definitelyNotNull,
            isNullabilityQualifierForWarning = nullabilityFromWarnings
        )
    }

private fun JavaTypeQualifiers.typeNullabilityOrNull(): NullabilityQualifier? {
    return if (isNullabilityQualifierForWarning) null else nullability
}

fun AnnotationChecker.hasEnhancedNullability(type: KotlinType) =
    hasAnnotation(type, JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)


/**
 * @param shouldEnhance if false the all annotation of the same type have to match,
 * otherwise default annotation is applied when there are annotations from different type.
 */
private fun <T : Any> Set<T>.pickQualifier(
    mostSpecific: T,
    leastSpecific: T,
    defaultQualifier: T?,
    shouldEnhance: Boolean
): T? =
    if (shouldEnhance) {
        // MUTABLE or NOT_NULL beats READ_ONLY or NULLABLE when supertypes disagree; for example,
        // {NOT_NULL, NULLABLE} gives NOT_NULL.
        val enhancedCandidate = when {
            contains(mostSpecific) -> mostSpecific
            contains(leastSpecific) -> leastSpecific
            else -> null
        }
        when {
            // A more specific supertype value cannot override a less specific own value, so the
            // result is left undecided; for example, own NULLABLE with a NOT_NULL supertype gives
            // null.
            enhancedCandidate == mostSpecific && defaultQualifier == leastSpecific -> null
            // A non-null own qualifier otherwise always wins, so supertypes decide only when this
            // type has none.
            defaultQualifier == null -> enhancedCandidate
            else -> defaultQualifier
        }
    } else {
        (if (defaultQualifier == null) this else this + defaultQualifier).singleOrNull()
    }

/**
 * FORCE_FLEXIBILITY on the type itself short-circuits the merge and ignores all supertypes.
 */
private fun Set<NullabilityQualifier>.pickMostSpecificQualifier(
    defaultQualifier: NullabilityQualifier?, shouldEnhance: Boolean
): NullabilityQualifier? =
    if (defaultQualifier == NullabilityQualifier.FORCE_FLEXIBILITY) {
        defaultQualifier
    } else {
        pickQualifier(NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, defaultQualifier, shouldEnhance)
    }
