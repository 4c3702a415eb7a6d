/*
 * Forwards dynamic range, mirror mode and stream use case settings to a wrapped camera2
 * OutputConfiguration. Each access goes through getConfig, which passes Checks.check whether the
 * stored object is an OutputConfiguration before returning it.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public final class OutputConfigurationWrapper extends OutputConfigWrapper {
    @Override
    public final void setDynamicRangeProfile(long j) {
        ((OutputConfiguration) getConfig()).setDynamicRangeProfile(j);
    }

    @Override
    public final void setMirrorMode(int flag) {
        ((OutputConfiguration) getConfig()).setMirrorMode(flag);
    }

    @Override
    public final void setStreamUseCase(long j) {
        // -1 means no stream use case was requested, so the configuration is left untouched.
        if (j == -1L) {
            return;
        }
        ((OutputConfiguration) getConfig()).setStreamUseCase(j);
    }

    @Override
    public final Object getConfig() {
        Object config = this.config;
        Checks.check(config instanceof OutputConfiguration);
        return config;
    }

    public OutputConfigurationWrapper(Object config) {
        super(config);
    }
}
