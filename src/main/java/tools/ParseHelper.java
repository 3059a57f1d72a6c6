/*
 * Turns JSON response text into typed objects with fastjson, one static method per response class.
 * Every method takes the same two steps: it parses the text into a JSONObject, then serializes
 * that object back to a string and binds that string to the target class. The methods keep no
 * state between calls. The input must be the text of a JSON object, since the first step produces
 * a JSONObject.
 */
package tools;

import com.alibaba.fastjson.JSONObject;
import com.example.MoreServer.HomeMoreDatasServlet;
import com.example.album.AlbumFenYeServlet;
import com.example.album.AlbumServlet;
import com.example.home.DynamicDetailServlet;
import com.example.home.HomeServlet;
import com.example.home.ModifyUserInfoServlet;
import com.example.homeuser.PersonInfoServlet;
import com.example.load1.CheckUserExistServlet;
import com.example.moJieserver.OrderDetailServlet;
import com.example.user.UserServlet;

import models.DynamicServlet;
import models.Login;
import models.MarketDetail;
import models.MarketMsgs;
import models.Markets;

/**
 * 所有的解析类的JSON DATA到BEAN
 */

public class ParseHelper {
	public static Markets parJsonMarkets(String jsonData) {
		// The first parse yields a JSONObject that is used only to be written out again as a
		// string.
		JSONObject json = JSONObject.parseObject(jsonData);
		// parseObject with a Class builds a new instance on each call and fills the properties
		// whose names match keys in the object.
		return JSONObject.parseObject(json.toJSONString(), Markets.class);
	}
	
	/**
	 * Keys that are absent from the response leave the matching properties at their default
	 * values, so a response of an unexpected shape still returns an object.
	 */
	public static HomeMoreDatasServlet parJsonMore(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), HomeMoreDatasServlet.class);
	}
	
	public static PersonInfoServlet parJsonPerson(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), PersonInfoServlet.class);
	}
	
	public static DynamicDetailServlet parJsonDynamicDetail(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), DynamicDetailServlet.class);
	}
	
	public static AlbumServlet parJsonAlbum(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), AlbumServlet.class);
	}
	
	public static OrderDetailServlet parJsonOrder(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), OrderDetailServlet.class);
	}
	
	public static DynamicServlet parJsonDynamic(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), DynamicServlet.class);
	}
	
	public static HomeServlet parJsonHomes(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), HomeServlet.class);
	}
	
	public static UserServlet parJsonUser(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), UserServlet.class);
	}
	
	public static Login parJsonLogin(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), Login.class);
	}
	
	public static MarketDetail parJsonMarketDetail(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), MarketDetail.class);
	}

	public static MarketMsgs parJsonMarketMsg(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), MarketMsgs.class);
	}
	
	public static AlbumFenYeServlet parJsonAlbumFenYe(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), AlbumFenYeServlet.class);
	}
	
	/** 解析修改个人信息 */
	public static ModifyUserInfoServlet parsonUserInfoServlet(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), ModifyUserInfoServlet.class);
	}
	
	/** 判断用户是否存在 */
	public static CheckUserExistServlet parJsonCheckUser(String jsonData) {
		JSONObject json = JSONObject.parseObject(jsonData);
		return JSONObject.parseObject(json.toJSONString(), CheckUserExistServlet.class);
	}
}
