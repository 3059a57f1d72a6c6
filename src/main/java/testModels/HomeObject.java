/*
 * Holds home screen data as four lists: advertisements, plus three HomeDresser lists kept apart
 * for dressers, models and photographers. The no-argument constructor with the setters lets it be
 * filled one field at a time, while the four-argument constructor sets all lists at once.
 */
package testModels;

import java.util.ArrayList;

import com.example.home.AdvertiseMent;
import com.example.home.HomeDresser;

public class HomeObject {
	ArrayList<AdvertiseMent> advertisement;
	ArrayList<HomeDresser> dresser;
	ArrayList<HomeDresser> model;
	ArrayList<HomeDresser> photographer;

	public HomeObject() {
		super();
	}

	public HomeObject(ArrayList<AdvertiseMent> advertisement,
			ArrayList<HomeDresser> dresser, ArrayList<HomeDresser> model,
			ArrayList<HomeDresser> photographer) {
		super();
		this.advertisement = advertisement;
		this.dresser = dresser;
		this.model = model;
		this.photographer = photographer;
	}

	/**
	 * Getters and setters pass the list objects themselves, with no copy, so a caller that changes
	 * a returned list changes this object.
	 */
	public ArrayList<AdvertiseMent> getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(ArrayList<AdvertiseMent> advertisement) {
		this.advertisement = advertisement;
	}

	public ArrayList<HomeDresser> getDresser() {
		return dresser;
	}

	public void setDresser(ArrayList<HomeDresser> dresser) {
		this.dresser = dresser;
	}

	public ArrayList<HomeDresser> getModel() {
		return model;
	}

	public void setModel(ArrayList<HomeDresser> model) {
		this.model = model;
	}

	public ArrayList<HomeDresser> getPhotographer() {
		return photographer;
	}

	public void setPhotographer(ArrayList<HomeDresser> photographer) {
		this.photographer = photographer;
	}

	@Override
	public String toString() {
		return "HomeObject [advertisement=" + advertisement + ", dresser="
				+ dresser + ", model=" + model + ", photographer="
				+ photographer + "]";
	}

}
