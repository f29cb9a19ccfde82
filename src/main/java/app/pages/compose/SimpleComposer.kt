package app.pages.compose

import app.codec.BitmapCodec
import app.scan.storage.PreferencesStorage
import io.gallero.sdk.persistence.PageFileStorage

/**
 * Composes stored pages into documents in the composer cache.
 */
class SimpleComposer(
    val documentStoreStrategy: PreferencesStorage,
    val pageFileStorage: PageFileStorage,
    val composerCache: ComposerCache,
    val fileIOProcessor: BitmapCodec
)
