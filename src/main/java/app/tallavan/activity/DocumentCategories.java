/*
 * Fixed set of document categories, built once in a static initializer and searched by the
 * presenter to group front and back sides.
 */
package app.tallavan.activity;

import io.gallero.genericdocument.entity.RootDocumentType;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class DocumentCategories {
    public static final Set<DocumentCategory> categories;
    public static final DocumentCategories companion = null;

    static {

        // The passport is one-sided, while the ID card and the driver licence each pair a front
        // type with a back type. setOf keeps this array order when iterated.
        DocumentCategory[] documentCategoryArr = new DocumentCategory[3];
        documentCategoryArr[0] = new DocumentCategory.SingleSidedCategory(RootDocumentType.DePassport);
        documentCategoryArr[1] = new DocumentCategory.TwoSidedCategory(RootDocumentType.DeIdCardFront, RootDocumentType.DeIdCardBack);
        documentCategoryArr[2] = new DocumentCategory.TwoSidedCategory(RootDocumentType.DeDriverLicenseFront, RootDocumentType.DeDriverLicenseBack);
        categories = SetsKt.setOf(documentCategoryArr);
        
    }
}
