package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Process-wide state that VelnoViaApplication sets up once. */
object AppState {
    @JvmField var application: Application? = null

    @JvmField val screenOffReceiver = ScreenOffReceiver()

    /** Counts started screens; when the last one stops, the vault locks after its grace period. */
    @JvmField val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            AutoLockTimer.activeCount++
        }

        override fun onActivityStopped(activity: Activity) {
            // A rotation stops and then restarts the activity, so the count passes through zero;
            // isChangingConfigurations keeps that moment from scheduling a lock.
            AutoLockTimer.activeCount--
            if (AutoLockTimer.activeCount == 0 && !activity.isChangingConfigurations) {
                val vault = VaultProvider.get(activity)
                // A system picker the app launched is in front: leaving for it is not a reason to lock.
                if (!vault.autoLockSuppressed) AutoLockTimer.schedule(vault.autoLockGraceSeconds.value * 1000L)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
