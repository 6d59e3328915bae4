package com.calvidor.hairbeardstylepro.data;

/**
 * An app of the "edc" section: one with a PromoBanner, shown in the banner pager.
 */
public class BannerAppItem {

    String Id, AcName, AppName, PackageName, ShortDiscription, Logo, Icon, PromoBanner, Views, Downloads;

    public BannerAppItem(String id, String acName, String appName, String packageName, String shortDiscription,
                         String logo, String icon, String promoBanner, String views, String downloads) {
        this.Id = id;
        this.AcName = acName;
        this.AppName = appName;
        this.PackageName = packageName;
        this.ShortDiscription = shortDiscription;
        this.Logo = logo;
        this.Icon = icon;
        this.PromoBanner = promoBanner;
        this.Views = views;
        this.Downloads = downloads;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPromoBanner() {
        return PromoBanner;
    }
}
