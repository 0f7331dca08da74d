/*
 * Wraps an IBinder so that asBinder can return it as an IInterface.
 */
package support;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderBase implements IInterface {
   public final IBinder binder;

   public BinderBase(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return binder;
   }
}
