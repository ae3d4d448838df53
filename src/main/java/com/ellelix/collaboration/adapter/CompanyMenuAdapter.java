/*
 * Each row shows a company name, coloured blue when the company's oid equals the saved companyId
 * preference and blacktv2 otherwise, with the row's check mark hidden. A row is reused only when
 * it carries its name view under the keyed tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Company list of the company menu popup. The company saved under the "companyId" preference is
 * highlighted.
 */
public class CompanyMenuAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyBean> companies;

    public CompanyMenuAdapter(Context context, List<CompanyBean> companies) {
        this.context = context;
        // The list is held by reference. A null list gives a count of zero.
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies != null ? companies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The popup's click handler replaces the row's plain tag with the clicked company, so the
        // name view is kept under a keyed tag instead.
        if (convertView == null || convertView.getTag(R.id.menu_item_tvname) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_menu_item, parent, false);
            // The hidden check mark and the autosizing are applied once, when the row is inflated,
            // so reused rows keep them.
            convertView.findViewById(R.id.menu_item_check).setVisibility(View.GONE);
            convertView.setTag(R.id.menu_item_tvname, convertView.findViewById(R.id.menu_item_tvname));
            AutoUtils.autoSize(convertView);
        }
        TextView nameView = (TextView) convertView.getTag(R.id.menu_item_tvname);
        CompanyBean company = companies.get(position);
        // The preference is read for every row, and both branches set a colour, so a reused row
        // never keeps the blue of a company it showed before.
        if (PrefsUtils.getStringPref(context, "companyId", "").equals(company.getOid())) {
            nameView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            nameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
        }
        nameView.setText(company.getName());
        return convertView;
    }
}
