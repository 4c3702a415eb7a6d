package unnamed

import android.content.Context

/**
 * The permission name follows the running package name, so it always matches the installed
 * application ID.
 */
object Permissions {
    /** The signature permission that guards a non-exported receiver before API 33. */
    @JvmStatic
    fun receiverPermission(context: Context): String =
        context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
}
