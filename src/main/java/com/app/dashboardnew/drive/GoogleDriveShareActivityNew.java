/*
 * Concrete screen that inherits CloudBaseActivityNew's Drive sign-in, download and delete handling
 * without changing it.
 */
package com.app.dashboardnew.drive;

import android.os.Bundle;

public class GoogleDriveShareActivityNew extends CloudBaseActivityNew {

    public int retryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
