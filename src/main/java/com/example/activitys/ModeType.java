/*
 * Holds a type string and a separate checked flag, which starts false. toString reports only the
 * type.
 */
package com.example.activitys;

public class ModeType {
	private String type;
	private boolean isChecked;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	public String toString() {
		return "ModeType [type=" + type + "]";
	}

	public ModeType(String type) {
		this.type = type;
	}

	public ModeType() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
