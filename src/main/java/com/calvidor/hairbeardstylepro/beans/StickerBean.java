/*
 * Immutable pair of a sticker's category and image file name as read from StickerMaster; callers
 * trim and encode the category themselves.
 */
package com.calvidor.hairbeardstylepro.beans;

/**
 * One sticker: its category (the server folder it is fetched from) and its image file name.
 */
public class StickerBean {

    String SCNAME, IMAGENAME;

    public StickerBean(String SCNAME, String IMAGENAME) {
        this.SCNAME = SCNAME;
        this.IMAGENAME = IMAGENAME;
    }

    public String getSCNAME() {
        return SCNAME;
    }

    public String getIMAGENAME() {
        return IMAGENAME;
    }
}
