/*
 * Concrete binder wrapper that adds nothing to its base class.
 */
package support;

import android.os.IBinder;

public final class BinderProxy extends BinderBase {

   public BinderProxy(IBinder remote) {
      super(remote);
   }
}
