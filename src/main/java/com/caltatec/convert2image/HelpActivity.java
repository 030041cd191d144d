/*
 * Screen that shows the help layout once BaseActivity's own onCreate setup has run.
 */
package com.caltatec.convert2image;

import android.os.Bundle;

public class HelpActivity extends BaseActivity {
    public HelpActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_help);
    }
}
