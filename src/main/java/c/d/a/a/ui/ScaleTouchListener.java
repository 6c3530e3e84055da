/*
 * Shrinks a view to pressedScale on touch down and restores full size on up or cancel, giving
 * visual press feedback.
 */
package c.d.a.a.ui;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener
  implements View.OnTouchListener
{
  /**
   * Stays at 0.96 when the no-argument constructor is used.
   */
  public float pressedScale = 0.96F;

  public ScaleTouchListener(float pressedScale)
  {
    this.pressedScale = pressedScale;
  }

  public ScaleTouchListener()
  {
  }

  /**
   * Every branch returns false, so the event still reaches the view's own handling, such as its
   * click listener. Move events hit the default case and leave the scale unchanged.
   */
  public boolean onTouch(View view, MotionEvent event)
  {
    // Cancel also restores the scale so the view doesn't stay shrunk.
    switch (event.getAction())
    {
    default:
      return false;
    case MotionEvent.ACTION_DOWN:
      view.setScaleX(this.pressedScale);
      view.setScaleY(this.pressedScale);
      return false;
    case MotionEvent.ACTION_UP:
    // Up and cancel fall out of the switch to the reset below.
    case MotionEvent.ACTION_CANCEL:
    }
    view.setScaleX(1.0F);
    view.setScaleY(1.0F);
    return false;
  }
}
