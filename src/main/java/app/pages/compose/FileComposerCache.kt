package app.pages.compose

import android.content.Context

/**
 * Keeps composed documents in the app's own storage.
 */
class FileComposerCache(val context: Context) : ComposerCache
