/*
 * At launch, decides between the guide screen and the loading screen by comparing the installed
 * versionName with the one stored in the "lead" preferences. getVersionInfo fills the version
 * fields first, and onCreate then reads the saved name and the islead flag. The same name with
 * islead set goes to LoadingActivity. The same name with islead unset, or a different name, sets
 * islead and goes to LeadActivity; only the different-name case also stores the new version.
 */
package activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class LauncherActivity extends BaseActivity {
 //activity of loading the project
    PackageInfo info = null;
    PackageManager manager;
    int versionCode;
    String versionName;

    /**
     * Reads this package's version into the fields; on NameNotFoundException they keep their
     * defaults, 0 and null.
     */
    public void getVersionInfo(){
        manager = getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);

            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getVersionInfo();

        SharedPreferences sp = getSharedPreferences("lead", MODE_PRIVATE);
        //get the version data in system
        int savedVersionCode = sp.getInt("versionCode", 0);
        String savedVersionName = sp.getString("versionName", "");
        boolean islead = sp.getBoolean("islead", false);

        System.out.println("versionCode1:" + savedVersionCode + "versionName1:" + savedVersionName);

        // Only the names are compared; versionCode is stored but never checked. On a first launch
        // the saved name defaults to "", which is unequal to the installed name whenever that name
        // is set, so the guide is shown.
        if (savedVersionName.equals(versionName)) {
            if (islead) {
                System.out.println("同一版本不需要引导");
                // finish() only marks this activity to close, so the startActivity after it still
                // runs and the launcher leaves no back-stack entry.
                finish();
                startActivity(new Intent(this, LoadingActivity.class));
            } else {
                System.out.println("同一版本需要引导");
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("islead", true);
                // commit() writes the flag synchronously, so it is saved before the screen
                // changes.
                editor.commit();
                finish();
                startActivity(new Intent(this, LeadActivity.class));
            }
        } else {
            System.out.println("不同一版本需要引导");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("islead", true);
            // The version is saved here so that the next launch of the same build goes through the
            // same-version branch.
            editor.putInt("versionCode", versionCode);
            editor.putString("versionName", versionName);
            editor.commit();
            finish();
            startActivity(new Intent(this, LeadActivity.class));
        }
    }
}
