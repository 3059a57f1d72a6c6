/*
 * Builds a compose screen for a post with photos and uploads it. onCreate reads a single image as
 * a byte array and/or a list of file paths from the launching Intent. It decodes each image in a
 * background task and shows it as a quarter-screen thumbnail in one of two rows. For each path it
 * also writes a downsampled JPEG copy into the cache directory and records that copy in a
 * synchronized list shared with PhotoUploader. Tapping send sets refresh flags on the feed
 * screens, shows a spinner and runs PhotoUploader on a plain thread. PhotoUploader posts the text,
 * user id, location and cached files as multipart form data and finishes the activity on success.
 */
package activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import application.ECApplication;

import com.alibaba.fastjson.JSONObject;
import com.draladex.sdk.util.FormFile;
import com.draladex.sdk.util.OnActionListener;
import com.draladex.sdk.util.ResponseParam;
import com.draladex.sdk.util.SocketHttpRequester;
import com.draladex.sdk.util.SocketHttpRequester.onRequestLister;
import com.ralvevex.mojie.PersonalDynamicAtivity;

import fragments.Fragment_AroundDongtai;
import fragments.Fragment_FriendDongtai;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import models.PhotoSelected;

import my.test.models_app.R;

import myviews.EmojiEditText;

import tools.DownLoad;
import tools.Utils;

/**
 * 发送的带图片的朋友圈消息
 */
