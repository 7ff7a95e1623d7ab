/*
 * Actions of the photo-submission screen: choosing and sending a photo, favouriting, and sharing
 * to Facebook or Instagram.
 */
package com.garritia.tdg.presentations.views.recipe;

public interface SendPhotoView {
    void favorite();

    void choosePhoto();

    void sendPhoto();

    void shareFacebook();

    void shareInstagram();
}
