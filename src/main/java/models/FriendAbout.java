package models;

/**
 * A friend, fan or followed user.
 */
public class FriendAbout extends PageViewModel {
	/**
	 * Only the province is added here; the other fields come from PageViewModel.
	 */
	String province;

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
}
