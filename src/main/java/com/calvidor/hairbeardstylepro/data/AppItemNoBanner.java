/*
 * Builds a CommonAppItem with an empty PromoBanner, taking AcName second in its own arguments and
 * passing it last to the superclass.
 */
package com.calvidor.hairbeardstylepro.data;

/**
 * An app of the "okn" section: one without a PromoBanner.
 */
public class AppItemNoBanner extends CommonAppItem {

    public AppItemNoBanner(String id, String acName, String appName, String packageName, String shortDiscription,
                           String logo, String icon, String views, String downloads) {
        super(id, appName, packageName, shortDiscription, logo, icon, "", views, downloads, acName);
    }
}
