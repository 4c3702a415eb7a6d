/*
 * Three modes, LIST, CREATE and DETAIL, visible only within this module.
 */
package com.velnovia.app.ui.notes

internal enum class NotesMode { LIST, CREATE, DETAIL }
