package com.app.autocallrecorder.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. PermissionActivityNew waits for it to be switched on (API 29
 * and up) by looking for this class's canonical name in enabled_accessibility_services.
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
