package com.calvidor.hairbeardstylepro.data;

/**
 * An app of the "okn" section: one without a PromoBanner.
 */
public class AppItemNoBanner {

    String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, Views, Downloads;

    public AppItemNoBanner(String id, String acName, String appName, String packageName, String shortDiscription,
                           String logo, String icon, String views, String downloads) {
        this.Id = id;
        this.AcName = acName;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.Views = views;
        this.Downloads = downloads;
    }
}
