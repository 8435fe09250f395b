/*
 * Gets one photo from the camera or the gallery and keeps it as a centre-cropped, size by size
 * JPEG in photoBytes. cropFromTake or cropFromGallery stores size and quality, then starts the
 * request on Unity's current activity. That activity's result must be handed to onActivityResult,
 * which decodes, crops, scales and compresses the image. GetPhotoImageBytes returns the latest
 * successful result, or null before any.
 */
package com.PrireFen.Tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Takes a photo from the camera or the gallery, crops its centre square and keeps it as JPEG bytes
 * of the requested size and quality. Results arrive through MainActivity.onActivityResult.
 */
public class CameraPhotoUtils {

    private static CameraPhotoUtils instance;
    private String TAG = "CameraPhotoUtils";

    public static CameraPhotoUtils getInstance() {
        if (instance == null) {
            instance = new CameraPhotoUtils();
        }
        return instance;
    }

    static final int REQUEST_TAKE = 3001;
    static final int REQUEST_GALLERY = 3002;

    /**
     * Set by the latest request and read only when a result arrives, so a second request made
     * before the first result overrides both values.
     */
    int size;
    int quality;
    byte[] photoBytes;

    // 相机拍照
    public void cropFromTake(int size, int quality) {
        this.size = size;
        this.quality = quality;
        // Without an output URI the camera app returns only a small bitmap in the "data" extra,
        // which is what onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_TAKE);
    }

    // 相册选图
    public void cropFromGallery(int size, int quality) {
        this.size = size;
        this.quality = quality;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        UnityPlayer.currentActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result returns here and keeps the previous photoBytes.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_TAKE) {
            bitmap = data.getParcelableExtra("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try (InputStream in = UnityPlayer.currentActivity.getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult: " + e);
            }
        }
        // An unknown request code, a missing extra or a failed decode ends here, also leaving
        // photoBytes as it was.
        if (bitmap == null) return;

        // 居中裁剪成正方形, 再缩放到 size x size
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality is the JPEG quality from 0 to 100.
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        photoBytes = out.toByteArray();
        Log.d(TAG, "onActivityResult: " + photoBytes.length + " bytes");
    }

    public byte[] GetPhotoImageBytes() {
        return photoBytes;
    }
}
