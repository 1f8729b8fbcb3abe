package com.veldevio.pfjzb.goods;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the rows of a list out one under another.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {
    public CustomGridLayoutManager(Context context) {
        super(context);
    }
}
