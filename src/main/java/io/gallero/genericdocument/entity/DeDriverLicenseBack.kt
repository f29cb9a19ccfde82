/*
 * Wraps a GenericDocument of type "DeDriverLicenseBack" as typed, read-only properties: a
 * top-level Restrictions text field and a Categories child whose seventeen category children each
 * expose Restrictions, ValidFrom and ValidUntil through the shared Category base. Every property
 * is resolved once, at construction, by looking up a field by type name or a child by document
 * type. All lookups except the one for B1 use !!, so a missing field or child throws
 * NullPointerException from the constructor rather than later on access. Each wrapper names its
 * expected type through requiredDocumentType. Each level's DOCUMENT_NORMALIZED_TYPE extends its
 * parent's with a dot, giving paths such as "DeDriverLicenseBack.Categories.C1E".
 */
package io.gallero.genericdocument.entity

/**
 * Properties initialise in declaration order after the superclass constructor, so restrictions is
 * resolved before categories, and a failure in restrictions means categories is never built.
 */
class DeDriverLicenseBack internal constructor(document: GenericDocument) : GenericDocumentWrapper(document) {

    /**
     * A getter with no backing field returns the constant even if it is read during superclass
     * construction, before this class's own properties exist.
     */
    override val requiredDocumentType: String get() = DOCUMENT_TYPE

    internal object FieldNames {
        const val RESTRICTIONS = "Restrictions"
    }

    internal object NormalizedFieldNames {
        /**
         * Evaluates to "DeDriverLicenseBack.Restrictions", because this class's normalized type
         * equals its plain type; the property lookups below use FieldNames, not these dotted
         * names.
         */
        const val RESTRICTIONS = "$DOCUMENT_NORMALIZED_TYPE.${FieldNames.RESTRICTIONS}"
    }

    /**
     * Common fields of every license category.
     */
    open class Category internal constructor(document: GenericDocument) : GenericDocumentWrapper(document) {
        /**
         * Inside Category this object shadows the outer FieldNames, so Category's properties read
         * these constants; RESTRICTIONS happens to hold the same "Restrictions" literal in both.
         */
        internal object FieldNames {
            const val RESTRICTIONS = "Restrictions"

            const val VALID_FROM = "ValidFrom"

            const val VALID_UNTIL = "ValidUntil"
        }

        internal object NormalizedFieldNames {
            /**
             * Category's own companion is empty, so DOCUMENT_NORMALIZED_TYPE resolves to the
             * enclosing class's constant, giving "DeDriverLicenseBack.Category.Restrictions"; the
             * result is one shared string for all subclasses, not a per-category path such as the
             * subclasses' "DeDriverLicenseBack.Categories.A".
             */
            const val RESTRICTIONS = "$DOCUMENT_NORMALIZED_TYPE.Category.${FieldNames.RESTRICTIONS}"

            const val VALID_FROM = "$DOCUMENT_NORMALIZED_TYPE.Category.${FieldNames.VALID_FROM}"

            const val VALID_UNTIL = "$DOCUMENT_NORMALIZED_TYPE.Category.${FieldNames.VALID_UNTIL}"
        }

