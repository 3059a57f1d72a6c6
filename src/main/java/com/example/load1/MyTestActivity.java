/*
 * Posts the userName and password from the "key" and "key1" extras to a login servlet. It then
 * shows the raw reply, followed by its "returns" field, in a TextView that is the whole content
 * view.
 */
package com.example.load1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView t1 = new TextView(this);
		setContentView(t1);
		t1.setText("sa范德萨发问的分公司电费的风格的房顶上");
		HttpUtils mHttpUtils = new HttpUtils();
		Intent intent = getIntent();
		String userName = intent.getStringExtra("key");
		String password = intent.getStringExtra("key1");
		String url = com.draladex.sdk.ActionBase.url("http://192.168.0.3:8080/MoJieServer/LoginServlet");
		RequestParams params = new RequestParams();
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("password", password);
		// The callbacks write into t1, which is final so the anonymous callback can reach it.
		// Failure shows the error text, success the reply and its parsed field.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				t1.setText(arg1);
				Toast.makeText(MyTestActivity.this, "失败", 500).show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				t1.setText(responseInfo.result+"我是分割线————————————————————"+parJson(responseInfo.result));
				Toast.makeText(MyTestActivity.this, responseInfo.result, 500).show();
			}
		});
	}
	  /**
	   * Returns the "returns" string of a JSON object, or null when the text is not JSON or has no
	   * such key. In that case getString throws and the exception is only printed, so the success
	   * text then ends in "null".
	   */
	  public String parJson(String json) {  
		  String string = null;
	  try {  
        JSONObject j = new JSONObject(json);  
         string = j.getString("returns"); 
	    } catch (JSONException e) {  
	        e.printStackTrace();  
	    }  
        return string;  
	  } 
}
