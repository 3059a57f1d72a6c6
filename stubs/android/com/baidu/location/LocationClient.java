// Stands in for Baidu LocSDK's LocationClient (a device): after start() it reports one network location
// to its listeners on the main thread, read from the system property app.location ("city|address").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler main;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		main = new Handler(context.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	public void start() {
		started = true;
		main.post(new Runnable() {
			@Override
			public void run() {
				String[] place = System.getProperty("app.location", "北京市|中国北京市东城区东长安街").split("\\|", 2);
				BDLocation location = option.isNeedAddress
						? new BDLocation(BDLocation.TypeNetWorkLocation, place[0], place[place.length - 1])
						: new BDLocation(BDLocation.TypeNetWorkLocation, null, null);
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
