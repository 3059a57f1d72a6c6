/*
 * Holds a shooting option as three strings (model type, shooting style and price). The constructor
 * sets all three, and each can be read or replaced through its getter and setter.
 */
package com.ralvevex.mojie.model;

public class ShootingType {
    private String modelType;
    private String shootingStyle;
    /**
     * Price is stored as text, so any number parsing or formatting is up to the caller.
     */
    private String price;
    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getShootingStyle() {
        return shootingStyle;
    }

    public void setShootingStyle(String shootingStyle) {
        this.shootingStyle = shootingStyle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public ShootingType(String modelType,String shootingStyle,String price) {
        this.modelType = modelType;
        this.shootingStyle = shootingStyle;
        this.price=price;
    }

}
