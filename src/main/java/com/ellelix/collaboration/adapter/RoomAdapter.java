/*
 * Lists rooms in one of two row layouts: a compact text row in edit mode or when the type view is
 * on, and an image card otherwise. In edit mode each row shows a checkbox. Clicks go to this
 * adapter's onClick, which adds or removes the room in selectedRooms and then refreshes an
 * optional TagAdapter. Each bind re-checks the box from selectedRooms, so selection survives row
 * reuse. The showPrice, showType and editMode flags are only read in convert, so changes apply
 * from the next bind.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表
 */
public class RoomAdapter extends BaseListAdapter<RoomBean> implements View.OnClickListener {
    /**
     * When false, the price and total are left blank in the compact row and made invisible in the
     * card row.
     */
    private boolean showPrice = true;
    private boolean showType = false;
    /**
     * Selected rooms, in click order. Membership is tested with contains and remove, so it depends
     * on RoomBean equality.
     */
    private ArrayList<RoomBean> selectedRooms = new ArrayList<>();
    /**
     * Optional adapter notified after each selection change, for example a tag strip showing the
     * chosen rooms.
     */
    private TagAdapter flowAdapter;
    /**
     * These view and value fields hold whatever row was bound or clicked last. They are
     * overwritten on each call and are not per-row state.
     */
    private RoomBean room;
    private CheckBox checkBox;
    private TextView priceView;
    private TextView areaView;
    private TextView totalView;
    String area;
    String price;
    String amount;
    private boolean editMode = false;
    private BorderTextView typeOneStateView, statusView, modelView, orientationView;
    private ImageView imageView;

    public RoomAdapter(Context context, List<RoomBean> data) {
        super(context, data, R.layout.listview_houseitem);
    }

    @Override
    public void convert(CommonViewHolder holder, RoomBean bean) {
        // A missing area, unit price or total shows as "0", for example "0㎡".
        area = (bean.getBuildArea() != null ? bean.getBuildArea() : "0");//面积
        price = (bean.getBuildPrice() != null ? bean.getBuildPrice() : "0");//单价
        amount = (bean.getAmount() != null ? bean.getAmount() : "0");//总价

        checkBox = (CheckBox) holder.findView(R.id.houseCheck);
        //设置房间数据
        checkBox.setTag(R.id.houseCheck, bean);
        //设置checkbox显示状态
        checkBox.setChecked(selectedRooms.contains(bean));
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(this);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // The compact layout wins whenever edit mode or the type view is on. Exactly one of the
        // two layouts is visible.
        if (editMode || showType) {
            holder.findView(R.id.itemType_one).setVisibility(View.VISIBLE);
            holder.findView(R.id.itemType_two).setVisibility(View.GONE);
            holder.setText2(R.id.typeOneName, bean.getName());
            holder.setText2(R.id.typeOneState, bean.getRoomStatus());
            // An empty color falls back to the gray "#C8C8C8". Color.parseColor throws for any
            // other malformed string.
            int color = Color.parseColor(TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor());
            holder.setTextColor2(R.id.typeOneState, color);
            typeOneStateView = (BorderTextView) holder.findView(R.id.typeOneState);
            typeOneStateView.setBackgroundColor(TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor());
            holder.setText2(R.id.typeOneArea, area + "㎡");
            holder.setText2(R.id.typeOnePrice, showPrice ? price + "元/㎡" : "");
            holder.setText2(R.id.typeOneTotal, showPrice ? amount + "元" : "");
            holder.setText2(R.id.typeOneType, bean.getRoomModel() != null ? bean.getRoomModel() : "");
        } else {
            holder.findView(R.id.itemType_one).setVisibility(View.GONE);
            holder.findView(R.id.itemType_two).setVisibility(View.VISIBLE);

            String image = bean.getImage();
            imageView = (ImageView) holder.findView(R.id.imageIv);
            //装载图片
            if (!TextUtils.isEmpty(image)) {
                String[] imageArray = image.split(",");
                imageArray[0] = ViewUtils.getImageLocalPath(context, imageArray[0]);
                BaseApplication.bind(imageView, imageArray[0]);
            } else {
                // Binding an empty path still runs, so a reused row does not keep the previous
                // room's image.
                BaseApplication.bind(imageView, "");
            }


            holder.setText2(R.id.nameTv, bean.getName());
            statusView = (BorderTextView) holder.findView(R.id.borderItem1);
            statusView.setBackgroundColor(TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor(), "44");
            statusView.setText(bean.getRoomStatus());

            modelView = (BorderTextView) holder.findView(R.id.borderItem2);
            modelView.setBackgroundColor("#22B14C", "44");
            modelView.setText(bean.getRoomModel());
            // Model and orientation badges hide when their text is empty, and are shown again
            // otherwise for reused rows.
            if (TextUtils.isEmpty(bean.getRoomModel())) {
                modelView.setVisibility(View.GONE);
            } else {
                modelView.setVisibility(View.VISIBLE);
            }

            orientationView = (BorderTextView) holder.findView(R.id.borderItem3);
            orientationView.setBackgroundColor("#028BE6", "44");
            orientationView.setText(bean.getOrientation());
            if (TextUtils.isEmpty(bean.getOrientation())) {
                orientationView.setVisibility(View.GONE);
            } else {
                orientationView.setVisibility(View.VISIBLE);
            }

            priceView = (TextView) holder.findView(R.id.item1);
            areaView = (TextView) holder.findView(R.id.item2);
            totalView = (TextView) holder.findView(R.id.item3);
            holder.setText2(R.id.positionTv, bean.getPosition() != null ? bean.getPosition() : "");
            priceView.setText(price + "元/㎡");
            areaView.setText(area + "㎡");
            totalView.setText(amount + "元");
            // INVISIBLE keeps the price and total space, so the area column stays in place.
            priceView.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);
            totalView.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later clicks and can change it.
     */
    public ArrayList<RoomBean> getSelectedRooms() {
        return selectedRooms;
    }

    public void setFlowAdapter(TagAdapter flowAdapter) {
        this.flowAdapter = flowAdapter;
    }

    /**
     * Takes effect only for rows bound after this call. The caller must refresh the list to redraw
     * existing rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShowPrice(boolean show) {
        showPrice = show;
    }

    public void setShowType(boolean isShow) {
        showType = isShow;
    }

    @Override
    public void onClick(View v) {
        // The checkbox state has already toggled when the click arrives, so isChecked reflects the
        // new state.
        room = (RoomBean) v.getTag(v.getId());
        checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            LogUtils.warn("选中房屋", room.getName() + "--" + room.getOid());
            selectedRooms.add(room);
        } else {
            LogUtils.warn("去除房屋", room.getName() + "--" + room.getOid());
            selectedRooms.remove(room);
        }
        // Lets a tag view built from selectedRooms redraw after every change.
        if (flowAdapter != null) {
            flowAdapter.notifyDataChanged();
        }

    }

}
