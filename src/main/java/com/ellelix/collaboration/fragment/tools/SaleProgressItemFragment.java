/*
 * Lists the items of one sale progress entry, received under the item argument, in listView
 * through SaleProgressAdapter. The container fragment creates one of these per tab.
 */
package com.ellelix.collaboration.fragment.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.SaleProgressAdapter;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;

public class SaleProgressItemFragment extends Base2Fragment {

    @BindView(R.id.listView)
    ListView listView;

    private SaleProgressInfoBean.SaleProgressBean progressBean;
    private Context context;
    @Override
    protected void initViews(View v) {

        progressBean =(SaleProgressInfoBean.SaleProgressBean) getArguments().getSerializable("item");

        // With no item argument the list is left without an adapter. The context passed here is
        // the one createContentView stored, so that method must run before initViews.
        if(progressBean != null){
            listView.setAdapter(new SaleProgressAdapter(context,progressBean.getItems()));
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        this.context = getActivity();
        return inflater.inflate(R.layout.fragment_sale_progress_item,null);
    }
}
