/*
 * Serves two queries, own groups (request type 26) and the members of one group (27), each backed
 * by an h object made lazily in e or f. A query saves the caller's listener in c_3 or d, and
 * b(int, String) then does one of two things. It either posts a 50-item request to the native
 * service with g as its listener, or hands that h's d() list to the UI thread through c or d. The
 * error-code forms of a(int, ...) post another request while the h's check is true and the code is
 * 200, and deliver the held list otherwise. a() drops both h objects and both listeners.
 */
package com.yuntongxun.ecsdk.core.i;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

public final class b implements a, ECGroupManager.OnQueryOwnGroupsListener,
		ECGroupManager.OnQueryGroupMembersListener {

	/**
	 * Native service for page requests; when null, b(int, String) posts nothing and delivers the
	 * held list at once with code 200.
	 */
	private NativeGroupServiceImpl a;

	/**
	 * h for request type 26; made on first use by a(int) and dropped by a().
	 */
	private h e;

	/**
	 * h for type 27 and for every other non-26 type, made and dropped the same way as e.
	 */
	private h f;

	/**
	 * Own-groups listener from the last type-26 query; c reads it when it runs on the UI thread,
	 * not when it is posted.
	 */
	ECGroupManager.OnQueryOwnGroupsListener c_3;

	/**
	 * Members listener from the last type-27 query, read by d the same way.
	 */
	ECGroupManager.OnQueryGroupMembersListener d;

	/**
	 * Given as the listener of every page request, and called by c and d with this service after
	 * each delivery.
	 */
	a.a_2 g;

	private ECHandlerHelper b;

	public b(NativeGroupServiceImpl aService,
			ECHandlerHelper aHandler, a.a_2 listener) {
		this.a = aService;
		this.b = aHandler;
		this.g = listener;
	}

	// 请求类型 26：查询自己的群组，其他（27）：查询群组成员
	private void a(int requestType) {
		// Only 26 selects e; 27 and unknown types all share f.
		if (requestType == 26) {
			if (e == null) {
				e = new e();
			}
		} else {
			if (f == null) {
				f = new f();
			}
		}
	}

	
	/**
	 * 
	 * <p>Descripton:查询缓存中的数据，必要时发送同步请求，否则直接通知缓存结果</p>
	 * 
	 * @param requestType
	 * @param groupId
	 * @return boolean true 表示已发送同步请求 ，false 表示已从缓存通知结果
	 */
	private boolean b(int requestType, String groupId) {

		h cache = b(requestType);

		String lastRequestId = null;

		if (cache != null) {

			lastRequestId = cache.b();
		}

		com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl",
				"[queryLastGroupId] local last requestId :" + lastRequestId);

		boolean postRequest = false;

		if (a != null) {

			// Makes the h before its a() is read on the next line.
			a(requestType);

			// 本地是否有缓存的数据
			boolean localExistData = b(requestType).a();

			if (localExistData) {

				if (requestType == 26) {

					postRequest = true;

					// lastRequestId comes from the h's b() and is sent with a page size of 50.
					a.queryOwnGroupsByType(lastRequestId, 50, (ECGroupManager.OnQueryOwnGroupsListener) g);

					com.yuntongxun.ecsdk.a.c.b("ECSDK.GroupCacheServiceImpl",
							"[postQueryPageRequest] sync groups by last" +
							" groupid: %s " , lastRequestId);
				} else if (requestType == 27) {

					postRequest = true;

					// Same 50-item request, limited to groupId; g is cast to the members listener
					// type here.
					a.queryGroupMembersByType(groupId, lastRequestId, 50, (ECGroupManager.OnQueryGroupMembersListener) g);

					com.yuntongxun.ecsdk.a.c.b("ECSDK.GroupCacheServiceImpl",
							"[postQueryPageRequest] sync group memberd " +
							"by last groupid: %s  , requestid %s",groupId,  lastRequestId);
				}

				else {

					// A type other than 26 or 27 posts nothing, so the held list is delivered
					// below with code 200.
					com.yuntongxun.ecsdk.a.c.a("ECSDK.GroupCacheServiceImpl",
							"[postQueryPageRequest] request error , " +
							"requestType: %d , requestId: %s", requestType, lastRequestId);

					com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl", 
							"[postQueryPageRequest] don't sync groups !");
				}
			}
			else
			{
				com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl", 
						"[postQueryPageRequest] don't sync groups !");
			}
		}
		else
		{
			com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl", 
					"[postQueryPageRequest] don't sync groups !");
		}

		if(!postRequest)
		{
			com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl", "[queryCommandInner] get result from cache.");
			// Code 200 is used on every non-posting path, including a null service or a false a()
			// on the h.
			a(requestType, 200);
		}
		
		// true means the answer will come later, as a raw page through g, which hands it back to
		// a(errorCode, groupId) or a(errorCode, groupId, memberId).
		return postRequest;
	}

	/**
	 * Runs the h's c() first, printing and ignoring any exception, then keeps the listener for the
	 * type and starts b(int, String). listener must implement the listener interface for its type,
	 * or the cast throws ClassCastException. For a type other than 26 or 27, only an error is
	 * logged and no result is ever posted.
	 */
	@Override
	public void a(int requestType, String groupId,
			ECManager.OnBaseListener listener) {

		try {
			b(requestType).c();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (requestType == 26) {

			this.c_3 = (ECGroupManager.OnQueryOwnGroupsListener) listener;

			b(requestType, null);
		} else if (requestType == 27) {

			this.d = (ECGroupManager.OnQueryGroupMembersListener) listener;

			b(requestType, groupId);
		}

		else {
			com.yuntongxun.ecsdk.a.c.a("ECSDK.GroupCacheServiceImpl",
					"[queryCommand] handle request error , requestType :" + requestType);
		}
	}

	/**
	 * Calls e() on each h that exists before dropping it, so the next query makes fresh ones.
	 */
	@Override
	public void a() {
		if (e != null) {
			e.e();
			e = null;
		}
		if (f != null) {
			f.e();
			f = null;
		}
		c_3 = null;
		d = null;
	}

	@Override
	public void onComplete(ECError errorCode) {

	}

	/**
	 * Returns the type-26 h's a(groupId). When that is true and errorCode is 200, another page is
	 * requested; otherwise the held groups go to c_3 with errorCode, e.g. a true check with 500
	 * delivers them with 500.
	 */
	@Override
	public boolean a(int errorCode, String groupId) {

		h cacheGroup = b(26);

		boolean exist = cacheGroup.a(groupId);

		boolean requested = false;

		if (exist) {

			if (errorCode == 200) {

				requested = b(26, null);
			}
		}
		if (!requested) {

			a(26, errorCode);
		}

		return exist;
	}

	/**
	 * Same rule as the groups form, checking groupId and memberId against the type-27 h and
	 * delivering to d.
	 */
	@Override
	public boolean a(int errorCode, String groupId, String memberId) {

		h cacheMember = b(27);

		boolean exist = cacheMember.a(groupId, memberId);

		boolean requested = false;
		if (exist) {
			if (errorCode == 200) {

				requested = b(27, groupId);

			}
		}
		if (!requested) {

			a(27, errorCode);
		}

		return exist;
	}

	/**
	 * Runs a(int) first, so the result is never null: e for 26, f for anything else.
	 */
	private h b(int requestType) {
		a(requestType);
		return requestType == 26 ? e : f;
	}

	private void a(int requestType, int errorCode) {
		boolean isOwnGroups = requestType == 26;
		// The raw List lets one read serve both element types; it fills the groups slot for 26 and
		// the members slot otherwise.
		List resultData = b(requestType).d();
		if (isOwnGroups) {
			a(requestType, errorCode, resultData, null);
		} else {
			a(requestType, errorCode, null, resultData);
		}
	}

	
	
	/**
	 * Posts to the UI thread only when the listener for that type is set; a null listener or a
	 * type other than 26 or 27 delivers nothing, and g is not called.
	 */
	private void a(int requestType, int error,
			List<ECGroup> grouplist, List<ECGroupMember> groupmemberList) {

		com.yuntongxun.ecsdk.a.c.d("ECSDK.GroupCacheServiceImpl",
				"[nofityGetResult] notify result , error: " + error + " ,requestType:" + requestType);

		if (this.c_3 != null
				&& requestType == 26) {

			ECHandlerHelper.postRunnOnUI(new c(this, error,
					grouplist));

		} else if (this.d != null
				&& requestType == 27) {

			ECHandlerHelper.postRunnOnUI(new d(this, error,
					groupmemberList));
		}

	}

	@Override
	public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {

		// Sends a native result through the same UI delivery path as held data; error must not be
		// null, since its errorCode is read.
		a(26,
				error.errorCode, groups, null);
	}

	@Override
	public void onQueryGroupMembersComplete(ECError error,
			List<ECGroupMember> members) {

		a(27,
				error.errorCode, null, members);
	}

}
