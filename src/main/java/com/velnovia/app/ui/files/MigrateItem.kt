package com.velnovia.app.ui.files

// One file's outcome in the migration report.
internal class MigrateItem(val name: String, val ok: Boolean, val detail: String)
