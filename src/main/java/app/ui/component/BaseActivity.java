/*
 * Base activity with two shared helpers: one adds a fragment to a container through the support
 * fragment manager, with an optional tag, and one opens the system app-details settings screen for
 * this app's own package.
 */
package app.ui.component;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {

    public final void replaceFragment(int i, Fragment fragment, String str) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(str, "tag");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "this.supportFragmentManager.beginTransaction()");
        // An empty tag is stored as null, so the fragment gets no tag and cannot be found by tag
        // later.
        if (str.length() == 0) {
            transaction.add(i, fragment, null);
        } else {
            transaction.add(i, fragment, str);
        }
        // The transaction adds, so fragments already in container i stay in place under the new
        // one.
        transaction.commit();
    }

    public final void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
