/*
 * Runnable that, when run, calls d() on the lk instance it was built with.
 */
package com.google.android.gms.internal;

final class ll
  implements Runnable
{
  private lk a;

  ll(lk target)
  {
    this.a = target;
  }
  
  public final void run()
  {
    this.a.d();
  }
}
