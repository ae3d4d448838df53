/*
 * Reacts to a tap in the image menu by starting a new background thread that runs a SaveImageTask
 * with the tapped row position, the activity and the image URL.
 */
package com.ellelix.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

import app.base.ui.listener.OnMyItemClickListener;

/**
 * 取图片菜单监听
 */
class ImageMenuListener implements OnMyItemClickListener {
    final YunKeWebViewActivity activity;
    final String imageUrl;

    ImageMenuListener(YunKeWebViewActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        new Thread(new SaveImageTask(this, position)).start();
    }
}
