package com.belbevan.apps.godetect;

import com.bumptech.glide.GlideBuilder;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions();
        DecodeFormat defaultFormat = DecodeFormat.PREFER_ARGB_8888;
        // Both option keys receive the same PREFER_ARGB_8888 value, and the combined options go
        // into the builder's default request options.
        options = options.set(Downsampler.DECODE_FORMAT, defaultFormat);
        options = options.set(com.bumptech.glide.load.resource.gif.GifOptions.DECODE_FORMAT, defaultFormat);
        builder.setDefaultRequestOptions(options);
    }
}
