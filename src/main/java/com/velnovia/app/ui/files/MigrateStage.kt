/*
 * Phases of the migration screen; runMigration sets DONE when finished.
 */
package com.velnovia.app.ui.files

internal enum class MigrateStage {
    SETUP,
    WORKING,
    DONE
}
