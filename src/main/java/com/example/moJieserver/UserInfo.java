/*
 * Holds one user's profile as a mutable bean: package-private fields, a getter and setter for
 * each, a no-argument constructor, a constructor that fills most fields at once, and a toString
 * that prints them. No method checks or derives a value. Every accessor just copies a field in or
 * out, so callers decide all ranges and meanings. Fields are declared in several places, including
 * after the accessors; Java allows this because none of them has an initializer.
 */
package com.example.moJieserver;

public class UserInfo  {


	/**
	 * These fields have no access modifier, so any code in com.example.moJieserver can read and
	 * write them directly and skip the setters. Until something assigns them, ints are 0, booleans
	 * false and Strings null.
	 */
	String sanwei;
	int weight,vipGrade,attens,fans,charmValue;
	String cupSize ;
	String remarks;
	String gender;
	int height,cityId,magicBean,integral;
	String idCard;
	String shootMan;
	/**
	 * The three request flags are independent booleans, and nothing here ties one to another, so
	 * any combination can be set.
	 */
	boolean requestA;
	boolean requestAA;
	boolean requestAAA;
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The all-fields constructor does not set level and toString does not print it, so it stays 0
	 * until setLevel is called and never appears in printed output.
	 */
	int level;
	String nickName,headImgUrl,modelGlory,price;


	/**
	 * Leaves every field at its default, so each getter returns 0, false or null until the
	 * instance is populated.
	 */
	public UserInfo() {
		super();
	}

	/**
	 * Takes 27 arguments, mostly in alphabetical order by parameter name, except isbond, which
	 * sits between shootMan and userId. Many neighbouring parameters share a type, so swapped
	 * arguments still compile; match each one by name. level and topDynamicImg are not parameters
	 * and keep their defaults.
	 */
	public UserInfo(int attens, int balance, int charmValue, int cityId, int commentScore, int creditGrade,
			String cupSize, int fans, String gender, String headImgUrl, int height, String idCard, int integral,
			int magicBean, String modelGlory, String nickName, String price, String remarks, boolean requestA,
			boolean requestAA, boolean requestAAA, String sanwei, String shootMan, int isbond, int userId, int vipGrade,
			int weight) {
		super();
		this.attens = attens;
		this.balance = balance;
		this.charmValue = charmValue;
		this.cityId = cityId;
		this.commentScore = commentScore;
		this.creditGrade = creditGrade;
		this.cupSize = cupSize;
		this.fans = fans;
		this.gender = gender;
		this.headImgUrl = headImgUrl;
		this.height = height;
		this.idCard = idCard;
		this.integral = integral;
		this.magicBean = magicBean;
		this.modelGlory = modelGlory;
		this.nickName = nickName;
		this.price = price;
		this.remarks = remarks;
		this.requestA = requestA;
		this.requestAA = requestAA;
		this.requestAAA = requestAAA;
		this.sanwei = sanwei;
		this.shootMan = shootMan;
		this.isbond = isbond;
		this.userId = userId;
		this.vipGrade = vipGrade;
		this.weight = weight;
	}

	@Override
	public String toString() {
		// Prints the same 27 fields the constructor takes, leaving out level and topDynamicImg.
		// String concatenation turns a null field into the text null instead of throwing.
		return "UserInfo [attens=" + attens + ", balance=" + balance + ", charmValue=" + charmValue + ", cityId="
				+ cityId + ", commentScore=" + commentScore + ", creditGrade=" + creditGrade + ", cupSize=" + cupSize
				+ ", fans=" + fans + ", gender=" + gender + ", headImgUrl=" + headImgUrl + ", height=" + height
				+ ", idCard=" + idCard + ", integral=" + integral + ", magicBean=" + magicBean + ", modelGlory="
				+ modelGlory + ", nickName=" + nickName + ", price=" + price + ", remarks=" + remarks + ", requestA="
				+ requestA + ", requestAA=" + requestAA + ", requestAAA=" + requestAAA + ", sanwei=" + sanwei
				+ ", shootMan=" + shootMan + ", isbond=" + isbond + ", userId=" + userId + ", vipGrade=" + vipGrade
				+ ", weight=" + weight + "]";
	}

	public int getAttens() {
		return attens;
	}

	public void setAttens(int attens) {
		this.attens = attens;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getCharmValue() {
		return charmValue;
	}

	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}

	public int getCreditGrade() {
		return creditGrade;
	}

	public void setCreditGrade(int creditGrade) {
		this.creditGrade = creditGrade;
	}

	public String getCupSize() {
		return cupSize;
	}

	public void setCupSize(String cupSize) {
		this.cupSize = cupSize;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getMagicBean() {
		return magicBean;
	}

	public void setMagicBean(int magicBean) {
		this.magicBean = magicBean;
	}

	public String getModelGlory() {
		return modelGlory;
	}

	public void setModelGlory(String modelGlory) {
		this.modelGlory = modelGlory;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public boolean isRequestA() {
		return requestA;
	}

	public void setRequestA(boolean requestA) {
		this.requestA = requestA;
	}

	public boolean isRequestAA() {
		return requestAA;
	}

	public void setRequestAA(boolean requestAA) {
		this.requestAA = requestAA;
	}

	public boolean isRequestAAA() {
		return requestAAA;
	}

	public void setRequestAAA(boolean requestAAA) {
		this.requestAAA = requestAAA;
	}

	public String getSanwei() {
		return sanwei;
	}

	public void setSanwei(String sanwei) {
		this.sanwei = sanwei;
	}

	public String getShootMan() {
		return shootMan;
	}

	public void setShootMan(String shootMan) {
		this.shootMan = shootMan;
	}

	/**
	 * isbond is a plain int returned exactly as stored; nothing here maps its value to a meaning.
	 */
	public int getIsbond() {
		return isbond;
	}

	public void setIsbond(int isbond) {
		this.isbond = isbond;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getVipGrade() {
		return vipGrade;
	}

	public void setVipGrade(int vipGrade) {
		this.vipGrade = vipGrade;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}



	/**
	 * These fields sit after the accessors but are ordinary instance state. The 27-argument
	 * constructor assigns all of them except topDynamicImg.
	 */
	int balance;
	int commentScore,creditGrade,userId;
	int isbond;
	/**
	 * Only setTopDynamicImg or direct field access can change topDynamicImg; neither constructor
	 * sets it and toString skips it.
	 */
	String topDynamicImg;
	public String getTopDynamicImg() {
		return topDynamicImg;
	}
	public void setTopDynamicImg(String topDynamicImg) {
		this.topDynamicImg = topDynamicImg;
	}


}
