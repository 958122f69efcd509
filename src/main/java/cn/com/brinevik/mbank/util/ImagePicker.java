/*
 * Lets the user pick an image from the camera or the gallery. Both paths start an activity for
 * result with request code 102, so the outcome arrives in the calling activity's onActivityResult.
 */
package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class ImagePicker {
	
	/**
	 * Set only by openCamera, to a path relative to the external storage root; each capture
	 * targets the same 1.jpg.
	 */
	static String imagePath = null;

	public static void showImageSourceDialog(final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);		
		dialog.setTitle("图片来源");
		dialog.setNegativeButton("取消", null);
		String items[] = {"拍照", "相册"};
		// The listener receives the tapped index: 0 for the first item and 1 for the second.
		dialog.setItems(items, new ImageSourceClickListener(activity));
		dialog.create().show();
	}

	public static void openCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory(),"cache/exiantong");
		if (!file.exists()) {
			file.mkdirs();
		}
		imagePath = "/cache/exiantong/1.jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imagePath)));
		intent.putExtra("pictureName", imagePath);
		activity.startActivityForResult(intent, 102);
	}
	
	public static void openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 102);	
	}
}
