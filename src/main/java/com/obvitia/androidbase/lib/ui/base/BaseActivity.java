/*
 * Activity base that adds itself to the shared ActivityStack once created and removes itself just
 * before the framework destroys it.
 */
package com.obvitia.androidbase.lib.ui.base;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
