/*
 * Main-thread Handler for ShowImgActivity. Message 5 loads imageName from the cache directory on
 * external storage and sets up the zoom views, message 2 shows a load-failure message, and other
 * codes are ignored.
 */
package cn.com.landania.mbank.electicorder;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.DialogUtil;

import java.io.File;

final class ShowImgHandler extends Handler
{

  ShowImgHandler(ShowImgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 5:
      // The directory is rebuilt on each message from the external storage root.
      String path = Environment.getExternalStorageDirectory() + "/cache/exiantong/";
      File imagePath = new File(path + this.activity.imageName);
      // Checking existence first shows the failure message instead of decoding a missing file, for
      // which decodeFile returns null.
      if (imagePath.exists())
      {
        this.activity.bitmap = BitmapFactory.decodeFile(path + this.activity.imageName);
        ShowImgActivity.initZoomViews(this.activity);
      }
      else
        DialogUtil.showMessage(this.activity, "加载图片失败");
      break;
    case 2:
      DialogUtil.showMessage(this.activity, "加载图片失败");
      break;
    }
  }

  final ShowImgActivity activity;
}
