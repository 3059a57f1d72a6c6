/*
 * Stands in for the app's servlets (AppServer, MoJieServer, DemoServer): one handler per servlet,
 * each reading and changing StubServer's tables. status 1 = done, 0 = refused with msg.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Req;
import stubserver.StubServer.Servlet;

final class Servlets {
	private static final String[] INFO = { "nickName", "headImgUrl", "gender", "birthday", "remarks", "height",
			"weight", "sanwei", "cupSize", "charmValue", "level", "commentScore", "balance", "topDynamicImg" };
	private final StubServer s;

	Servlets(StubServer s) {
		this.s = s;
	}

	Map<String, Servlet> all() {
		Map<String, Servlet> m = new HashMap<>();
		m.put("LoginServlet", this::login);
		m.put("CheckUserExistServlet", r -> byPhone(r.s("phone")) != null ? ok("msg", "用户已存在") : no("用户不存在"));
		m.put("RegisterServlet", this::register);
		m.put("ModifyUserInfoServlet", this::modifyUser);
		m.put("HomeMeServlet", r -> withUser(r.i("userid"), u -> ok("user", person(u, 0))));
		m.put("PersonInfoServlet", this::personInfo);
		m.put("ModifyHeadImgServlet", r -> upload(r, "head"));
		m.put("ModifyPhotoServlet", r -> upload(r, "photo"));
		m.put("ModifyWallpaperServlet", r -> upload(r, "wallpaper"));
		m.put("AuthServlet", this::auth);
		m.put("HomeServlet", this::home);
		m.put("HomeMoreDatasServlet", this::more);
		m.put("AttentionServlet", this::attention);
		m.put("FriendsServlet", this::friends);
		m.put("AddFriendServlet", r -> {
			List<JSONObject> l = map(where("users", u -> u.getString("nickName").contains(r.s("friend"))), this::friend);
			return ok("msg", l.isEmpty() ? "没有该好友" : "", "friend", l);
		});
		m.put("MarketServlet", r -> markets(page(marketsFiltered(r, 0), r.i("pageIndex"), r.i("pageSize"))));
		m.put("LoadNewMarketServlet", r -> markets(marketsFiltered(r, r.i("last_market_id"))));
		m.put("PubMarketServlet", this::pubMarket);
		m.put("GetUnitServlet", r -> ok("units", t("units")));
		m.put("MarketDetailServlet", this::marketDetail);
		m.put("CancelMarketServlet", this::cancelMarket);
		m.put("BaoMyServlet", this::baoMy);
		m.put("BmMoreListServlet", r -> ok("bmList", map(where("signups", g -> g.getIntValue("marketId") == r.i("market_id")), this::applicant)));
		m.put("EmployServlet", this::employ);
		m.put("MarketMsg", this::marketMsg);
		m.put("FlashMarketMsgServlet", r -> {
			List<JSONObject> l = page(marketMsgs(r.i("market_id")), r.i("page_index"), r.i("page_size"));
			return l.isEmpty() ? no("没有更多留言") : ok("marketMsgs", l);
		});
		m.put("PublishActServlet", this::publishAct);
		m.put("OrderCreatedServlet", this::orderCreated);
		m.put("OrderServlet", this::orders);
		m.put("OrderDetailServlet", this::orderDetail);
		m.put("OrderStateChangeServlet", this::orderState);
		m.put("OrderCommentServlet", this::orderComment);
		m.put("PubDynamicServlet", this::pubDynamic);
		m.put("PubDynamicTextServlet", this::pubDynamic);
		m.put("FlashDynamicServlet", r -> feed(r, friendsDynamics(r.i("user_id"), 0), true));
		m.put("LoadMyNewDynamicServlet", r -> feed(r, friendsDynamics(r.i("user_id"), r.i("last_dynamic_id")), false));
		m.put("LocalDynamicServlet", r -> feed(r, localDynamics(r.s("location"), 0), true));
		m.put("LoadNewDynamicServlet", r -> feed(r, localDynamics(r.s("location"), r.i("last_dynamic_id")), false));
		m.put("AlbumFenYeServlet", this::album);
		m.put("DynamicDetailServlet", r -> withRow("dynamics", r.i("dynamic_id"), "动态不存在", d -> ok("dynamic", dynamic(d, r.i("user_id")))));
		m.put("DynamicViewNumServlet", this::viewDynamic);
		m.put("ViewsCheckServlet", r -> withRow("dynamics", r.i("dynamic_id"), "动态不存在",
				d -> ok("userInfo", map(ids(d, "viewers"), id -> friend(user(id))))));
		m.put("PraiseViewServlet", this::praise);
		m.put("DynamicMsgServlet", this::dynamicMsg);
		m.put("DeleteDynamicServlet", this::deleteDynamic);
		return m;
	}

	// ---- helpers

	static JSONObject ok(Object... kv) {
		return with(with(new JSONObject(), "status", 1, "msg", ""), kv);
	}

	static JSONObject no(String msg) {
		JSONObject o = new JSONObject();
		o.put("status", 0);
		o.put("msg", msg);
		return o;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private List<JSONObject> t(String table) {
		return s.table(table);
	}

	private JSONObject user(int id) {
		return s.find("users", id);
	}

	private JSONObject byPhone(String phone) {
		List<JSONObject> l = where("users", u -> u.getString("phone").equals(phone));
		return l.isEmpty() ? null : l.get(0);
	}

	private List<JSONObject> where(String table, Predicate<JSONObject> p) {
		return t(table).stream().filter(p).collect(Collectors.toList());
	}

	private static <T> List<JSONObject> map(List<T> l, Function<T, JSONObject> f) {
		return l.stream().map(f).collect(Collectors.toList());
	}

	private static <T> List<T> page(List<T> l, int index, int size) {
		size = size > 0 ? size : 10;
		int from = (Math.max(index, 1) - 1) * size;
		return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	private static List<JSONObject> newestFirst(List<JSONObject> l) {
		l.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
		return l;
	}

	private JSONObject add(String table, Object... kv) {
		JSONObject o = with(new JSONObject(), kv);
		o.put("id", s.newId());
		t(table).add(o);
		return o;
	}

	private JSONObject withUser(int id, Function<JSONObject, JSONObject> f) {
		return withRow("users", id, "用户不存在", f);
	}

	private JSONObject withRow(String table, int id, String missing, Function<JSONObject, JSONObject> f) {
		JSONObject o = s.find(table, id);
		return o == null ? no(missing) : f.apply(o);
	}

	private static List<Integer> ids(JSONObject o, String key) {
		return o.getJSONArray(key).toJavaList(Integer.class);
	}

	private boolean follows(int a, int b) {
		return !where("follows", f -> f.getIntValue("userId") == a && f.getIntValue("attedId") == b).isEmpty();
	}

	private static boolean sameCity(String city, String area) {
		String c = city == null ? "" : city.replace("市", "");
		return area.isEmpty() || !c.isEmpty() && area.contains(c);
	}

	private String typeNames(JSONObject u) {
		List<String> names = seedList("typeNames." + u.getIntValue("usertype"));
		StringBuilder b = new StringBuilder();
		for (String id : u.getString("typeIds").split(",")) {
			int i = id.isEmpty() ? -1 : Integer.parseInt(id);
			if (i >= 0 && i < names.size()) {
				b.append(b.length() > 0 ? " " : "").append(names.get(i));
			}
		}
		return b.toString();
	}

	private List<String> seedList(String path) {
		String[] p = path.split("\\.");
		JSONArray a = p.length == 1 ? s.seed.getJSONArray(p[0]) : s.seed.getJSONObject(p[0]).getJSONArray(p[1]);
		return a == null ? new ArrayList<String>() : a.toJavaList(String.class);
	}

	// ---- people

	private JSONObject info(JSONObject u) {
		JSONObject i = new JSONObject();
		for (String k : INFO) {
			i.put(k, u.get(k));
		}
		int id = u.getIntValue("id");
		i.put("userId", id);
		i.put("idCard", u.getString("idCard"));
		i.put("idCardState", u.getString("idCard"));
		i.put("price", seedList("priceNames").get(u.getIntValue("price")));
		i.put("fans", where("follows", f -> f.getIntValue("attedId") == id).size());
		i.put("attens", where("follows", f -> f.getIntValue("userId") == id).size());
		return i;
	}

	private JSONObject person(JSONObject u, int viewer) {
		JSONObject city = new JSONObject();
		city.put("province", u.getString("province"));
		city.put("city", u.getString("city"));
		return with(new JSONObject(), "id", u.get("id"), "usertype", u.get("usertype"), "phone", u.get("phone"), "types", typeNames(u),
				"isAtten", follows(viewer, u.getIntValue("id")) ? 1 : 0, "lock", false, "loginNums", u.getIntValue("loginNums"),
				"city", city, "userInfo", info(u));
	}

	private JSONObject card(JSONObject u) {
		return with(friend(u), "city", u.get("city"), "price", u.getString("price"), "imgUrl", u.get("albums"));
	}

	private JSONObject friend(JSONObject u) {
		return with(new JSONObject(), "userId", u.get("id"), "nickName", u.get("nickName"), "headUrl", u.get("headImgUrl"), "province",
				u.get("province"));
	}

	private static JSONObject with(JSONObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private JSONObject login(Req r) {
		JSONObject u = byPhone(r.has("usercode") ? r.s("usercode") : r.s("userName"));
		JSONObject o = u == null ? no("用户不存在") : !u.getString("password").equals(r.s("password")) ? no("密码错误") : null;
		if (o == null) {
			u.put("loginNums", u.getIntValue("loginNums") + 1);
			o = ok("msg", "登录成功", "result", loginResult(u));
		}
		o.put("returns", o.get("msg"));
		return o;
	}

	private static JSONObject loginResult(JSONObject u) {
		return with(new JSONObject(), "userid", u.get("id"), "user_code", u.get("phone"), "nick_name", u.get("nickName"),
				"head_url", u.get("headImgUrl"), "expires_in", 7 * 24 * 3600L, "access_token", UUID.randomUUID().toString());
	}

	private JSONObject register(Req r) {
		int type = r.i("usertype");
		if (!r.s("phone").matches("1\\d{10}") || r.s("password").length() < 6) {
			return no("手机号或密码格式不正确");
		}
		if (byPhone(r.s("phone")) != null) {
			return no("该手机号已注册");
		}
		if (type < 1 || type > 4) {
			return no("请选择类别");
		}
		JSONObject u = add("users", "phone", r.s("phone"), "password", r.s("password"), "usertype", type,
				"nickName", r.has("nick_name") ? r.s("nick_name") : r.s("phone"), "gender", r.s("sex"), "birthday",
				r.s("birthday"), "province", "", "city", "", "price", 0, "typeIds", "", "height", 0, "weight", 0,
				"sanwei", "", "cupSize", "", "remarks", "", "charmValue", 0, "level", 1, "commentScore", 0, "balance", 0,
				"idCard", "0", "headImgUrl", "", "topDynamicImg", "", "albums", new JSONArray());
		return ok("msg", "注册成功", "result", loginResult(u));
	}

	private JSONObject modifyUser(Req r) {
		JSONObject u = r.has("phone") ? byPhone(r.s("phone")) : user(r.i("user_id"));
		if (u == null) {
			return no("用户不存在");
		}
		if (r.has("old_password")) {
			return ok("msg", u.getString("password").equals(r.s("old_password")) ? "密码正确" : "密码错误");
		}
		if (r.has("new_password")) {
			if (r.s("new_password").length() < 6) {
				return no("密码至少6位");
			}
			u.put("password", r.s("new_password"));
			return ok("msg", "修改成功");
		}
		for (String k : new String[] { "nick_name:nickName", "remarks:remarks", "sanwei:sanwei", "height:height",
				"weight:weight", "price:price", "type_id:typeIds" }) {
			String[] p = k.split(":");
			if (r.has(p[0])) {
				u.put(p[1], p[1].equals("height") || p[1].equals("weight") || p[1].equals("price") ? r.i(p[0]) : r.s(p[0]));
			}
		}
		if (u.getIntValue("price") > 4 || u.getIntValue("price") < 0) {
			u.put("price", 0);
		}
		if (r.has("area_name")) {
			String a = r.s("area_name");
			String[] parts = a.split("[\\s·,\\-]+");
			int cut = a.indexOf("省") >= 0 ? a.indexOf("省") + 1 : a.indexOf("自治区") >= 0 ? a.indexOf("自治区") + 3 : 0;
			// A city alone: its province as the app's city list (CityData) names it, 深圳市 -> 广东省.
			String province = a.replace("市", "");
			for (String p : com.example.city.CityData.PROVINCES) {
				if (p.contains("|" + a + ":") || p.contains(";" + a + ":")) {
					province = p.substring(0, p.indexOf('|'));
				}
			}
			u.put("province", parts.length > 1 ? parts[0] : cut > 0 ? a.substring(0, cut) : province);
			u.put("city", parts.length > 1 ? parts[parts.length - 1] : a.substring(cut));
		}
		return ok("msg", "修改成功");
	}

	private JSONObject personInfo(Req r) {
		return withUser(r.i("userid"), u -> {
			int id = u.getIntValue("id");
			List<JSONObject> albums = map(u.getJSONArray("albums").toJavaList(String.class), a -> with(new JSONObject(), "albumUrl", a));
			List<String> dynamic = new ArrayList<>();
			for (JSONObject d : newestFirst(where("dynamics", d -> d.getIntValue("userId") == id))) {
				if (!d.getJSONArray("imgUrls").isEmpty()) {
					dynamic.add(d.getJSONArray("imgUrls").getString(0));
				}
			}
			List<JSONObject> invite = map(where("orders", o -> o.getIntValue("invited_id") == id && o.getIntValue("state") == 7),
					o -> with(new JSONObject(), "order_id", o.get("id"), "invite_id", o.get("invite_id"), "head_url",
							user(o.getIntValue("invite_id")).get("headImgUrl")));
			return ok("user", person(u, r.i("my_id")), "albums", albums, "dynamic", dynamic, "invite", invite);
		});
	}

	private JSONObject upload(Req r, String what) {
		return withUser(r.i("user_id"), u -> {
			if (r.fileData.isEmpty()) {
				return no("没有图片");
			}
			String path = s.store(r.fileNames.get(0), r.fileData.get(0));
			if (what.equals("head")) {
				u.put("headImgUrl", path);
			} else if (what.equals("wallpaper")) {
				u.put("topDynamicImg", path);
			} else {
				JSONArray albums = u.getJSONArray("albums");
				int i = r.i("index") - 1;
				if (i >= 0 && i < albums.size()) {
					albums.set(i, path);
				} else {
					albums.add(path);
				}
			}
			return ok("msg", "上传成功", "url", path);
		});
	}

	private JSONObject auth(Req r) {
		return withUser(r.i("user_id"), u -> {
			String photo = r.has("photo") ? r.s("photo") : r.s("userimg");
			if (photo.isEmpty() || !r.has("identify") && !r.has("com_name")) {
				return no("资料不完整");
			}
			String path = s.store("auth.jpg", Base64.getMimeDecoder().decode(photo));
			add("auths", "userId", u.get("id"), "identify", r.s("identify"), "phone", r.s("phone"), "com_name",
					r.s("com_name"), "reg_number", r.s("reg_number"), "reg_address", r.s("reg_address"), "photo", path);
			u.put("idCard", "2");
			return ok("msg", "提交成功");
		});
	}

	private JSONObject home(Req r) {
		List<JSONObject> model = top(1, 6, 1), photographer = top(2, 3, 3), dresser = top(3, 3, 1);
		if (model.size() < 6 || photographer.size() < 3) {
			return no("数据不足");
		}
		JSONObject o = with(new JSONObject(), "advertisement", t("adverts"), "model", model, "photographer", photographer,
				"dresser", dresser);
		return ok("objects", o);
	}

	private List<JSONObject> top(int role, int n, int albums) {
		List<JSONObject> l = where("users", u -> u.getIntValue("usertype") == role && u.getJSONArray("albums").size() >= albums);
		l.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("charmValue")).reversed());
		return map(l.subList(0, Math.min(n, l.size())), this::card);
	}

	private JSONObject more(Req r) {
		int role = r.i("role_type"), type = r.i("user_type"), price = r.i("price"), gender = r.i("gender");
		String sex = seedList("sexNames").get(gender >= 0 && gender < 3 ? gender : 0);
		List<JSONObject> l = page(where("users", u -> (role == 0 || u.getIntValue("usertype") == role)
				&& (type == 0 || ("," + u.getString("typeIds") + ",").contains("," + type + ","))
				&& (price == 0 || u.getIntValue("price") == price) && (gender == 0 || sex.equals(u.getString("gender")))
				&& sameCity(u.getString("city"), r.s("area_name"))), r.i("page_index"), r.i("page_size"));
		return ok("msg", l.isEmpty() ? "没有更多数据" : "", "moreDatas", map(l, this::card));
	}

	private JSONObject attention(Req r) {
		int a = r.i("user_id"), b = r.i("atted_id");
		if (user(a) == null || user(b) == null) {
			return no("用户不存在");
		}
		if (a == b) {
			return no("不能关注自己");
		}
		boolean on = follows(a, b);
		if (r.s("flag").equals("1")) {
			if (on) {
				return no("请勿重复关注");
			}
			t("follows").add(with(new JSONObject(), "userId", a, "attedId", b));
			return ok("msg", "关注成功");
		}
		if (!on) {
			return no("尚未关注");
		}
		t("follows").removeIf(f -> f.getIntValue("userId") == a && f.getIntValue("attedId") == b);
		return ok("msg", "取消关注");
	}

	private JSONObject friends(Req r) {
		int id = r.i("user_id");
		boolean fans = r.s("tag").equals("fans");
		if (!fans && !r.s("tag").equals("attens")) {
			return no("参数错误");
		}
		List<JSONObject> l = map(where("follows", f -> f.getIntValue(fans ? "attedId" : "userId") == id),
				f -> friend(user(f.getIntValue(fans ? "userId" : "attedId"))));
		return ok("friends", l);
	}

	// ---- needs (markets)

	private JSONObject market(JSONObject m) {
		JSONObject o = (JSONObject) m.clone();
		JSONObject pub = user(m.getIntValue("userId"));
		int id = m.getIntValue("id");
		List<String> types = seedList("typeNames." + m.getIntValue("needType"));
		List<JSONObject> units = where("units", u -> u.getIntValue("id") == m.getIntValue("unitId"));
		return with(o, "marketId", id, "headUrl", pub.get("headImgUrl"), "nickName", pub.get("nickName"),
				"unit", units.isEmpty() ? "" : units.get(0).getString("unit"), "needMan", m.get("planMan"),
				"shootType", m.getIntValue("typeId") < types.size() ? types.get(m.getIntValue("typeId")) : "",
				"employNum", signups(id, 3).size());
	}

	/** Sign-ups of a market; state 0 means every live one (applied 1 or hired 3, not cancelled 2). */
	private List<JSONObject> signups(int market, int state) {
		return where("signups", g -> g.getIntValue("marketId") == market
				&& (state == 0 ? g.getIntValue("state") != 2 : g.getIntValue("state") == state));
	}

	private List<JSONObject> marketsFiltered(Req r, int after) {
		int role = r.i("roletyle"), type = r.i("type_id"), gender = r.i("gender"), price = r.i("price");
		int[] lo = { 0, 0, 500, 1000, 2000 }, hi = { Integer.MAX_VALUE, 500, 1000, 2000, Integer.MAX_VALUE };
		int p = price >= 0 && price < 5 ? price : 0;
		String sex = seedList("sexNames").get(gender >= 0 && gender < 3 ? gender : 0);
		return newestFirst(where("markets", m -> m.getIntValue("state") == 1 && m.getIntValue("id") > after
				&& (role == 0 || m.getIntValue("needType") == role) && (type == 0 || m.getIntValue("typeId") == type)
				&& (gender == 0 || sex.equals(m.getString("needGender")))
				&& m.getIntValue("preFees") >= lo[p] && m.getIntValue("preFees") < hi[p]
				&& (sameCity(m.getString("city"), r.s("area_name")) || sameCity(m.getString("areaName"), r.s("area_name")))));
	}

	private JSONObject markets(List<JSONObject> l) {
		return l.isEmpty() ? no("没有更多数据") : ok("markets", map(l, this::market));
	}

	private JSONObject pubMarket(Req r) {
		return withUser(r.i("user_id"), u -> {
			int role = r.i("need_type"), gender = r.i("need_gender");
			if (r.s("title").isEmpty() || r.s("act_date").isEmpty() || r.i("plan_man") < 1 || role < 1 || role > 3) {
				return no("请完善需求信息");
			}
			JSONObject m = add("markets", "userId", u.get("id"), "title", r.s("title"), "needType", role, "typeId",
					r.i("type_id"), "needGender", seedList("sexNames").get(gender >= 0 && gender < 3 ? gender : 0),
					"preFees", r.i("pre_fees"), "totalTime", r.i("total_time"), "unitId", r.i("unit_id"), "planMan",
					r.i("plan_man"), "city", r.s("city"), "areaName", r.s("area_name"), "address", r.s("address"),
					"actDate", r.s("act_date"), "isbond", r.s("isbond").equals("1"), "state", 1, "remarks", r.s("remarks"),
					"publishTime", now());
			return ok("msg", "发布成功", "market_id", m.get("id"));
		});
	}

	private List<JSONObject> marketMsgs(int market) {
		return map(where("marketMsgs", g -> g.getIntValue("marketId") == market), g -> {
			JSONObject u = user(g.getIntValue("userId"));
			return with((JSONObject) g.clone(), "nickName", u.get("nickName"), "headUrl", u.get("headImgUrl"));
		});
	}

	private JSONObject marketDetail(Req r) {
		return withRow("markets", r.i("market_id"), "活动不存在", m -> {
			int id = m.getIntValue("id"), viewer = r.i("user_id"), owner = m.getIntValue("userId");
			JSONObject pub = user(owner);
			List<JSONObject> live = signups(id, 0);
			JSONObject vo = with(new JSONObject(), "isBaoMy", live.stream().anyMatch(g -> g.getIntValue("userId") == viewer) ? 1 : 0,
					"baomyNums", live.size(), "bmInfos", map(live, g -> with(new JSONObject(), "userId", g.get("userId"),
							"headUrl", user(g.getIntValue("userId")).get("headImgUrl"))),
					"headUrl", pub.get("headImgUrl"), "nickName", pub.get("nickName"), "isAtten", follows(viewer, owner) ? 1 : 0,
					"market", market(m), "marketMsgs", page(marketMsgs(id), 1, 5), "shootType", market(m).get("shootType"),
					"creditGrade", pub.getIntValue("commentScore"), "isbond", m.getBooleanValue("isbond"));
			return ok("marketVo", vo);
		});
	}

	private JSONObject cancelMarket(Req r) {
		return withRow("markets", r.i("market_id"), "活动不存在", m -> {
			int state = r.i("market_state");
			if (m.getIntValue("userId") != r.i("user_id")) {
				return no("只有发布者可以操作");
			}
			if (m.getIntValue("state") != 1 || state < 2 || state > 3) {
				return no("活动状态不能更改");
			}
			m.put("state", state);
			return ok("msg", "操作成功");
		});
	}

	private JSONObject baoMy(Req r) {
		return withRow("markets", r.i("market_id"), "活动不存在", m -> {
			int uid = r.i("user_id");
			if (user(uid) == null) {
				return no("用户不存在");
			}
			List<JSONObject> mine = where("signups", g -> g.getIntValue("marketId") == m.getIntValue("id") && g.getIntValue("userId") == uid);
			boolean live = !mine.isEmpty() && mine.get(0).getIntValue("state") != 2;
			if (m.getIntValue("state") != 1) {
				return no("活动已结束");
			}
			if (!r.s("tags").equals("1")) {
				if (!live) {
					return no("您还没有报名");
				}
				mine.get(0).put("state", 2);
				return ok("msg", "已取消报名");
			}
			if (uid == m.getIntValue("userId")) {
				return no("不能报名自己发布的活动");
			}
			if (live) {
				return no("您已报名");
			}
			if (mine.isEmpty()) {
				add("signups", "marketId", m.get("id"), "userId", uid, "payNow", r.i("pay_now"), "state", 1);
			} else {
				with(mine.get(0), "state", 1, "payNow", r.i("pay_now"));
			}
			return ok("msg", "已成功报名");
		});
	}

	private JSONObject applicant(JSONObject g) {
		JSONObject u = user(g.getIntValue("userId"));
		return with(friend(u), "charmValue", u.get("charmValue"), "payNow", g.get("payNow"), "state", g.get("state"));
	}

	private JSONObject employ(Req r) {
		return withRow("markets", r.i("market_id"), "活动不存在", m -> {
			List<JSONObject> g = where("signups", x -> x.getIntValue("marketId") == m.getIntValue("id") && x.getIntValue("userId") == r.i("invited_id"));
			if (m.getIntValue("state") != 1) {
				return no("活动已结束");
			}
			if (g.isEmpty() || g.get(0).getIntValue("state") == 2) {
				return ok("msg", "对方已取消报名");
			}
			boolean hire = r.s("flag").equals("1");
			if (hire && g.get(0).getIntValue("state") != 3 && signups(m.getIntValue("id"), 3).size() >= m.getIntValue("planMan")) {
				return no("录用人数已满");
			}
			g.get(0).put("state", hire ? 3 : 1);
			return ok("msg", hire ? "" : "已取消");
		});
	}

	private JSONObject marketMsg(Req r) {
		return withRow("markets", r.i("market_id"), "活动不存在", m -> {
			if (user(r.i("user_id")) == null || r.s("message").isEmpty()) {
				return no("留言内容不能为空");
			}
			JSONObject g = add("marketMsgs", "marketId", m.get("id"), "userId", r.i("user_id"), "msgContent", r.s("message"),
					"msgTime", now(), "state", 0);
			return ok("msg", "留言成功", "msg_id", g.get("id"));
		});
	}

	private JSONObject publishAct(Req r) {
		int uid = r.i("user_id");
		String tag = r.s("tag");
		if (!tag.equals("join") && !tag.equals("pub")) {
			return no("参数错误");
		}
		if (tag.equals("pub")) {
			return ok("markets", map(newestFirst(where("markets", m -> m.getIntValue("userId") == uid)), this::market));
		}
		// joined needs carry the user's sign-up state (1 applied, 2 cancelled, 3 hired), not the need's
		return ok("markets", map(newestFirst(where("signups", g -> g.getIntValue("userId") == uid)),
				g -> with(market(s.find("markets", g.getIntValue("marketId"))), "state", g.get("state"))));
	}

	// ---- orders (invitations)

	private JSONObject orderCreated(Req r) {
		int a = r.i("invite_id"), b = r.i("invited_id");
		if (user(a) == null || user(b) == null || a == b) {
			return no("邀约对象不存在");
		}
		if (r.s("act_date").isEmpty()) {
			return no("请填写活动时间");
		}
		JSONObject o = add("orders", "invite_id", a, "invited_id", b, "state", 1, "act_date", r.s("act_date"), "money",
				r.i("money"), "unit_id", r.i("unit_id"), "total_time", r.i("total_time"), "city", r.s("city"), "area_name",
				r.s("area_name"), "address", r.s("address"), "remarks", r.s("remarks"), "apply_time", now());
		return ok("msg", "邀约成功", "orderId", o.get("id"));
	}

	private JSONObject orders(Req r) {
		boolean received = r.has("invited_id");
		String mine = received ? "invited_id" : "invite_id", other = received ? "invite_id" : "invited_id";
		int id = r.i(mine);
		List<JSONObject> l = map(newestFirst(where("orders", o -> o.getIntValue(mine) == id)), o -> {
			JSONObject u = user(o.getIntValue(other));
			return with(new JSONObject(), "order_id", o.get("id"), "invite_id", o.get("invite_id"), "invited_id",
					o.get("invited_id"), "state", o.get("state"), "apply_time", o.get("apply_time"), "nick_name",
					u.get("nickName"), "head_img", u.get("headImgUrl"), "comment_score", u.getString("commentScore"));
		});
		return ok(received ? "invitors" : "inviteds", l);
	}

	private JSONObject orderDetail(Req r) {
		return withRow("orders", r.i("order_id"), "邀约不存在", o -> {
			String key = r.has("invite_id") ? "invite_id" : "invited_id";
			if (o.getIntValue(key) != r.i(key)) {
				return no("邀约不存在");
			}
			int viewer = o.getIntValue(key.equals("invite_id") ? "invited_id" : "invite_id");
			List<JSONObject> c = where("orderComments", x -> x.getIntValue("order_id") == o.getIntValue("id"));
			JSONObject order = with((JSONObject) o.clone(), "order_id", o.get("id"), "unit",
					s.find("units", o.getIntValue("unit_id")) == null ? "" : s.find("units", o.getIntValue("unit_id")).get("unit"));
			return ok("user", person(user(r.i(key)), viewer), "order", order, "comment", c.isEmpty() ? null : c.get(0));
		});
	}

	private JSONObject orderState(Req r) {
		return withRow("orders", r.i("order_id"), "邀约不存在", o -> {
			int state = r.i("order_state");
			if (state < 1 || state > 8) {
				return no("状态错误");
			}
			o.put("state", state);
			return ok("msg", "修改成功");
		});
	}

	private JSONObject orderComment(Req r) {
		return withRow("orders", r.i("order_id"), "邀约不存在", o -> {
			int uid = r.i("user_id"), grade = r.i("grade");
			if (uid != o.getIntValue("invite_id") && uid != o.getIntValue("invited_id")) {
				return no("邀约不存在");
			}
			if (!where("orderComments", c -> c.getIntValue("order_id") == o.getIntValue("id")).isEmpty()) {
				return no("已评价");
			}
			if (grade < 0 || grade > 5) {
				return no("评分错误");
			}
			add("orderComments", "order_id", o.get("id"), "user_id", uid, "grade", grade + "", "content", r.s("content"));
			List<JSONObject> all = where("orderComments", c -> c.getIntValue("user_id") == uid);
			user(uid).put("commentScore", Math.round(all.stream().mapToInt(c -> c.getIntValue("grade")).sum() / (float) all.size()));
			return ok("msg", "评论成功");
		});
	}

	// ---- dynamics

	private JSONObject dynamic(JSONObject d, int viewer) {
		JSONObject u = user(d.getIntValue("userId"));
		int id = d.getIntValue("id");
		List<JSONObject> msgs = map(where("dynamicMsgs", c -> c.getIntValue("shareId") == id), this::reply);
		return with(new JSONObject(), "shareId", id, "userId", u.get("id"), "attenedId", u.get("id"), "nickName",
				u.get("nickName"), "headUrl", u.get("headImgUrl"), "topDynamicImg", u.get("topDynamicImg"), "shareContent",
				d.get("content"), "publishTime", d.get("publishTime"), "imgUrls", d.get("imgUrls"), "praise",
				ids(d, "praises").size(), "praised", ids(d, "praises").contains(viewer), "number", ids(d, "viewers").size(),
				"viewed", ids(d, "viewers").contains(viewer), "msgCount", msgs.size(), "sharereply", msgs);
	}

	private JSONObject reply(JSONObject c) {
		JSONObject a = user(c.getIntValue("firstId")), b = user(c.getIntValue("lastId"));
		return with((JSONObject) c.clone(), "firstNickName", a.get("nickName"), "lastNickName", b.get("nickName"),
				"firstHeadUrl", a.get("headImgUrl"), "lastHeadUrl", b.get("headImgUrl"), "firstTopDynamicImg",
				a.get("topDynamicImg"), "lastTopDynamicImg", b.get("topDynamicImg"));
	}

	private List<JSONObject> friendsDynamics(int uid, int after) {
		return newestFirst(where("dynamics", d -> d.getIntValue("id") > after
				&& (d.getIntValue("userId") == uid || follows(uid, d.getIntValue("userId")))));
	}

	private List<JSONObject> localDynamics(String location, int after) {
		return newestFirst(where("dynamics", d -> d.getIntValue("id") > after && sameCity(d.getString("location"), location)));
	}

	private JSONObject feed(Req r, List<JSONObject> l, boolean paged) {
		List<JSONObject> p = paged ? page(l, r.i("page_index"), r.i("page_size")) : l;
		return ok("msg", p.isEmpty() ? "没有动态" : "", "dynamics", map(p, d -> dynamic(d, r.i("user_id"))));
	}

	private JSONObject album(Req r) {
		int uid = r.i("user_id");
		List<JSONObject> l = page(newestFirst(where("dynamics", d -> d.getIntValue("userId") == uid)), r.i("page_index"), r.i("page_size"));
		return ok("dynamics", map(l, d -> {
			JSONArray img = d.getJSONArray("imgUrls");
			return with(new JSONObject(), "dynamicId", d.get("id"), "dynamicImg", img.isEmpty() ? null : img.get(0),
					"publishTime", d.getString("publishTime").substring(0, 10), "content", d.get("content"), "imgCount", img.size());
		}));
	}

	private JSONObject pubDynamic(Req r) {
		return withUser(r.i("user_id"), u -> {
			if (r.s("content").isEmpty() && r.fileData.isEmpty()) {
				return no("发布内容不能为空");
			}
			JSONArray imgs = new JSONArray();
			for (int i = 0; i < r.fileData.size(); i++) {
				imgs.add(s.store(r.fileNames.get(i), r.fileData.get(i)));
			}
			JSONObject d = add("dynamics", "userId", u.get("id"), "content", r.s("content"), "location", r.s("location"),
					"publishTime", now(), "imgUrls", imgs, "praises", new JSONArray(), "viewers", new JSONArray());
			return ok("msg", "发布成功", "dynamic_id", d.get("id"));
		});
	}

	private JSONObject viewDynamic(Req r) {
		return withRow("dynamics", r.i("dynamic_id"), "动态不存在", d -> {
			if (user(r.i("user_id")) == null) {
				return no("用户不存在");
			}
			if (!ids(d, "viewers").contains(r.i("user_id"))) {
				d.getJSONArray("viewers").add(r.i("user_id"));
			}
			return ok("number", d.getJSONArray("viewers").size());
		});
	}

	private JSONObject praise(Req r) {
		return withRow("dynamics", r.i("share_id"), "动态不存在", d -> {
			Integer uid = r.i("user_id");
			boolean on = ids(d, "praises").contains(uid), yes = r.s("tag").equals("yes");
			if (user(uid) == null || on == yes) {
				return no(yes ? "已点赞" : "尚未点赞");
			}
			JSONArray p = d.getJSONArray("praises");
			p.removeIf(x -> uid.equals(((Number) x).intValue()));
			if (yes) {
				p.add(uid);
			}
			return ok("msg", yes ? "点赞成功" : "取消点赞", "praise", p.size());
		});
	}

	private JSONObject dynamicMsg(Req r) {
		if (r.s("tag").equals("delete")) {
			return withRow("dynamicMsgs", r.i("msg_id"), "留言不存在", c -> {
				t("dynamicMsgs").remove(c);
				return ok("msg", "删除留言成功");
			});
		}
		return withRow("dynamics", r.i("share_id"), "动态不存在", d -> {
			if (user(r.i("first_id")) == null || user(r.i("last_id")) == null || r.s("comment_content").isEmpty()) {
				return no("评论内容不能为空");
			}
			JSONObject c = reply(add("dynamicMsgs", "shareId", d.get("id"), "firstId", r.i("first_id"), "lastId",
					r.i("last_id"), "flag", r.i("flag"), "replyContent", r.s("comment_content"), "replyTime", now()));
			return ok("msg", "评论成功", "msg_id", c.get("id"), "firstTopDynamicImg", c.get("firstTopDynamicImg"),
					"lastTopDynamicImg", c.get("lastTopDynamicImg"), "firstHeadUrl", c.get("firstHeadUrl"), "lastHeadUrl",
					c.get("lastHeadUrl"));
		});
	}

	private JSONObject deleteDynamic(Req r) {
		return withRow("dynamics", r.i("dynamic_id"), "动态不存在", d -> {
			if (d.getIntValue("userId") != r.i("user_id")) {
				return no("只能删除自己的动态");
			}
			t("dynamics").remove(d);
			t("dynamicMsgs").removeIf(c -> c.getIntValue("shareId") == d.getIntValue("id"));
			return ok("msg", "删除成功");
		});
	}
}
