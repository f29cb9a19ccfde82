package app.idcard.list;

import a0.v.e.p;

import f0.h.b.f_2;

import io.gallero.sdk.idcardscanner.IdScanResult;

/**
 * Fields are matched by the type n alone in b. In a, the text p and the confidence q must also
 * match, so a new value or score for the same type counts as a change.
 */
public final class FieldDiffCallback extends p.d {
    @Override // a0.v.e.p.d
    public boolean a(Object obj, Object obj2) {
        IdScanResult.Field field = (IdScanResult.Field) obj;
        IdScanResult.Field field2 = (IdScanResult.Field) obj2;
        f_2.e(field, "oldItem");
        f_2.e(field2, "newItem");
        return f_2.a(field.p, field2.p) && field.n == field2.n && field.q == field2.q;
    }

    @Override // a0.v.e.p.d
    public boolean b(Object obj, Object obj2) {
        IdScanResult.Field field = (IdScanResult.Field) obj;
        IdScanResult.Field field2 = (IdScanResult.Field) obj2;
        f_2.e(field, "oldItem");
        f_2.e(field2, "newItem");
        return field.n == field2.n;
    }
}
