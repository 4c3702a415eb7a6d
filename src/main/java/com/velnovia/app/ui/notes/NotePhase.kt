/*
 * Notes have exactly two phases, LOCKED and UNLOCKED.
 */
package com.velnovia.app.ui.notes

enum class NotePhase { LOCKED, UNLOCKED }
