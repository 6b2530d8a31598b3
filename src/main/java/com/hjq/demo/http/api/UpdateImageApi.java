package com.hjq.demo.http.api;

import c.f.e.i.c_2;

import java.io.File;

public final class UpdateImageApi implements c_2 {

    private File image;

    /**
     * Stores the File reference as given; nothing checks that it exists or is readable.
     */
    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String d() {
        return "user/save_head_img";
    }
}
