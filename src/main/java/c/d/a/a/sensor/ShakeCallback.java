package c.d.a.a.sensor;

public abstract interface ShakeCallback
{
  /**
   * Implementers receive an int, a boolean and a string for each result.
   */
  public abstract void onResult(int paramInt, boolean paramBoolean, String paramString);
}
