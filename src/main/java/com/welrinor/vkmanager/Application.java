/*
 * Initializes the VK SDK once, when the application process starts.
 */
package com.welrinor.vkmanager;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        com.vk.sdk.VKSdk.initialize(this);
    }
}
