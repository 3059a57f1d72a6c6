/*
 * Builds one request from a mode, an id and a URL, copies every key/value pair of params into it,
 * attaches the listener, logs it to standard output and starts it; mode 0 gives an ActionGet and
 * mode 1 an ActionPost.
 */
package com.draladex.sdk.util;

import com.draladex.sdk.ActionBase;
import com.draladex.sdk.user.ActionGet;
import com.draladex.sdk.user.ActionPost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数打包帮助相关
 */
public class ActionHelper {
 
	public static void request(int mode,int serialVersion,String url,HashMap<String,String>params,OnActionListener listener){
		 ActionBase actionBase = null;
		switch (mode) {
		case 0:
			  actionBase= new ActionGet(serialVersion, url);
			break;
		case 1:
			  actionBase= new ActionPost(serialVersion, url);
			  break;

		default:
			break;
		}
		
		 Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
	        Map.Entry<String, String> entry;
	        while (it.hasNext()) {

	            entry = it.next();
	            // Parameters are added in the map's iteration order, which HashMap does not fix.
	            actionBase.setString(entry.getKey(), entry.getValue());
	        }
	        actionBase.setOnActionListener(listener);
	        System.out.println("请求Url:"+url+" Url:"+actionBase.toString());
	        actionBase.startAction();
		
	}

}
