/*
 * Builds a fixed option bundle for the metering-repeating capture type, holding an unpacker, an
 * input format, the target class and a target name. getConfig hands out that same bundle each
 * time.
 */
package unnamed;

import java.util.UUID;

public final class MeteringRepeatingConfig implements CameraConfig {
    public final OptionsBundle config;

    public MeteringRepeatingConfig() {
        OptionsBundle mutableConfig = OptionsBundle.create();
        mutableConfig.insert(CameraConfig.OPTION_UNPACKER, new ConfigUnpacker());
        mutableConfig.insert(InputFormatConfig.INPUT_FORMAT, 34);
        mutableConfig.insert(TargetOptions.TARGET_CLASS, MeteringRepeating.class);
        // A random UUID suffix gives each instance a distinct target name.
        mutableConfig.insert(TargetOptions.TARGET_NAME, MeteringRepeating.class.getCanonicalName() + "-" + UUID.randomUUID());
        this.config = mutableConfig;
    }

    @Override
    public final CaptureType getType() {
        return CaptureType.METERING_REPEATING;
    }

    @Override
    public final PropertyMap getConfig() {
        return this.config;
    }
}
