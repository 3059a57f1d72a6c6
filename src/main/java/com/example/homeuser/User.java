package com.example.homeuser;

import com.example.moJieserver.UserObject;

/**
 * A profile's user: the order user plus the model types ("平面模特 T台模特").
 */
public class User extends UserObject {
	/**
	 * This holds all types as one string; several types are separated by spaces, as in the example
	 * above.
	 */
	String types;

	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
}
