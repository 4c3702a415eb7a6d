/*
 * Adapts a camera output configuration held as ConfigData behind the BaseConfigHolder API. Reads
 * go through getConfig, which checks the holder type first; setStreamUseCase stores into the
 * holder directly, while the physical camera id is set on the underlying OutputConfiguration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

public class OutputConfigWrapper extends BaseConfigHolder {
   public OutputConfigWrapper(Object config) {
      super(config);
   }

   @Override
   public Object getConfig() {
      Object holder = this.holder;
      Checks.check(holder instanceof ConfigData);
      return ((ConfigData)holder).config;
   }

   @Override
   public final String getPhysicalId() {
      // No physical camera id is tracked here, so this is always null.
      return null;
   }

   @Override
   public void setStreamUseCase(long streamUseCase) {
      ((ConfigData)this.holder).streamUseCase = streamUseCase;
   }

   @Override
   public final void setPhysicalCameraId2(String cameraId) {
      ((OutputConfiguration)this.getConfig()).setPhysicalCameraId(cameraId);
   }
}
