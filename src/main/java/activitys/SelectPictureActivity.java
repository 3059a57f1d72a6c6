/*
 * Fills a grid with a camera cell followed by the device's images, newest first. The thumbnails
 * are loaded on a background task. The checked paths, or the single photo taken with the camera,
 * go to Dongtaiquan_photoSent in the "photos" extra, and then the activity finishes.
 */
package activitys;

import adapters.PhotoSelectedAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

import models.PhotoSelected;

import my.test.models_app.R;

import tools.Utils;

/**
 * Picks up to 6 of the device's pictures (or takes one with the first cell) and hands them to
 * Dongtaiquan_photoSent.
 */
public class SelectPictureActivity extends BaseActivity {
	private PhotoSelectedAdapter adapter;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		okButton = (Button) findViewById(R.id.btn_ok);
		findViewById(R.id.backImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<PhotoSelected> photos = new ArrayList<PhotoSelected>();
		// The camera cell comes first, is unchecked, and has a null path.
		photos.add(new PhotoSelected(BitmapFactory.decodeResource(getResources(), R.drawable.pickphotos_to_camera_normal), false, null));
		adapter = new PhotoSelectedAdapter(photos, this);
		adapter.setListener(new PhotoSelectedAdapter.CheckNumChangeListener() {
			@Override
			public void changeCheckNum(int position, int checkNum) {
				// The adapter reports each new count of checked photos, and the button shows it
				// out of 6.
				okButton.setText("完成(" + checkNum + "/6)");
			}
		});
		adapter.setCameraClick(new PhotoSelectedAdapter.click() {
			@Override
			public void onclick(FragmentActivity activity) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes its result to the path from Utils.CameraBitmap, and
				// onActivityResult reads the same path back.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Utils.CameraBitmap.getPhotopath())));
				startActivityForResult(intent, 1);
			}
		});
		((GridView) findViewById(R.id.gridView)).setAdapter(adapter);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> paths = new ArrayList<String>();
				for (PhotoSelected photo : adapter.getBitmaps()) {
					if (photo.isCheck()) {
						paths.add(photo.getBitmapPath());
					}
				}
				// Pressing the button with nothing checked only shows a toast.
				if (paths.isEmpty()) {
					Utils.MyToast(SelectPictureActivity.this, "请选择图片");
				} else {
					sendPhotos(paths);
				}
			}
		});
		new AsyncTask<Void, PhotoSelected, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The projection has only the DATA column, so getString(0) below is the file path.
				// Sorting by DATE_ADDED descending puts the newest images first.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Each image is decoded at a third of the screen width. A file that fails
						// to decode returns null and is skipped.
						Bitmap bitmap = Utils.CameraBitmap.getBitmapFromUrl(path, Utils.SCREEN_WIDTH / 3, Utils.SCREEN_WIDTH / 3);
						if (bitmap != null) {
							// Each thumbnail is published as soon as it is ready, so the grid
							// fills one image at a time instead of waiting for the whole scan.
							publishProgress(new PhotoSelected(bitmap, false, path));
						}
					}
					cursor.close();
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(PhotoSelected... values) {
				// This runs on the UI thread, which makes changing the adapter here allowed. -1 is
				// passed as the adapter's second argument.
				adapter.addBitmap(values[0], -1);
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the camera intent. A cancelled capture sends nothing and keeps the
		// picker open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(Utils.CameraBitmap.getPhotopath());
			sendPhotos(paths);
		}
	}

	private void sendPhotos(ArrayList<String> paths) {
		Intent intent = new Intent(this, Dongtaiquan_photoSent.class);
		intent.putExtra("photos", paths);
		startActivity(intent);
		// Finishing means Back from the next screen skips the picker.
		finish();
	}
}
