package com.draladex.sdk.util;

/**
 * 请求返回
 */
public interface OnActionListener {
	
	
	/**
	 * 数据获取成功
	 * 
	 * @param serialVersion
	 *            请求标示
	 * @param ret 数据
	 */
	public void onActionSuccess(int serialVersion, ResponseParam ret);

	/**
	 * 数据请求失败，如服务器返回错误
	 * 
	 * @param serialVersion
	 *            请求标示
	 * @param status
	 *            状态码
	 */
	public void onActionFailed(int serialVersion, int status);

	/**
	 * 请求异常
	 * 
	 * @param serialVersion
	 *            请求标示
	 * @param error
	 *            错误信息
	 */
	public void onActionException(int serialVersion, String error);
	
	

}
