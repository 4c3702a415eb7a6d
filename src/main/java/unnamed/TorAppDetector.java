/*
 * Reports whether the package org.torproject.android is installed, treating a
 * NameNotFoundException from the package manager as not installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class TorAppDetector {
   public static boolean isTorInstalled(Context context) {
      context.getClass();
      try {
         context.getPackageManager().getPackageInfo("org.torproject.android", 0);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }
}
