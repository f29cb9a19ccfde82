/*
 * Names the two kinds of list row: section headers and fields.
 */
package io.gallero.sdk.ui.view.genericdocument.list

enum class GenericDocumentListViewType {
    SECTION, FIELD
}
