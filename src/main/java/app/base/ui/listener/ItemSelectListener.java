package app.base.ui.listener;

/**
 * Reports a choice or an event of a list, dialog or upload: a code or position and the value
 * that goes with it (the picked bean, the typed text, "上传完成" ...).
 */
public interface ItemSelectListener {
    void onItemSelect(int position, Object obj);
}
