/*
 * Plain holder of one catalogue app's nine string fields, taken in constructor order, with getters
 * only for name, package and icon. The fields are package-private, so the subclasses in this
 * package read PromoBanner and the rest directly.
 */
package com.calvidor.hairbeardstylepro.data;

/**
 * One app of the catalogue's "huj" section, with the values in the order AppDataService reads them.
 */
public class AppItem {

    String Id, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

    public AppItem(String id, String appName, String packageName, String shortDiscription, String logo,
                   String icon, String promoBanner, String views, String downloads) {
        this.Id = id;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.PromoBanner = promoBanner;
        this.Views = views;
        this.Downloads = downloads;
    }

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getIcon() {
        return Icon;
    }
}