public class Dongtaiquan_photoSent extends BaseActivity implements
		OnActionListener {
	// 标题布局
	LinearLayout titleLayout;
	// 内容
	EmojiEditText text;
	/**
	 * Paths of the picked photos, taken from the "photos" extra. A path's index is its grid
	 * position and the base of its cache file name.
	 */
	ArrayList<String> photoPath;
	/**
	 * Absolute paths of the JPEG copies in root. Background tasks add to it and the upload thread
	 * reads it, which is why it has a synchronized wrapper.
	 */
	List<String> cachedPhotoPaths;
	// 图片布局
	LinearLayout gridLayout1;
	/**
	 * Second thumbnail row, holding positions 3 to 5; gridLayout1 holds positions 0 to 2.
	 */
	LinearLayout gridLayout2;
	// 返回箭头
	LinearLayout back;
	/**
	 * Single image from the "photo" extra. It is only shown as a thumbnail and is never added to
	 * cachedPhotoPaths.
	 */
	byte[] photoBytes;
	// 发送按钮
	Button sendButton;
	/**
	 * Spinner shown when send is tapped and dismissed by the upload callbacks.
	 */
	ProgressDialog dialog;
	/**
	 * Static so that the static saveBitmap2file can reach it; it is set in onCreate before any
	 * decode task starts.
	 */
	static File root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dongtaiquan_photo_ui);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("图片上传中...");
		dialog.setCanceledOnTouchOutside(false);
		// 获得缓存目录
		root = DownLoad.getCacheDir(this);
		// This empty list is replaced at the getStringArrayListExtra call, and becomes null when
		// the Intent carries no "photos" extra.
		photoPath = new ArrayList<String>();
		cachedPhotoPaths = Collections.synchronizedList(new ArrayList<String>());
		// findView must run before setListener, because setListener dereferences the view fields
		// that findView assigns.
		findView();
		setListener();
		ECApplication.addActivity(this);
		Intent intent = getIntent();
		// 此处获得的是一张图片
		if (intent != null) {
			photoBytes = intent.getByteArrayExtra("photo");
			// Both extras may be present, in which case the single-image task and the per-path
			// tasks all run.
			photoPath = intent.getStringArrayListExtra("photos");
			if (photoBytes != null) {
				new MyAsyImageCreat().execute(photoBytes);
			}
			if (photoPath != null) {
				for (int i = 0; i < photoPath.size(); i++) {
					// One task per path. The loop index is passed to execute() and becomes the
					// task's position.
					new AsyncTask<Integer, Integer, PhotoSelected>() {
						// Kept in a field so that onPostExecute, which only receives the result,
						// still knows which slot to fill.
						int position;

						@Override
						protected PhotoSelected doInBackground(Integer... params) {
							position = params[0];
							File file = new File(photoPath.get(position));
							FileInputStream fileInputStream = null;
							try {
								fileInputStream = new FileInputStream(file);
								// available() is used as the file size in bytes, and len / 1024
								// gives whole kilobytes. For example, 500,000 bytes gives 488 KB.
								int len = fileInputStream.available();
								System.out.println("压缩前的字节数目:" + len);
								// Files under 700 KB are decoded at full size; larger ones take
								// the sampled branch below.
								if (len / 1024 < 700) {
									Bitmap bitmap = BitmapFactory
											.decodeStream(fileInputStream);
									if (bitmap == null) {
										fileInputStream.close();
										return null;
									}
									// The copy is named after the position, so position 2 becomes
									// root/2.jpg, and a later screen reuses and overwrites the
									// same names.
									saveBitmap2file(
											bitmap,
											position + ".jpg");
									// cachedPhotoPaths is what gets uploaded, and it fills in task
									// completion order, not selection order, so upload order can
									// differ from the order shown in the grid.
									cachedPhotoPaths
											.add(new File(
													root,
													position + ".jpg")
													.getAbsolutePath());
									// Wraps the decoded bitmap with the original, uncompressed
									// path; only getBitmap() is read back in this class.
									PhotoSelected photoSelected = new PhotoSelected(
											bitmap, false,
											photoPath.get(position));
									fileInputStream.close();
									return photoSelected;
								} else {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inDither = false;
									// A null config lets the decoder choose the pixel format.
									options.inPreferredConfig = null;
									// 按文件大小选择采样率
									if (len / 1024 > 700
											&& len / 1024 < 1024 * 1) {
										options.inSampleSize = 4;
									} else if (len / 1024 > 1024
											&& len / 1024 < 1024 * 2) {
										options.inSampleSize = 10;
									} else if (len / 1024 > 1024 * 2
											&& len / 1024 < 1024 * 3) {
										options.inSampleSize = 15;
									} else if (len / 1024 > 1024 * 3
											&& len / 1024 < 1024 * 4) {
										options.inSampleSize = 18;
									} else if (len / 1024 > 1024 * 4) {
										options.inSampleSize = 20;
									}
									Bitmap bitmap = BitmapFactory
											.decodeStream(fileInputStream,
													null, options);
									// A file the decoder cannot read is left out like an I/O error.
									if (bitmap == null) {
										fileInputStream.close();
										return null;
									}
									System.out.println(position + "操作的option"
											+ options.inSampleSize + "压缩后:"
											+ bitmap.getHeight() + ":"
											+ bitmap.getWidth() + ":"
											+ bitmap.getByteCount());
									saveBitmap2file(
											bitmap,
											position + ".jpg");
									cachedPhotoPaths
											.add(new File(
													root,
													position + ".jpg")
													.getAbsolutePath());
									PhotoSelected photoSelected = new PhotoSelected(
											bitmap, false,
											photoPath.get(position));
									fileInputStream.close();
									return photoSelected;
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// On an I/O error or an undecodable file no cache file is added for
							// this position and no thumbnail appears.
							return null;
						}

						@Override
						protected void onPostExecute(PhotoSelected result) {
							if (result != null) {
								// Position picks the row and margin. Positions 0 and 3 start a row
								// with no left margin, and 1, 2, 4 and 5 get a 15 dp gap.
								// Positions above 5 show no thumbnail, although their cache file
								// was still written and recorded.
								switch (position) {
								case 0:
									ImageView child = new ImageView(
											Dongtaiquan_photoSent.this);
									// Each thumbnail is a square a quarter of the screen wide, for
									// example 270 px on a 1080 px screen. FIT_XY stretches the
									// bitmap to fill it.
									LayoutParams params = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params.setMargins(0, 0, 0, 0);
									child.setScaleType(ScaleType.FIT_XY);
									child.setLayoutParams(params);
									child.setImageBitmap(result.getBitmap());
									gridLayout1.addView(child);
									break;
								case 1:
									ImageView child1 = new ImageView(
											Dongtaiquan_photoSent.this);
									LayoutParams params1 = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params1.setMargins(Utils.Dp2Px(
											Dongtaiquan_photoSent.this, 15), 0,
											0, 0);
									child1.setLayoutParams(params1);
									child1.setScaleType(ScaleType.FIT_XY);
									child1.setImageBitmap(result.getBitmap());
									gridLayout1.addView(child1);
									break;
								case 2:
									ImageView child2 = new ImageView(
											Dongtaiquan_photoSent.this);
									LayoutParams params2 = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params2.setMargins(Utils.Dp2Px(
											Dongtaiquan_photoSent.this, 15), 0,
											0, 0);
									child2.setLayoutParams(params2);
									child2.setScaleType(ScaleType.FIT_XY);
									child2.setImageBitmap(result.getBitmap());
									gridLayout1.addView(child2);
									break;
								case 3:
									ImageView child3 = new ImageView(
											Dongtaiquan_photoSent.this);
									LayoutParams params3 = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params3.setMargins(0, 0, 0, 0);
									child3.setLayoutParams(params3);
									child3.setScaleType(ScaleType.FIT_XY);
									child3.setImageBitmap(result.getBitmap());
									gridLayout2.addView(child3);
									break;
								case 4:
									ImageView child4 = new ImageView(
											Dongtaiquan_photoSent.this);
									LayoutParams params4 = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params4.setMargins(Utils.Dp2Px(
											Dongtaiquan_photoSent.this, 15), 0,
											0, 0);
									child4.setLayoutParams(params4);
									child4.setScaleType(ScaleType.FIT_XY);
									child4.setImageBitmap(result.getBitmap());
									gridLayout2.addView(child4);
									break;
								case 5:
									ImageView child5 = new ImageView(
											Dongtaiquan_photoSent.this);
									LayoutParams params5 = new LayoutParams(
											Utils.SCREEN_WIDTH / 4,
											Utils.SCREEN_WIDTH / 4);
									params5.setMargins(Utils.Dp2Px(
											Dongtaiquan_photoSent.this, 15), 0,
											0, 0);
									child5.setLayoutParams(params5);
									child5.setScaleType(ScaleType.FIT_XY);
									child5.setImageBitmap(result.getBitmap());
									gridLayout2.addView(child5);
									break;

								default:
									break;
								}
							}
							super.onPostExecute(result);
						}

					}.execute(i);
				}
			}
		}

	}

	/**
	 * 存储图片到缓存目录
	 */
	static boolean saveBitmap2file(Bitmap bmp, String filename) {
		// Compresses bmp as JPEG at quality 100 into root/filename and returns the result of
		// compress. root must already be set by onCreate.
		CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(new File(root, filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp.compress(format, quality, stream);
	}

	/**
	 * Sizes the title bar from the shared title dimensions, sets the hint text and wires the back
	 * and send buttons.
	 */
	private void setListener() {
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				Utils.TITLE_WIDTH, Utils.TITLE_HEIGHT));
		text.setHint("这一刻的想法...");
		text.setHintTextColor(Color.rgb(204, 204, 204));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送后标记动态页面需要刷新数据
				Fragment_AroundDongtai.flag = true;
				Fragment_FriendDongtai.flag = true;
				PersonalDynamicAtivity.flag = true;
				// The dialog cannot be cancelled by touching outside it (see onCreate); it is
				// dismissed when the upload ends.
				dialog.show();
				// The upload runs off the main thread, because Android rejects network I/O on the
				// UI thread.
				new Thread(new PhotoUploader()).start();
			}
		});
	}

	/**
	 * Binds the layout's views to fields; it must run after setContentView.
	 */
	private void findView() {
		titleLayout = (LinearLayout) findViewById(R.id.dongtaiquan_photo_titlelayout);
		text = (EmojiEditText) findViewById(R.id.dongtaiquan_photoText);
		gridLayout1 = (LinearLayout) findViewById(R.id.dongtaiquan_selectedPhoto1);
		gridLayout2 = (LinearLayout) findViewById(R.id.dongtaiquan_selectedPhoto2);
		back = (LinearLayout) findViewById(R.id.dongtaiquan_photoback);
		sendButton = (Button) findViewById(R.id.dongtaiquan_photosend);

	}

	/**
	 * Builds a multipart post from the text, user id, location and every cached JPEG in
	 * cachedPhotoPaths, then closes the screen on success. It reads cachedPhotoPaths as it is at tap
	 * time, so photos whose task has not finished yet are left out.
	 */
	class PhotoUploader implements Runnable {

		@Override
		public void run() {
			// Plain form fields sent alongside the files; the user id is converted to a string.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("user_id", Utils.USERID + "");
			hashMap.put("content", text.getText().toString().trim());
			hashMap.put("location", Utils.ADDRESS);
			// The array is sized from the list at this moment. A file that fails to read leaves
			// its slot null.
			FormFile[] formFiles = new FormFile[cachedPhotoPaths.size()];
			for (int i = 0; i < formFiles.length; i++) {
				System.out.println("图片名称：" + cachedPhotoPaths.get(i));
				FormFile file = null;
				try {
					File file2 = new File(cachedPhotoPaths.get(i));
					FileInputStream fis = new FileInputStream(file2);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					int n;
					// Reads the whole cache file into memory in 1024-byte chunks.
					while ((n = fis.read(b)) != -1) {
						bos.write(b, 0, n);
					}
					fis.close();
					bos.close();
					byte[] buffer = bos.toByteArray();
					// The part takes the cache file's name, such as 2.jpg, together with its
					// bytes.
					file = new FormFile(file2.getName(), buffer,
							"Content-Type:",
							"application/octet-stream;multipart/form-data");
					formFiles[i] = file;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				// Success dismisses the spinner and closes the screen. An HTTP failure is
				// forwarded as a message such as "HttpStatus500" to onActionException, which
				// dismisses the spinner and shows a toast on the UI thread.
				SocketHttpRequester.post(
						com.draladex.sdk.ActionBase.url("http://203.0.113.59/DemoServer/PubDynamicServlet"),
						hashMap, formFiles, new onRequestLister() {

							@Override
							public void onActionSuccess(int actionId,
									ResponseParam ret) {
								dialog.dismiss();
								finish();
							}

							@Override
							public void onActionFailed(int actionId, int httpStatus) {
								onActionException(actionId, "HttpStatus" + httpStatus);
							}

							@Override
							public void onActionException(int actionId,
									String exception) {
								dialog.dismiss();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Utils.MyToast(Dongtaiquan_photoSent.this, "图片上传失败");
									}
								});
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Decodes the single image bytes at full size. It then replaces whatever is in the first row
	 * with one thumbnail that has a 15 dp left margin.
	 */
	class MyAsyImageCreat extends AsyncTask<byte[], Integer, Bitmap> {
		byte[] photoData;

		@Override
		protected Bitmap doInBackground(byte[]... params) {
			// Kept in a field so the bytes stay reachable from the task after it starts.
			photoData = params[0];
			Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0,
					photoData.length);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				gridLayout1.removeAllViews();
				ImageView child = new ImageView(Dongtaiquan_photoSent.this);
				LayoutParams params = new LayoutParams(Utils.SCREEN_WIDTH / 4,
						Utils.SCREEN_WIDTH / 4);
				params.setMargins(Utils.Dp2Px(Dongtaiquan_photoSent.this, 15),
						0, 0, 0);
				child.setLayoutParams(params);
				child.setImageBitmap(result);
				gridLayout1.addView(child);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Decodes a list of paths at half size in ARGB_8888. It then clears both rows and lays out up
	 * to six thumbnails, using the same row and margin rules as the per-path tasks in onCreate.
	 */
	class MyAsyImageCreats extends
			AsyncTask<ArrayList<String>, Integer, ArrayList<PhotoSelected>> {

		@Override
		protected ArrayList<PhotoSelected> doInBackground(
				ArrayList<String>... params) {
			ArrayList<String> paths = params[0];
			ArrayList<PhotoSelected> photos = new ArrayList<PhotoSelected>();
			// A path that fails to open is skipped, so the photos after it move up one index in
			// the result.
			for (String photoPath : paths) {
				File file = new File(photoPath);
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(file);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inSampleSize = 2;
					Bitmap bitmap = BitmapFactory.decodeStream(
							fileInputStream, null, options);
					PhotoSelected photoSelected = new PhotoSelected(
							bitmap, false, photoPath);
					fileInputStream.close();
					photos.add(photoSelected);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			return photos;
		}

		@Override
		protected void onPostExecute(ArrayList<PhotoSelected> result) {
			if (result != null) {
				gridLayout1.removeAllViews();
				gridLayout2.removeAllViews();
				for (int i = 0; i < result.size(); i++) {
					// Here the slot comes from the index in the decoded result, not from the
					// position in the original path list.
					switch (i) {
					case 0:
						ImageView child = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params.setMargins(0, 0, 0, 0);
						child.setScaleType(ScaleType.FIT_XY);
						child.setLayoutParams(params);
						child.setImageBitmap(result.get(i).getBitmap());
						gridLayout1.addView(child);
						break;
					case 1:
						ImageView child1 = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params1 = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params1.setMargins(
								Utils.Dp2Px(Dongtaiquan_photoSent.this, 15), 0,
								0, 0);
						child1.setLayoutParams(params1);
						child1.setScaleType(ScaleType.FIT_XY);
						child1.setImageBitmap(result.get(i).getBitmap());
						gridLayout1.addView(child1);
						break;
					case 2:
						ImageView child2 = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params2 = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params2.setMargins(
								Utils.Dp2Px(Dongtaiquan_photoSent.this, 15), 0,
								0, 0);
						child2.setLayoutParams(params2);
						child2.setScaleType(ScaleType.FIT_XY);
						child2.setImageBitmap(result.get(i).getBitmap());
						gridLayout1.addView(child2);
						break;
					case 3:
						ImageView child3 = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params3 = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params3.setMargins(0, 0, 0, 0);
						child3.setLayoutParams(params3);
						child3.setScaleType(ScaleType.FIT_XY);
						child3.setImageBitmap(result.get(i).getBitmap());
						gridLayout2.addView(child3);
						break;
					case 4:
						ImageView child4 = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params4 = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params4.setMargins(
								Utils.Dp2Px(Dongtaiquan_photoSent.this, 15), 0,
								0, 0);
						child4.setLayoutParams(params4);
						child4.setScaleType(ScaleType.FIT_XY);
						child4.setImageBitmap(result.get(i).getBitmap());
						gridLayout2.addView(child4);
						break;
					case 5:
						ImageView child5 = new ImageView(
								Dongtaiquan_photoSent.this);
						LayoutParams params5 = new LayoutParams(
								Utils.SCREEN_WIDTH / 4, Utils.SCREEN_WIDTH / 4);
						params5.setMargins(
								Utils.Dp2Px(Dongtaiquan_photoSent.this, 15), 0,
								0, 0);
						child5.setLayoutParams(params5);
						child5.setScaleType(ScaleType.FIT_XY);
						child5.setImageBitmap(result.get(i).getBitmap());
						gridLayout2.addView(child5);
						break;

					default:
						break;
					}
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Handles listener callbacks for action 0 only. It parses the response object's string form as
	 * JSON and reads status and msg. When status is 1 and msg matches the success text, it waits
	 * 100 ms and then shows msg as a toast, flags both feed fragments for refresh and finishes.
	 */
	@Override
	public void onActionSuccess(int actionId, ResponseParam ret) {
		switch (actionId) {
		case 0:
			JSONObject jsonObject = JSONObject.parseObject(ret.getObject()
					.toString());
			// getIntValue yields 0 when status is missing, so a response without it takes no
			// action.
			final int status = jsonObject.getIntValue("status");
			final String msg = jsonObject.getString("msg");
			if (status == 1) {
				if (msg.equals("发布成功")) {
					// The delay lets the toast be posted before finish() tears the screen down;
					// Handler() binds to the calling thread's looper.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Utils.MyToast(Dongtaiquan_photoSent.this, msg);
							Fragment_AroundDongtai.flag = true;
							Fragment_FriendDongtai.flag = true;
							finish();
						}
					}, 100);

				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Failures reported through this listener are ignored; the upload path handles its own
	 * failures in PhotoUploader.
	 */
	@Override
	public void onActionFailed(int actionId, int httpStatus) {

	}

	/**
	 * Exceptions reported through this listener are likewise ignored.
	 */
	@Override
	public void onActionException(int actionId, String exception) {

	}

}
