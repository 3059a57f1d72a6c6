/*
 * Wraps a status, a message and a list of Market, and merges later pages into that list, creating
 * it on first use.
 */
package models;

import java.util.ArrayList;

/**
 * 招聘信息
 */
public class Markets {
	String msg;
	int status;
	ArrayList<Market> markets ;

	public Markets() {
		super();
	}
	

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<Market> getMarkets() {
		return markets;
	}

	public Markets(String msg, int status,ArrayList<Market> markets){
		this.msg = msg;
		this.status = status;
		this.markets =markets;
	}

	public void setMarkets(ArrayList<Market> markets) {
		this.markets = markets;
	}
	/**
	 * 将得到的一页的数据放入list中
	 * @param markets
	 */
	public void addMarkets(Markets markets){
		// If the incoming object's list is null, addAll throws NullPointerException.
		if (this.markets==null) {
			this.markets = new ArrayList<Market>();
			this.markets.addAll(markets.getMarkets());
		}else {
			this.markets.addAll(markets.getMarkets());
		}
	}
	
	/**
	 * Only position 0 does anything: the page goes to the front, so [a,b] plus [c,d] gives
	 * [c,d,a,b]; any other position leaves the list unchanged.
	 */
	public void addMarkets(Markets markets,int position){
		if (position==0) {//如果是第一页
			if (this.markets==null) {
				this.markets = new ArrayList<Market>();
				this.markets.addAll(0, markets.getMarkets());//从0的位置插入
			}else {
				this.markets.addAll(0, markets.getMarkets());
			}
		}
	}
	public void addMarket(Market market){
		if (this.markets==null) {
			this.markets = new ArrayList<Market>();
		}
		// Appends even if the same Market is already present, so duplicates are kept.
		this.markets.add(market);
	}
}
