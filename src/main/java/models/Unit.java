package models;

/**
 * A time unit from GetUnitServlet.
 */
public class Unit {
	/**
	 * The only field; it stays null until setUnit is called.
	 */
	String unit;

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
