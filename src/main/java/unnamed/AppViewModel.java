/*
 * Base ViewModel that keeps the Application handed to its constructor in a public field.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import android.app.Application;

public abstract class AppViewModel extends ViewModel {

  public final Application application;

  public AppViewModel(Application application) {
    this.application = application;
  }
}
