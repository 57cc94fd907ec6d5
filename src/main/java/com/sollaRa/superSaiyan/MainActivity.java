/*
 * On launch, initialises SmartUtils and shows ads only when SmartUtils reports the game enabled
 * for this activity.
 */
package com.sollaRa.superSaiyan;

import android.app.Activity;
import android.os.Bundle;

import com.sollaRa.superSaiyan.utils.SmartUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartUtils.init(this);
        if (SmartUtils.checkGameEnable(this))
            SmartUtils.showAds(this);
    }
}
