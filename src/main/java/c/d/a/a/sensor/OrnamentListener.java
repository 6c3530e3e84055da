package c.d.a.a.sensor;

public interface OrnamentListener
{
  /**
   * Called when an ornament is tapped, with its position, whether it is unlocked and its skin name.
   */
  public abstract void onResult(int mode, boolean isUseFruits, String skin);
}
