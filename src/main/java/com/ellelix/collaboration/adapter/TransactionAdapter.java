/*
 * Binds map-backed rows with a name and an optional icon: the "name" entry must be present and is
 * shown as text, and an "icon" entry, when present, must be an Integer resource id.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;
import java.util.Map;

public class TransactionAdapter extends BaseRecyclerAdapter2<Map> {
    public TransactionAdapter(Context context, List<Map> data) {
        super(context, R.layout.layout_transcation_item, data);
    }
    @Override
    protected void convert(RecyclerViewHolder holders, Map map, int position) {
        holders.setText(R.id.itemTv,map.get("name").toString());
        if(map.get("icon") != null){
            holders.setImageResource(R.id.iconIv, (Integer) map.get("icon"));
        }
        // The icon view is hidden when the map has no icon, so a recycled row does not show an
        // earlier item's icon.
        holders.getView(R.id.iconIv).setVisibility(map.get("icon") == null?View.GONE:View.VISIBLE);
    }

}
