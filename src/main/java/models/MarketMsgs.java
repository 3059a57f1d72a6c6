/*
 * Plain reply bean holding a status code, a message text and one page of market messages; setters
 * store and getters return the given objects as they are.
 */
package models;

import java.util.ArrayList;

/**
 * FlashMarketMsgServlet reply: one page of messages.
 */
public class MarketMsgs {
	int status;
	String msg;
	ArrayList<MarketMsg> marketMsgs;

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
	public ArrayList<MarketMsg> getMarketMsgs() {
		return marketMsgs;
	}
	public void setMarketMsgs(ArrayList<MarketMsg> marketMsgs) {
		this.marketMsgs = marketMsgs;
	}
}
