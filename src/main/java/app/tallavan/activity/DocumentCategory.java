package app.tallavan.activity;

import f0.h.b.f_2;

import io.gallero.genericdocument.entity.RootDocumentType;

import java.util.Set;

/**
 * A group of document types scanned together. A recognized document belongs to the category if any
 * of these types matches its type.
 */
public abstract class DocumentCategory {
    
    public static final class SingleSidedCategory extends DocumentCategory {
        public SingleSidedCategory(RootDocumentType frontType) {
            super(c0.f.a.c.h0.i.I0(frontType), null);
            f_2.e(frontType, "frontType");
        }
    }
    public static final class TwoSidedCategory extends DocumentCategory {


        public final RootDocumentType frontType;
        public final RootDocumentType backType;
        public TwoSidedCategory(RootDocumentType frontType, RootDocumentType backType) {
            
            // Both sides go into documentTypes, so either the front or the back matches this
            // category.
            super(c0.f.a.c.h0.i.J0(new RootDocumentType[]{frontType, backType}), null);
            f_2.e(frontType, "frontType");
            f_2.e(backType, "backType");
            this.frontType = frontType;
            this.backType = backType;
        }
    }

   public final Set<RootDocumentType> documentTypes;

    public DocumentCategory(Set types, f0.h.b.e eVar) {
        this.documentTypes = types;
    }
}
