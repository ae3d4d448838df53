package com.ellelix.collaboration.weight;

import android.content.Context;

import java.util.List;

/**
 * The BaseRecyclerAdapter that the screens subclass for their lists.
 */
public abstract class BaseRecyclerAdapter2<T> extends BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter2(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
