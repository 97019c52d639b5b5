// Stand-in for the app's modified FlycoTabLayout (com.flyco.tablayout): one tab's title and icons,
// as resource ids or as image URLs.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getTabSelectedUrl();

    String getTabUnselectedUrl();
}
