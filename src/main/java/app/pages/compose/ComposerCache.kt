package app.pages.compose

/**
 * Where documents composed from pages are written before they are handed out.
 */
interface ComposerCache
