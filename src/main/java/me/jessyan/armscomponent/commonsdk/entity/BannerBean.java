package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A splash banner: its image and the page it opens.
 */
public class BannerBean {
    private String image;
    private String url;
}
