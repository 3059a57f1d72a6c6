/*
 * Holds a need detail reply: a status, a message and one MarketVo, which stay 0 or null until set.
 */
package models;

/**
 * MarketDetailServlet reply.
 */
public class MarketDetail {
	int status;
	String msg;
	MarketVo marketVo;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public MarketVo getMarketVo() {
		return marketVo;
	}
	public void setMarketVo(MarketVo marketVo) {
		this.marketVo = marketVo;
	}
}
