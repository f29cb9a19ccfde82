/*
 * Groups the document types that belong to one physical document. A single-sided category holds
 * one type, and a two-sided one holds front and back and also keeps them in named fields. Neither
 * class overrides equals, so categories compare by reference, which is how the presenter checks a
 * scan against the category it has already locked.
 */
package app.tallavan.activity;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.gallero.genericdocument.entity.RootDocumentType;

import java.util.Set;

public abstract class DocumentCategory {
    
    public static final class SingleSidedCategory extends DocumentCategory {
        public SingleSidedCategory(RootDocumentType frontType) {
            super(SetsKt.setOf(frontType), null);
            Intrinsics.checkNotNullParameter(frontType, "frontType");
        }
    }
    public static final class TwoSidedCategory extends DocumentCategory {


        public final RootDocumentType frontType;
        public final RootDocumentType backType;
        public TwoSidedCategory(RootDocumentType frontType, RootDocumentType backType) {
            
            super(SetsKt.setOf(new RootDocumentType[]{frontType, backType}), null);
            Intrinsics.checkNotNullParameter(frontType, "frontType");
            Intrinsics.checkNotNullParameter(backType, "backType");
            this.frontType = frontType;
            this.backType = backType;
        }
    }

   /**
    * Every type in the category; the presenter searches it to find which category a recognised
    * type belongs to.
    */
   public final Set<RootDocumentType> documentTypes;

    public DocumentCategory(Set types, DefaultConstructorMarker eVar) {
        this.documentTypes = types;
    }
}
