/*
 * Bundles a Market with its related lists, counts and display values into one mutable object,
 * built either empty or by an eleven-argument constructor that stores each value. The lists and
 * the Market are kept by reference, and toString prints every field, nesting each list's and the
 * Market's own toString.
 */
package models;

import java.util.ArrayList;

public class MarketVo {
	/**
	 * isBaoMy and isAtten are ints, not booleans, while isbond is a boolean; the code sets no
	 * range for the ints.
	 */
	private int isBaoMy;
	private int baomyNums;
	private ArrayList<BmInfo> bmInfos;
	private String headUrl;
	private int isAtten;
	private Market market;
	private ArrayList<MarketMsg> marketMsgs;
	private String shootType;
	private int creditGrade;
	private boolean isbond;
	
	/**
	 * nickName is the last argument even though its field is declared after toString; the
	 * assignment works regardless of where the field is declared.
	 */
	public MarketVo(int isBaoMy, int baomyNums, ArrayList<BmInfo> bmInfos,
			String headUrl, int isAtten, Market market,
			ArrayList<MarketMsg> marketMsgs, String shootType, int creditGrade,boolean isbond,String nickName) {
		super();
		this.isBaoMy = isBaoMy;
		this.baomyNums = baomyNums;
		this.bmInfos = bmInfos;
		this.headUrl = headUrl;
		this.isAtten = isAtten;
		this.market = market;
		this.marketMsgs = marketMsgs;
		this.shootType = shootType;
		this.creditGrade = creditGrade;
		this.isbond = isbond;
		this.nickName = nickName;
	}

	@Override
	public String toString() {
		return "MarketVo [isBaoMy=" + isBaoMy + ", baomyNums=" + baomyNums
				+ ", bmInfos=" + bmInfos + ", headUrl=" + headUrl
				+ ", isAtten=" + isAtten + ", market=" + market
				+ ", marketMsgs=" + marketMsgs + ", shootType=" + shootType
				+ ", creditGrade=" + creditGrade + ", isbond=" + isbond
				+ ", nickName=" + nickName + "]";
	}

	/**
	 * Declared after the constructor and toString, yet every member of the class can use it, since
	 * field placement does not limit visibility inside a class.
	 */
	private String nickName;
	
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The accessor is named isIsbond because the field itself is called isbond.
	 */
	public boolean isIsbond() {
		return isbond;
	}

	public void setIsbond(boolean isbond) {
		this.isbond = isbond;
	}

	public int getIsBaoMy() {
		return isBaoMy;
	}

	public void setIsBaoMy(int isBaoMy) {
		this.isBaoMy = isBaoMy;
	}

	public String getShootType() {
		return shootType;
	}

	public void setShootType(String shootType) {
		this.shootType = shootType;
	}

	public MarketVo() {
		super();
	}

	public int getBaomyNums() {
		return baomyNums;
	}

	public void setBaomyNums(int baomyNums) {
		this.baomyNums = baomyNums;
	}

	public ArrayList<BmInfo> getBmInfos() {
		return bmInfos;
	}

	public void setBmInfos(ArrayList<BmInfo> bmInfos) {
		this.bmInfos = bmInfos;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getIsAtten() {
		return isAtten;
	}

	public void setIsAtten(int isAtten) {
		this.isAtten = isAtten;
	}

	public Market getMarket() {
		return market;
	}

	public void setMarket(Market market) {
		this.market = market;
	}

	public ArrayList<MarketMsg> getMarketMsgs() {
		return marketMsgs;
	}

	public void setMarketMsgs(ArrayList<MarketMsg> marketMsgs) {
		this.marketMsgs = marketMsgs;
	}

	public int getCreditGrade() {
		return creditGrade;
	}

	public void setCreditGrade(int creditGrade) {
		this.creditGrade = creditGrade;
	}
	
	

}
