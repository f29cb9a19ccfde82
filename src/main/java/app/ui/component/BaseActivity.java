package app.ui.component;

import a0.b.k.j;
import a0.p.a.k;
import a0.p.a.r;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import f0.h.b.f_2;

public abstract class BaseActivity extends j {

    public final void replaceFragment(int i, Fragment fragment, String str) {
        f_2.e(fragment, "fragment");
        f_2.e(str, "tag");
        k fragmentManager = (k) u();
        r transaction = new a0.p.a.a(fragmentManager);
        f_2.d(transaction, "this.supportFragmentManager.beginTransaction()");
        // An empty tag is passed on as null, so callers pass "" to add the fragment without a tag.
        if (str.length() == 0) {
            transaction.f(i, fragment, null, 1);
        } else {
            transaction.f(i, fragment, str, 1);
        }
        transaction.d();
    }

    public final void openAppSettings() {
        // Opens the system details screen for this app, keyed by the running package name.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
