/*
 * Stands in for the Yuntongxun IM SDK's ServiceResponse: the native layer's immediate answer to a
 * request, {"statusCode":200,"serialNumber":n} when taken, {"statusCode":code} when refused.
 */
package com.yuntongxun.ecsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceResponse {
    /** The answer could not be read. */
    public static final int BAD_RESPONSE = 171140;
    /** The request lacks something it needs. */
    public static final int BAD_PARAMS = 171141;

    private final int errorCode;
    private final int serialNumber;

    private ServiceResponse(int errorCode, int serialNumber) {
        this.errorCode = errorCode;
        this.serialNumber = serialNumber;
    }

    public static ServiceResponse parse(String result) {
        try {
            JSONObject o = new JSONObject(result);
            return new ServiceResponse(o.getInt("statusCode"), o.optInt("serialNumber", -1));
        } catch (JSONException | NullPointerException e) {
            return new ServiceResponse(BAD_RESPONSE, -1);
        }
    }

    public boolean isSuccess() { return errorCode == 200; }
    public int getSerialNumber() { return serialNumber; }
    public int getErrorCode() { return errorCode; }
}
