/*
 * Lists contacts with their name and phone number, each row with a message button and a call
 * button. Clicks do anything only after setSaleOppo has supplied a sale opportunity. The tapped
 * contact's name and number are written into that object, which is then handed to PhoneCallHelper
 * to call or text; with no number, a toast is shown instead.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

public class ContactAdapter extends BaseListAdapter<ContactBean> implements View.OnClickListener{
    private View msgLayout;
    private View telLayout;
    private SaleOppoBean saleOppo;
    private Activity activity;

    public ContactAdapter(Activity activity, List<ContactBean> items) {
        super(activity, items, R.layout.contact_item);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder helper, ContactBean item) {
        helper.setText2(R.id.contactName, item.getName()).
                setText2(R.id.mobile, item.getLinkTel());
        msgLayout = helper.findView(R.id.msgLinear);
        telLayout = helper.findView(R.id.telLinear);
        // Each button carries the contact under its own id as the key, which lets onClick read it
        // back with v.getTag(v.getId()).
        msgLayout.setTag(R.id.msgLinear,item);
        telLayout.setTag(R.id.telLinear,item);
        msgLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
    }

    public void setSaleOppo(SaleOppoBean saleOppo) {
        this.saleOppo = saleOppo;
    }

    @Override
    public void onClick(View v) {
        // Until setSaleOppo is called, taps on either button do nothing.
        if(saleOppo != null){
            ContactBean contactBean = (ContactBean) v.getTag(v.getId());
            String linkTel = contactBean.getLinkTel();
            if(TextUtils.isEmpty(linkTel)){
                // When the link phone is empty, the mobile number from the contact's extra info is
                // used instead.
                linkTel = contactBean.getAddInfo().getValueObject().getMobile();
            }
            // The sale opportunity's customer and phone are overwritten before the number is
            // checked, so this happens even when the toast is shown.
            saleOppo.setCustomer(contactBean.getName());
            saleOppo.setCustomer$$officeTel(linkTel);
            if(!TextUtils.isEmpty(linkTel)){
                if(v.getId() == R.id.telLinear) {
                    PhoneCallHelper.callCustomer(activity,saleOppo);
                }else if(v.getId() == R.id.msgLinear){
                    PhoneCallHelper.sendSms(context,saleOppo);
                }
            }else {
                ViewUtils.showToastText("号码不能为空!",context);
            }

        }
    }
}
