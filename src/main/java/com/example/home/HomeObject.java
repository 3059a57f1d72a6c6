/*
 * Groups the lists for a home screen: advertisements, dressers, models and photographers. Dressers
 * and models share the HomeDresser element type, while photographers use Photographer.
 */
package com.example.home;

import java.util.ArrayList;

public class HomeObject {
	ArrayList<AdvertiseMent> advertisement;/*广告*/
	ArrayList<HomeDresser> dresser;/*化妆师*/
	ArrayList<HomeDresser> model;/*模特*/
	ArrayList<Photographer> photographer;/*摄影师*/
	/**
	 * With this constructor all four lists stay null until a setter runs, so readers must check
	 * for null.
	 */
	public HomeObject() {
		super();
	}
	/**
	 * Takes the lists in field order and keeps them by reference, without copying.
	 */
	public HomeObject(ArrayList<AdvertiseMent> advertisement,
			ArrayList<HomeDresser> dresser, ArrayList<HomeDresser> model,
			ArrayList<Photographer> photographer) {
		super();
		this.advertisement = advertisement;
		this.dresser = dresser;
		this.model = model;
		this.photographer = photographer;
	}
	@Override
	public String toString() {
		return "HomeObject [advertisement=" + advertisement + ", dresser="
				+ dresser + ", model=" + model + ", photographer="
				+ photographer + "]";
	}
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
	public ArrayList<Photographer> getPhotographer() {
		return photographer;
	}
	public void setPhotographer(ArrayList<Photographer> photographer) {
		this.photographer = photographer;
	}
	
	
	
	
}
