/*
 * Class whose constructor accepts a context and shared preferences but keeps no state.
 */
package app.scan.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStorage
{
    public PreferencesStorage(Context context, SharedPreferences preferences)
    {
    }
}
