// Stands in for the Yuntongxun ECDemo TabFragment: the base of the demo's tab pages.
package com.yuntongxun.ecdemo.ui;

import android.support.v4.app.Fragment;

public abstract class TabFragment extends Fragment {
}
