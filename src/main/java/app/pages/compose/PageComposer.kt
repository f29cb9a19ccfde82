package app.pages.compose

import app.scan.storage.PreferencesStorage
import io.gallero.sdk.persistence.PageFileStorage

/**
 * Composes stored pages into documents in the document store.
 */
class PageComposer(
    val documentStoreStrategy: PreferencesStorage,
    val pageFileStorage: PageFileStorage
)
