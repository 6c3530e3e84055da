/*
 * Copies a named asset file byte for byte into the directory held in baseDir, keeping the same
 * file name.
 */
package c.d.a.a.file;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils
{
  /**
   * Must be set before copying, because it is joined with a slash and the asset name to form the
   * output path.
   */
  public static String baseDir;

  // 将assets中的文件复制到baseDir目录下
  public static final void copyAssetToDir(Context context, String fileName)
  {
    InputStream input = null;
    FileOutputStream output = null;

    // Any IOException while opening, reading or writing is only printed, so the caller gets no
    // sign of failure and may be left with a partial file.
    try {
      input = context.getAssets().open(fileName);
      output = new FileOutputStream(baseDir + "/" + fileName);
      byte[] buffer = new byte[1024];
      while (true) {
        int read = input.read(buffer);
        if (-1 == read)
          break;
        output.write(buffer, 0, read);
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      // Each stream is closed in its own try, so a failure closing the input still lets the output
      // close.
      if (input != null) {
        try {
          input.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (output != null) {
        try {
          output.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
