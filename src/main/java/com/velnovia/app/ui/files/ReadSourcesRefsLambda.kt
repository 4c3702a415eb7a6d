package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

/** Resolves each of [uris] into a [SourceRef]. Blocking; meant to run off the main thread. */
internal fun readSourcesRefsLambda(uris: List<Uri>, context: Context): List<SourceRef> = uris.map { SafIo.sourceRef(context, it) }
