/*
 * Lists cities in a RecyclerView, with each row showing a name and, when the row starts a new
 * first-pinyin group, a header with that letter. onBindViewHolder groups rows by comparing each
 * city's first pinyin with the previous city's, so the list must already be ordered by it for each
 * letter to head exactly one group. Taps on a row are passed by position to the listener given
 * through setOnItemClickListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<City> cities = new ArrayList<>();
    private Context context;

    public interface CityItemClickListener {
        void itemClick(int position);
    }

    private CityItemClickListener clickListener;

    public void setOnItemClickListener(CityItemClickListener listener) {
        clickListener = listener;
    }

    public CityAdapter(Context context, List<City> mCityList) {
        this.context = context;
        // Keeps the caller's list reference in place of the empty default, so later changes to
        // that list show after a notify call.
        this.cities = mCityList;
    }

    @Override
    public int getItemCount() {
        return cities.size() == 0 ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityViewHolder) {
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            City city = cities.get(position);
            //设置数据
            cityViewHolder.nameTv.setText(city.getName());
            cityViewHolder.contentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures the bound position, and no null check is made, so a
                    // listener must be set before any row is tapped.
                    clickListener.itemClick(position);
                }
            });
            //将数据和控件绑定
            if (position == 0) {
                //如果是第一个数据，则显示自己的【拼音首字母】
                cityViewHolder.stickyHeaderTv.setVisibility(View.VISIBLE);
                cityViewHolder.stickyHeaderTv.setText(city.getFirstPinYin());
                // Tags record the header case: 1 for the first row, 2 for a row whose letter
                // differs from the previous one, and 3 for a row inside a group. For example,
                // cities with pinyin A, A, B get tags 1, 3 and 2.
                cityViewHolder.itemView.setTag(1);
            } else if (!TextUtils.equals(city.getFirstPinYin(), cities.get(position - 1).getFirstPinYin())) {
                //如果不是第一个数据，则判断与前一个数据的首字母是否相同，
                //如果不相同显示，否则不显示
                cityViewHolder.stickyHeaderTv.setVisibility(View.VISIBLE);
                cityViewHolder.stickyHeaderTv.setText(city.getFirstPinYin());
                cityViewHolder.itemView.setTag(2);
            } else {
                cityViewHolder.stickyHeaderTv.setVisibility(View.GONE);
                cityViewHolder.itemView.setTag(3);
            }
            // Every row carries its group letter as content description, whether or not its header
            // is visible.
            cityViewHolder.itemView.setContentDescription(city.getFirstPinYin());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int parameter, named position here, is the view type; one row layout is used
        // whatever it holds, and attachToRoot is false so the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
        return new CityViewHolder(view);
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        TextView stickyHeaderTv;
        TextView nameTv;
        RelativeLayout contentWrapper;

        public CityViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per inflated row, so binding does not repeat
            // findViewById.
            stickyHeaderTv = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            contentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
}
