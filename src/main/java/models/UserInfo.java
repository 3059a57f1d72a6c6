/*
 * Holds a user's profile values as twenty-six package-access fields with a getter and setter each,
 * and no constructor besides the implicit empty one. Values arrive only through the setters, and
 * toString lays every field out one per line.
 */
package models;

/**
 * 类描述：用户基本信息的相关实体
 */
public class UserInfo {
	/**
	 * Until set, Strings are null, ints are 0 and the four request flags are false.
	 */
	String headImgUrl;
	/**
	 * requestA, requestAA, requestAAA and requestHr are separate booleans, each with its own
	 * is-accessor; no code ties them together or orders them.
	 */
	boolean requestA;
	int weight;
	String shootMan;
	int cityId;
	String remarks ;
	int magicBean; 
	int integral;
	/**
	 * balance, magicBean and integral are plain ints with no checks, so the setters accept
	 * negatives and any value up to Integer.MAX_VALUE.
	 */
	int balance;
	String modelGlory;
	int height;
	int commentScore;
	/**
	 * gender holds a String, so comparing it needs equals rather than ==.
	 */
	String gender; // 性别
	boolean requestAAA;
	/**
	 * alipayAccount, idCard, caifuAcount and email are plain Strings stored as given, and toString
	 * includes them in its output.
	 */
	String alipayAccount;
	String idCard;
	boolean requestAA;
	/**
	 * cupSize, height, weight and the other ints carry no unit or range in this class; callers
	 * decide them.
	 */
	int cupSize;
	boolean requestHr ;
	String caifuAcount;
	/**
	 * charmValue, vipGrade and commentScore are plain ints kept exactly as set.
	 */
	int charmValue;
	int vipGrade;
	String email;
	String sanwei;
	String realName;
	/**
	 * birthday is a String, so this class does no date parsing or validation on it.
	 */
	String birthday;
	
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public boolean isRequestA() {
		return requestA;
	}
	public void setRequestA(boolean requestA) {
		this.requestA = requestA;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public String getShootMan() {
		return shootMan;
	}
	public void setShootMan(String shootMan) {
		this.shootMan = shootMan;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public int getMagicBean() {
		return magicBean;
	}
	public void setMagicBean(int magicBean) {
		this.magicBean = magicBean;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public String getModelGlory() {
		return modelGlory;
	}
	public void setModelGlory(String modelGlory) {
		this.modelGlory = modelGlory;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getCommentScore() {
		return commentScore;
	}
	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public boolean isRequestAAA() {
		return requestAAA;
	}
	public void setRequestAAA(boolean requestAAA) {
		this.requestAAA = requestAAA;
	}
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public boolean isRequestAA() {
		return requestAA;
	}
	public void setRequestAA(boolean requestAA) {
		this.requestAA = requestAA;
	}
	public int getCupSize() {
		return cupSize;
	}
	public void setCupSize(int cupSize) {
		this.cupSize = cupSize;
	}
	public boolean isRequestHr() {
		return requestHr;
	}
	public void setRequestHr(boolean requestHr) {
		this.requestHr = requestHr;
	}
	public String getCaifuAcount() {
		return caifuAcount;
	}
	public void setCaifuAcount(String caifuAcount) {
		this.caifuAcount = caifuAcount;
	}
	public int getCharmValue() {
		return charmValue;
	}
	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}
	public int getVipGrade() {
		return vipGrade;
	}
	public void setVipGrade(int vipGrade) {
		this.vipGrade = vipGrade;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSanwei() {
		return sanwei;
	}
	public void setSanwei(String sanwei) {
		this.sanwei = sanwei;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	@Override
	public String toString() {
		// Each field goes on its own line after a newline and a space, except birthday, whose line
		// has no leading space, and the output has no closing bracket. For example, a fresh object
		// prints headImgUrl=null, requestA=false and weight=0 on its first three field lines.
		return "UserInfo :\n headImgUrl=" + headImgUrl + "\n requestA="
				+ requestA + "\n weight=" + weight + "\n shootMan=" + shootMan
				+ "\n cityId=" + cityId + "\n remarks=" + remarks
				+ "\n magicBean=" + magicBean + "\n integral=" + integral
				+ "\n balance=" + balance + "\n modelGlory=" + modelGlory
				+ "\n height=" + height + "\n commentScore=" + commentScore
				+ "\n gender=" + gender + "\n requestAAA=" + requestAAA
				+ "\n alipayAccount=" + alipayAccount + "\n idCard=" + idCard
				+ "\n requestAA=" + requestAA + "\n cupSize=" + cupSize
				+ "\n requestHr=" + requestHr + "\n caifuAcount=" + caifuAcount
				+ "\n charmValue=" + charmValue + "\n vipGrade=" + vipGrade
				+ "\n email=" + email + "\n sanwei=" + sanwei + "\n realName="
				+ realName + "\nbirthday="+birthday;
	}
	
	
	
}
