/*
 * Sign-up entry: the id, avatar and nickname inherited from PageViewModel plus three plain int
 * fields, stored as set with no range checks.
 */
package models;

/**
 * One sign-up in BmMoreListServlet's bmList.
 */
public class User extends PageViewModel {
	int charmValue;
	int payNow;
	int state;

	public int getCharmValue() {
		return charmValue;
	}
	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}
	public int getPayNow() {
		return payNow;
	}
	public void setPayNow(int payNow) {
		this.payNow = payNow;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