        /**
         * Each category child document is searched for the same three type names, so every
         * category must carry all three fields or its constructor throws NullPointerException
         * here.
         */
        val restrictions: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.RESTRICTIONS)!!)

        val validFrom: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_FROM)!!)

        val validUntil: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_UNTIL)!!)

        /**
         * Declares no constants, which is why the names in this class fall through to the outer
         * class's DOCUMENT_NORMALIZED_TYPE.
         */
        companion object
    }

    /**
     * nested document type: Categories
     */
    class Categories internal constructor(document: GenericDocument) : GenericDocumentWrapper(document) {
        /**
         * Resolves to Categories' own companion, so the required type here is "Categories", not
         * the outer "DeDriverLicenseBack".
         */
        override val requiredDocumentType: String get() = DOCUMENT_TYPE

        /**
         * Children are fetched in declaration order from a to t; the first required category that
         * is absent throws NullPointerException and stops construction of Categories.
         */
        val a: A = A(document.childByDocumentType(A.DOCUMENT_TYPE)!!)
        val a1: A1 = A1(document.childByDocumentType(A1.DOCUMENT_TYPE)!!)
        val a2: A2 = A2(document.childByDocumentType(A2.DOCUMENT_TYPE)!!)
        val b: B = B(document.childByDocumentType(B.DOCUMENT_TYPE)!!)
        /**
         * The only category read with a safe call: if no "B1" child exists, b1 is null and
         * construction continues with be.
         */
        val b1: B1? = document.childByDocumentType(B1.DOCUMENT_TYPE)?.let(::B1)
        val be: BE = BE(document.childByDocumentType(BE.DOCUMENT_TYPE)!!)
        val c: C = C(document.childByDocumentType(C.DOCUMENT_TYPE)!!)
        val c1: C1 = C1(document.childByDocumentType(C1.DOCUMENT_TYPE)!!)
        val c1e: C1E = C1E(document.childByDocumentType(C1E.DOCUMENT_TYPE)!!)
        val ce: CE = CE(document.childByDocumentType(CE.DOCUMENT_TYPE)!!)
        val d: D = D(document.childByDocumentType(D.DOCUMENT_TYPE)!!)
        val d1: D1 = D1(document.childByDocumentType(D1.DOCUMENT_TYPE)!!)
        val d1e: D1E = D1E(document.childByDocumentType(D1E.DOCUMENT_TYPE)!!)
        val de: DE = DE(document.childByDocumentType(DE.DOCUMENT_TYPE)!!)
        val l: L = L(document.childByDocumentType(L.DOCUMENT_TYPE)!!)
        val m: M = M(document.childByDocumentType(M.DOCUMENT_TYPE)!!)
        val t: T = T(document.childByDocumentType(T.DOCUMENT_TYPE)!!)

        /**
         * nested document type: A
         */
        class A internal constructor(document: GenericDocument) : Category(document) {
            // The innermost companion wins name resolution, so this returns "A" rather than
            // Categories' "Categories"; every category subclass repeats this pattern with its own
            // code.
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "A"
                /**
                 * Qualified with Categories because a bare DOCUMENT_NORMALIZED_TYPE here would
                 * refer to this constant itself; the result is "DeDriverLicenseBack.Categories.A".
                 */
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: A1
         */
        class A1 internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "A1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: A2
         */
        class A2 internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "A2"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: B
         */
        class B internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "B"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: B1
         */
        class B1 internal constructor(document: GenericDocument) : Category(document) {
            /**
             * Categories may leave this wrapper unbuilt, holding null in b1, whereas every other
             * category class is always instantiated when Categories constructs successfully.
             */
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "B1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: BE
         */
        class BE internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "BE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: C
         */
        class C internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "C"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: C1
         */
        class C1 internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "C1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: C1E
         */
        class C1E internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "C1E"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: CE
         */
        class CE internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "CE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: D
         */
        class D internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "D"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: D1
         */
        class D1 internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "D1"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: D1E
         */
        class D1E internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "D1E"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: DE
         */
        class DE internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "DE"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: L
         */
        class L internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "L"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: M
         */
        class M internal constructor(document: GenericDocument) : Category(document) {
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "M"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        /**
         * nested document type: T
         */
        class T internal constructor(document: GenericDocument) : Category(document) {
            /**
             * Last category in Categories' initialisation order, so a missing "T" child fails only
             * after all earlier categories have been wrapped.
             */
            override val requiredDocumentType: String get() = DOCUMENT_TYPE

            internal companion object {
                const val DOCUMENT_TYPE = "T"
                const val DOCUMENT_NORMALIZED_TYPE = "${Categories.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
            }
        }

        companion object {
            const val DOCUMENT_TYPE = "Categories"
            /**
             * Qualified for the same self-reference reason as in the category companions;
             * evaluates to "DeDriverLicenseBack.Categories".
             */
            const val DOCUMENT_NORMALIZED_TYPE = "${DeDriverLicenseBack.DOCUMENT_NORMALIZED_TYPE}.$DOCUMENT_TYPE"
        }
    }

    /**
     * Read from the back document itself, separate from the per-category Restrictions fields that
     * live in each category child document.
     */
    val restrictions: TextFieldWrapper = TextFieldWrapper(document.fieldByTypeName(FieldNames.RESTRICTIONS)!!)

    /**
     * Builds the whole category tree eagerly, so constructing DeDriverLicenseBack also constructs
     * all required category wrappers.
     */
    val categories: Categories = Categories(document.childByDocumentType(Categories.DOCUMENT_TYPE)!!)

    companion object {
        const val DOCUMENT_TYPE = "DeDriverLicenseBack"
        // Top level of the dotted hierarchy: the plain type is reused unchanged as the prefix for
        // every normalized name beneath it.
        const val DOCUMENT_NORMALIZED_TYPE = DOCUMENT_TYPE
    }
}
