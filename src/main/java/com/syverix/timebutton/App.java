/*
 * Application subclass with one static String-to-Long map, null until assigned.
 */
package com.syverix.timebutton;

import android.app.Application;

import java.util.Map;

public class App extends Application {
    public static Map<String, Long> map;
}
