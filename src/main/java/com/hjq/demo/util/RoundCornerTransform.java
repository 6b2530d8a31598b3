/*
 * Glide bitmap transformation that rounds the two upper corners. Equality, hash and disk cache key
 * all come from the ID, radius and corner type. Glide's caches therefore treat transforms with
 * equal values as one and keep the others apart.
 */
package com.hjq.demo.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the chosen corners of an image with a radius in pixels.
 */
public final class RoundCornerTransform extends BitmapTransformation {

    /**
     * Fixed identity mixed into the hash and the disk cache key; changing it invalidates results
     * cached before.
     */
    private static final String ID = "com.hjq.demo.util.RoundCornerTransform";

    /** Which corners are rounded. */
    public enum CornerType {
        /** Top left and top right. */
        TOP
    }

    private final int radius;
    private final CornerType cornerType;

    /**
     * The context is part of the callers' call shape; Glide hands the bitmap pool in at transform time.
     */
    public RoundCornerTransform(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    /**
     * Glide calls this with a pooled bitmap; the radii passed below are top-left, top-right,
     * bottom-right and bottom-left in pixels, so the zeros leave the lower corners square.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // TOP is the only corner type: round the two upper corners.
        return TransformationUtils.roundedCorners(pool, toTransform, radius, radius, 0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCornerTransform)) {
            return false;
        }
        RoundCornerTransform other = (RoundCornerTransform) o;
        return radius == other.radius && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Concatenation yields the ID followed by, for example, 16 and TOP, so equal transforms
        // give equal strings, matching equals.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The radius goes in as four big-endian bytes, so radius 16 contributes 00 00 00 10 and
        // different radii give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
        messageDigest.update(cornerType.name().getBytes(StandardCharsets.UTF_8));
    }
}
