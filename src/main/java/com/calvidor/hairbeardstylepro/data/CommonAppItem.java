/*
 * Extends AppItem with the AcName string, passed last after the nine AppItem values, so one list
 * type can hold both banner and bannerless apps.
 */
package com.calvidor.hairbeardstylepro.data;

/**
 * An app of either the "huj" or the "okn" section, as listed in the horizontal list; AcName is
 * empty for "huj" apps.
 */
public class CommonAppItem extends AppItem {

    String AcName;

    public CommonAppItem(String id, String appName, String packageName, String shortDiscription, String logo,
                         String icon, String promoBanner, String views, String downloads, String acName) {
        super(id, appName, packageName, shortDiscription, logo, icon, promoBanner, views, downloads);
        this.AcName = acName;
    }
}
