package com.velnovia.app.ui.identities

/** Add-Recipient source (paste · GitHub · scan). */
internal enum class AddRecipientSource(val label: String) {
    /**
     * The label is the text shown for this source.
     */
    PASTE("Paste"),
    GITHUB("GitHub"),
    SCAN("Scan"),
}
