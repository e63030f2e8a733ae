package com.belbevan.apps.godetect;

import a2.f_2;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;

import n2.j_2;

import app.legacy.callback.a_2;

import w2.e_2;

public final class MyAppGlideModule extends a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        e_2 options = new e_2();
        DecodeFormat defaultFormat = DecodeFormat.PREFER_ARGB_8888;
        // Both option keys receive the same PREFER_ARGB_8888 value, and the combined options go
        // into builder.k.
        options = options.t(j_2.f, defaultFormat);
        options = options.t(r2.f_2.a, defaultFormat);
        builder.k = options;
    }
}
