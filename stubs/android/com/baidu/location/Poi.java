// Stands in for Baidu LocSDK's Poi: a place near the located position (the stand-in device reports none).
package com.baidu.location;

public class Poi {
}
