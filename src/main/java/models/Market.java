/*
 * Holds one need record with plain getters and setters and no checks. It carries both id and
 * marketId, and both planMan and needMan, as separate values with nothing here deriving one from
 * another. preFees, totalTime and the head counts are ints, while the date, unit, gender, shoot
 * type and address are free text that callers format or parse.
 */
package models;

/**
 * 招聘信息 (需求) as MarketServlet, PublishActServlet and MarketDetailServlet send it.
 */
public class Market {
	int id;
	int marketId;
	int userId;
	String title;
	String actDate;
	int preFees;
	int totalTime;
	String unit;
	int planMan;
	int needMan;
	/**
	 * Stored on its own; nothing here keeps it within planMan or needMan.
	 */
	int employNum;
	/**
	 * Plain text rather than an enum, so comparisons must match the reply's exact strings.
	 */
	String needGender;
	String shootType;
	String headUrl;
	String remarks;
	String address;
	/**
	 * An int code with no meaning assigned in this class.
	 */
	int state;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMarketId() {
		return marketId;
	}
	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getActDate() {
		return actDate;
	}
	public void setActDate(String actDate) {
		this.actDate = actDate;
	}
	public int getPreFees() {
		return preFees;
	}
	public void setPreFees(int preFees) {
		this.preFees = preFees;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getPlanMan() {
		return planMan;
	}
	public void setPlanMan(int planMan) {
		this.planMan = planMan;
	}
	public int getNeedMan() {
		return needMan;
	}
	public void setNeedMan(int needMan) {
		this.needMan = needMan;
	}
	public int getEmployNum() {
		return employNum;
	}
	public void setEmployNum(int employNum) {
		this.employNum = employNum;
	}
	public String getNeedGender() {
		return needGender;
	}
	public void setNeedGender(String needGender) {
		this.needGender = needGender;
	}
	public String getShootType() {
		return shootType;
	}
	public void setShootType(String shootType) {
		this.shootType = shootType;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
