/*
 * Fills a grid of menu entries. Each cell shows a font-icon glyph, a name and an optional unread
 * badge. A cell's display name is turned into a key through two maps passed to the constructor.
 * That key picks the icon and decides whether the cell is drawn in the selected blue or in gray.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.MsgView;

import java.util.List;
import java.util.Map;

/**
 * 菜单栏adapter
 */

public class MenuGridAdapter extends BaseAdapter {
    private List<MenuBean> menuList;
    private Context context;
    /**
     * Scratch value that getView overwrites on every call. It holds the display name first and
     * then the mapped key.
     */
    private String menuName;
    /**
     * Key of the selected menu. A cell whose mapped key equals it is drawn blue.
     */
    private String selectedKey = "";
    private Map<String, String> codeMap = null;
    private Map<String, String> nameCodeMap = null;
    private Typeface typeface = null;
    private Map<String, Integer> iconMap;
    public MenuGridAdapter(String selectedKey, List<MenuBean> menuList, Map<String, Integer> iconMap, Typeface typeface, Context context, Map codeMap, Map nameCodeMap) {
        this.selectedKey = selectedKey;
        this.menuList = menuList;
        this.context = context;
        this.iconMap = iconMap;
        this.nameCodeMap = nameCodeMap;
        this.codeMap = codeMap;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return menuList != null ? menuList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not used, so no state carries
        // over between cells.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_grid_item, null);
        TextView tv_name = (TextView) view.findViewById(R.id.otherMenuName);
        TextView tv_img = (TextView) view.findViewById(R.id.otherMenuImage);
        // The glyph text only renders as an icon with this typeface applied.
        tv_img.setTypeface(typeface);
        MsgView circle = (MsgView) view.findViewById(R.id.circle);
        menuName = menuList.get(position).getName();

        tv_name.setText(menuName);
        // Two-step lookup: display name to code through nameCodeMap, then code to key through
        // codeMap.
        String code = nameCodeMap.get(menuName);
        menuName = codeMap.get(code);
        // A key of null never matches the selection, so that cell is drawn gray.
        if (menuName == null || !menuName.equals(selectedKey)) {
            // iconMap values are string resource ids passed to setText(int). A missing entry falls
            // back to R.string.iconOther.
            tv_img.setText(iconMap.get(menuName) != null ? iconMap.get(menuName) : R.string.iconOther);//字体图标
            tv_img.setTextColor(context.getResources().getColor(R.color.graytv2));
            tv_name.setTextColor(context.getResources().getColor(R.color.graytv));
        } else {
            // Same icon lookup as the unselected branch. Only the colors differ.
            tv_img.setText(iconMap.get(menuName) != null ? iconMap.get(menuName) : R.string.iconOther);//字体图标
            tv_img.setTextColor(context.getResources().getColor(R.color.blue));
            tv_name.setTextColor(context.getResources().getColor(R.color.blue));
        }
        LogUtils.warn("消息数量"+menuList.get(position).getUnReadCount(),"消息是否显示"+menuList.get(position).isNewsMessage());
        // When the entry has news, the badge shows its unread count.
        if (menuList.get(position).isNewsMessage()) {
            circle.setVisibility(View.VISIBLE);
            circle.setMsgBackground(context.getResources().getColor(R.color.msgred), 18);
            // The count is padded with two spaces on each side, for example 5 becomes "  5  ",
            // which widens the badge.
            circle.setText("  "+ menuList.get(position).getUnReadCount() + "  ");
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the cell layout.
            circle.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
