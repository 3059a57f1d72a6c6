/*
 * Holds one user's profile as a mutable bean: package-private fields, one getter and setter pair
 * for most of them, a no-argument constructor, a 29-argument constructor and a toString. No method
 * checks or derives anything, so every range and meaning is up to the callers. The idCard value is
 * kept only in the String idCardState, which the constructor fills from its idCard parameter.
 */
package com.example.user;

public class UserInfo  {


	/**
	 * Only its own accessors or direct access from com.example.user can change topDynamicImg; the
	 * constructor and toString never touch it.
	 */
	String sanwei,topDynamicImg;

	public String getTopDynamicImg() {
		return topDynamicImg;
	}

	public void setTopDynamicImg(String topDynamicImg) {
		this.topDynamicImg = topDynamicImg;
	}

	/**
	 * These fields have no modifier, so they default to 0, false or null, and any class in
	 * com.example.user can set them directly without going through the setters.
	 */
	int weight,vipGrade,attens,fans,charmValue;
	int creditGrade,commentScore,balance;
	String cupSize ;
	String gender;
	int height,magicBean,integral;
	int cityId;
	String shootMan;
	boolean requestA;
	boolean requestAA;
	boolean requestAAA;
	/**
	 * requestHr is a fourth flag next to the three request flags; nothing here links their values.
	 */
	boolean requestHr;
	int userId;
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * level is not a constructor argument and toString does not print it, so it reads 0 until
	 * setLevel is called.
	 */
	int level;
	 String nickName,headImgUrl,modelGlory,price;
	public String getIdCardState() {
		return idCardState;
	}

	public void setIdCardState(String idCardState) {
		this.idCardState = idCardState;
	}

	/**
	 * realName and birthday have getters and setters further down. idCardState is the only field
	 * holding the idCard value; getIdCardState returns whatever the constructor or setIdCardState
	 * last stored.
	 */
	String realName,birthday,remarks,idCardState;


	public UserInfo() {
		super();
	}

	/**
	 * The parameter order differs from the field declaration order, and many neighbouring
	 * parameters share a type, so a swapped argument still compiles; match each one by name.
	 * topDynamicImg and level are not parameters and keep their defaults.
	 */
	public UserInfo(String nickName, String headImgUrl, String birthday, int cityId, int creditGrade, String cupSize,
			String gender, int vipGrade, int charmValue, int commentScore, int balance, int fans, int attens,
			int height, String idCard, int integral, int magicBean, String modelGlory, String price, String realName,
			String remarks, boolean requestA, boolean requestAA, boolean requestAAA, boolean requestHr, String sanwei,
			String shootMan, int userId, int weight) {
		super();
		this.nickName = nickName;
		this.headImgUrl = headImgUrl;
		this.birthday = birthday;
		this.cityId = cityId;
		this.creditGrade = creditGrade;
		this.cupSize = cupSize;
		this.gender = gender;
		this.vipGrade = vipGrade;
		this.charmValue = charmValue;
		this.commentScore = commentScore;
		this.balance = balance;
		this.fans = fans;
		this.attens = attens;
		this.height = height;
		// The idCard argument is stored in idCardState, so getIdCardState returns it.
		this.idCardState = idCard;
		this.integral = integral;
		this.magicBean = magicBean;
		this.modelGlory = modelGlory;
		this.price = price;
		this.realName = realName;
		this.remarks = remarks;
		this.requestA = requestA;
		this.requestAA = requestAA;
		this.requestAAA = requestAAA;
		this.requestHr = requestHr;
		this.sanwei = sanwei;
		this.shootMan = shootMan;
		this.userId = userId;
		this.weight = weight;
	}

	@Override
	public String toString() {
		// Prints the 29 constructor-set fields in constructor order. idCardState appears under the
		// label idCard, and topDynamicImg and level are left out.
		return "UserInfo [nickName=" + nickName + ", headImgUrl=" + headImgUrl + ", birthday=" + birthday + ", cityId="
				+ cityId + ", creditGrade=" + creditGrade + ", cupSize=" + cupSize + ", gender=" + gender
				+ ", vipGrade=" + vipGrade + ", charmValue=" + charmValue + ", commentScore=" + commentScore
				+ ", balance=" + balance + ", fans=" + fans + ", attens=" + attens + ", height=" + height + ", idCard="
				+ idCardState + ", integral=" + integral + ", magicBean=" + magicBean + ", modelGlory=" + modelGlory
				+ ", price=" + price + ", realName=" + realName + ", remarks=" + remarks + ", requestA=" + requestA
				+ ", requestAA=" + requestAA + ", requestAAA=" + requestAAA + ", requestHr=" + requestHr + ", sanwei="
				+ sanwei + ", shootMan=" + shootMan + ", userId=" + userId + ", weight=" + weight + "]";
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getVipGrade() {
		return vipGrade;
	}

	public void setVipGrade(int vipGrade) {
		this.vipGrade = vipGrade;
	}

	public int getCharmValue() {
		return charmValue;
	}

	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}

	public int getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getAttens() {
		return attens;
	}

	public void setAttens(int attens) {
		this.attens = attens;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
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

	public boolean isRequestHr() {
		return requestHr;
	}

	public void setRequestHr(boolean requestHr) {
		this.requestHr = requestHr;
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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}





	
}
