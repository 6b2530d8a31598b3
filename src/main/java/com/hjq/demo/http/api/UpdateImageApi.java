/*
 * Request for "user/save_head_img" that carries a File, set through setImage, which returns this
 * for chaining.
 */
package com.hjq.demo.http.api;

import http.config.IRequestApi;

import java.io.File;

public final class UpdateImageApi implements IRequestApi {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "user/save_head_img";
    }
}
