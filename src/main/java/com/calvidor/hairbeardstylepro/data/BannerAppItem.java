/*
 * Builds a CommonAppItem from ten values with AcName second, and adds the only getter for
 * PromoBanner, which BannerPagerAdapter appends to the preview URL.
 */
package com.calvidor.hairbeardstylepro.data;

/**
 * An app of the "edc" section: one with a PromoBanner, shown in the banner pager.
 */
public class BannerAppItem extends CommonAppItem {

    public BannerAppItem(String id, String acName, String appName, String packageName, String shortDiscription,
                         String logo, String icon, String promoBanner, String views, String downloads) {
        super(id, appName, packageName, shortDiscription, logo, icon, promoBanner, views, downloads, acName);
    }

    public String getPromoBanner() {
        return PromoBanner;
    }
}
