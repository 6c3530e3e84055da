/*
 * Caches bitmaps by integer key and tracks their total byte size. When the total passes half the
 * VM's maximum heap, it evicts the least recently used entries.
 */
package c.d.a.a.ui;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapCache
{
  public long currentSize;
  public Map<Integer, Bitmap> entries;
  public long maxSize;

  public BitmapCache()
  {
    // The true flag orders the LinkedHashMap by access, so get moves an entry to the end and
    // iteration starts with the least recently used.
    this.entries = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
    this.maxSize = 1000000L;
    this.currentSize = 0L;
    // This replaces the 1000000 set above, so the limit is half of maxMemory.
    this.maxSize = (Runtime.getRuntime().maxMemory() / 2L);
  }

  public final long sizeOf(Bitmap bitmap)
  {
    if (bitmap == null)
      return 0L;
    // Bytes per row times rows. For example, a 100 x 50 ARGB_8888 bitmap has 400 row bytes, giving
    // 20000.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  public Bitmap get(int key)
  {
    try
    {
      if (this.entries.containsKey(Integer.valueOf(key)))
        return this.entries.get(Integer.valueOf(key));
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public void put(int key, Bitmap bitmap)
  {
    try
    {
      // Replacing a key first subtracts the old bitmap's size, so currentSize doesn't count both.
      if (this.entries.containsKey(Integer.valueOf(key)))
        this.currentSize -= sizeOf(this.entries.get(Integer.valueOf(key)));
      this.entries.put(Integer.valueOf(key), bitmap);
      this.currentSize += sizeOf(bitmap);
      // Past the limit, the least recently used entries, first in access order, are removed.
      Iterator<Bitmap> eldest = this.entries.values().iterator();
      // If the new bitmap alone exceeds the limit, the loop removes every entry, including the new
      // one.
      while (this.currentSize > this.maxSize && eldest.hasNext())
      {
        this.currentSize -= sizeOf(eldest.next());
        eldest.remove();
      }
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
