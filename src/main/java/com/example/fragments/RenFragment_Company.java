/*
 * Runs a company verification form: the user enters company name, registration number,
 * registration address and phone, and attaches a photo from the gallery or the camera.
 * onActivityResult shows the chosen image as the camera button's background and stores it as
 * Base64 JPEG text in userimg. The submit listener reads the EditTexts into fields, then a worker
 * thread posts them with userimg through FabuhttpClient. The result string goes back through
 * handler as a toast. userimg is written on the UI thread and read by the worker, so a photo must
 * be chosen before submitting for it to be sent.
 */
package com.example.fragments;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.activitys.Person;

import fragments.MainFragment_USER;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import my.test.models_app.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import tools.Base64Coder;
import tools.Utils;

/**
 * setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17, which this annotation declares.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RenFragment_Company extends Fragment {
	private View fragmentView;
	private EditText gongs, yingye, phone, yyplace;
	private TextView tijiao1;
	private PopupWindow popupWindow;
	private Button camera;
	/**
	 * gongsi, yingyeid, yingyeplace and phoneid are copied from the EditTexts on submit so the
	 * worker thread reads plain Strings instead of views; userimg holds the encoded photo.
	 */
	private String gongsi, phoneid, yingyeid, yingyeplace, userimg;

	public static Fragment Instances() {
		return new RenFragment_Company();

	}

	/**
	 * Request code 1 comes from the gallery pick and 2 from the camera; both branches end with the
	 * same display and encoding steps.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled pick falls through, keeping the previous background and userimg.
			if (this.getActivity().RESULT_OK == resultCode) {
				Uri uri = data.getData();
				Log.e("uri", uri.toString());
				ContentResolver cr = this.getActivity().getContentResolver();
				try {
					// If the URI cannot be opened, FileNotFoundException is caught below and
					// userimg keeps its previous value.
					Bitmap bitmap = BitmapFactory.decodeStream(cr
							.openInputStream(uri));

					Drawable d = new BitmapDrawable(bitmap);
					
					// Text and compound drawables are cleared so the photo is the only thing the
					// button shows.
					camera.setText(null);
					camera.setBackground(d);
					camera.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
							null, null, null);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality 60 keeps the form body smaller; the bytes are then Base64-encoded
					// into a String that can be sent as a form value.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
					byte[] c = baos.toByteArray();
					userimg = new String(Base64Coder.encodeLines(c));
				} catch (FileNotFoundException e) {
					Log.e("Exception", e.getMessage(), e);
				}
			}
			break;
		case 2:
			if (this.getActivity().RESULT_OK == resultCode) {
				// Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small preview bitmap
				// in the "data" extra, so this is what gets uploaded.
				Bitmap bm = (Bitmap) data.getParcelableExtra("data");
				Drawable d = new BitmapDrawable(bm);
			
				camera.setText(null);
				camera.setBackground(d);
				camera.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						null, null, null);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);

				byte[] c = baos.toByteArray();
				userimg = new String(Base64Coder.encodeLines(c));
				
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.renzheng1, container, false);
		gongs = (EditText) fragmentView.findViewById(R.id.gongs);
		tijiao1 = (TextView) fragmentView.findViewById(R.id.tijiao1);
		yingye = (EditText) fragmentView.findViewById(R.id.yingye);
		yyplace = (EditText) fragmentView.findViewById(R.id.yyplace);
		phone = (EditText) fragmentView.findViewById(R.id.phone);
		camera = (Button) fragmentView.findViewById(R.id.camera);
		tijiao1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Submits only when all four text fields are non-empty and the button has a
				// background; otherwise the toast below is shown and nothing is sent.
				if (gongs.getText().toString().length() > 0
						&& yingye.getText().toString().length() > 0
						&& yyplace.getText().toString().length() > 0
						&& phone.getText().toString().length() > 0
						&& camera.getBackground() != null) {
					// take the entered values for the request
					gongsi = gongs.getText().toString();
					yingyeid = yingye.getText().toString();
					yingyeplace = yyplace.getText().toString();
					phoneid = phone.getText().toString();
					Person.initflag = true;
					// The HTTP call runs off the main thread, where Android forbids network
					// access.
					new Thread(new Runnable() {
						public void run() {
							MainFragment_USER.flag=true;
							List<NameValuePair> list = new ArrayList<NameValuePair>();
							// Appending "" turns USERID into the String that BasicNameValuePair
							// requires.
							list.add(new BasicNameValuePair("user_id", Utils.USERID
									+ ""));
							list.add(new BasicNameValuePair("phone", phoneid));
							list.add(new BasicNameValuePair("com_name", gongsi));
							list.add(new BasicNameValuePair("reg_number",yingyeid));
							list.add(new BasicNameValuePair("reg_address", yingyeplace));
							list.add(new BasicNameValuePair("photo", userimg));
							System.out.println(list.toString());
							FabuhttpClient client = new FabuhttpClient();
							try {
								String str;
								str = client
										.faburubbishifo(
												list,
												com.draladex.sdk.ActionBase.url("http://192.168.0.3:8080/MoJieServer/AuthServlet"));
								// what = 5 matches the only case the handler acts on; obj is null
								// when the server did not answer 200.
								Message ms = handler.obtainMessage();
								ms.what = 5;
								ms.obj = str;
								handler.sendMessage(ms);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}).start();
					// The activity is finished at once without waiting for the thread, so the
					// response arrives after the screen has closed.
					RenFragment_Company.this.getActivity().finish();

				} else {
					Toast.makeText(getActivity(), "数据未填写完整", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				android.view.LayoutInflater layoutInflater2 = getLayoutInflater(savedInstanceState);
				View popupWindow_view1 = layoutInflater2.inflate(
						R.layout.activity_popupwindow, null, false);
				// Integer math multiplies before dividing: a SCREEN_WIDTH of 1080 gives 2160 / 3 =
				// 720 pixels wide.
				popupWindow = new PopupWindow(popupWindow_view1,
						Utils.SCREEN_WIDTH * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT,
						true);
				popupWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 0);
				popupWindow.setContentView(popupWindow_view1);
				TextView title_text = (TextView) popupWindow_view1
						.findViewById(R.id.title);
				title_text.setText("上传数码照");
				TextView photo = (TextView) popupWindow_view1
						.findViewById(R.id.man);
				photo.setText("相册");
				photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Each option dismisses the popup and drops the reference before acting;
						// the next camera click builds a new one.
						popupWindow.dismiss();
						popupWindow = null;
						// The gallery is offered only when external storage is MEDIA_MOUNTED;
						// otherwise a message is printed and no activity starts.
						String status = Environment.getExternalStorageState();
						if (status.equals(Environment.MEDIA_MOUNTED)) {
							Intent i = new Intent(Intent.ACTION_PICK, null);
							i.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							// Request code 1 must stay in step with case 1 in onActivityResult.
							startActivityForResult(i, 1);
						} else {
							System.out.println("没有SD卡");
						}

					}
				});
				TextView picture = (TextView) popupWindow_view1
						.findViewById(R.id.women);
				picture.setText("拍照");
				picture.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
						popupWindow = null;
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Request code 2 routes the capture to case 2 in onActivityResult.
						startActivityForResult(intent, 2);
					}
				});
				TextView cancel = (TextView) popupWindow_view1
						.findViewById(R.id.quxiao);
				cancel.setText("取消");
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
			}
		});

		return fragmentView;
	}

	/**
	 * A Handler built with no Looper binds to the constructing thread, so toasts from the worker's
	 * messages run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 5:
				// The application context is taken from the view, so the toast does not depend on
				// the activity that was already finished.
				Toast.makeText(fragmentView.getContext().getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * FabuhttpClient is stateless: each call creates its own DefaultHttpClient.
	 */
	class FabuhttpClient {
		public FabuhttpClient() {

		}

		/**
		 * Returns a fixed success text only for status 200 and null for any other status;
		 * ClientProtocolException and IOException propagate to the caller.
		 */
		public String faburubbishifo(List<NameValuePair> rubbishifo, String path)
				throws ClientProtocolException, IOException {

			String str = null;
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(path);
			try {
				// UTF-8 form encoding lets non-ASCII field values travel as percent-escaped bytes,
				// e.g. a space becomes "+".
				httppost.setEntity(new UrlEncodedFormEntity(rubbishifo, "UTF-8"));
				HttpResponse httpResponse = httpclient.execute(httppost);
				// 判断是否连接上网络并得到响应起的连接状态码
				int code = httpResponse.getStatusLine().getStatusCode();
				System.out.println(code);
				// Only exactly 200 counts; a 201 or 500 leaves str null.
				if (code == 200) {
					str = "发布成功";
					Log.i("SMSpassActivity", "连接成功");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.d("Debug", String.valueOf(str));
			return str;
		}
	}
}
