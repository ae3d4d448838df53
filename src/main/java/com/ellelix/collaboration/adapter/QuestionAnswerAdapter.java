/*
 * Renders a question's answer options, each with a check box and, for text answers, an input
 * field. The selection lives in the list given to setSelectedAnswers, which the listeners change
 * in place, so it must be set before any click. After each change notifyDataSetChanged rebinds
 * every row, and convert derives each check box from whether the list contains that answer. In
 * single mode a click clears the list first. Tapping the input of a text answer opens a multi-line
 * editor; the text it returns is stored in the answer, and the answer is added to the selection.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.QuestionInfoBean;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import app.base.ui.listener.ItemSelectListener;

import java.util.List;

public class QuestionAnswerAdapter extends BaseRecyclerAdapter2<QuestionInfoBean.AnswerBean> {
    private boolean single = true;     //默认是否单选
    private List<QuestionInfoBean.AnswerBean> selectedAnswers;

    private SmoothCheckBox checkBox;
    private TextView valueText;
    private TextView inputText;
    /**
     * For text answers, checking shows the input and hides the label, and unchecking does the
     * reverse. Focus is requested on the input either way.
     */
    private SmoothCheckBox.OnCheckedChangeListener checkedListener = new SmoothCheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
            currentAnswer = (QuestionInfoBean.AnswerBean) checkBox.getTag(R.id.answerCheckBox);
            if (currentAnswer.isText()) {
                TextView textView = (TextView) checkBox.getTag(R.id.valueTv);
                TextView inputText = (TextView) checkBox.getTag(R.id.valueEt);
                inputText.setFocusable(true);
                inputText.setFocusableInTouchMode(true);
                inputText.requestFocus();
                textView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                inputText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        }
    };
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QuestionInfoBean.AnswerBean answerBean = (QuestionInfoBean.AnswerBean) v.getTag(R.id.answerCheckBox);
            // In single mode the list is cleared first. So tapping the one selected answer A goes
            // from [A] to [] and then back to [A], and it stays selected. In multi mode, tapping A
            // in [A, B] leaves [B].
            if (single) {
                selectedAnswers.clear();
            }
            LogUtils.warn("check:" + answerBean.hashCode() + "-" + answerBean.getTextAnswer() + "-" + answerBean.isText()
                    + "-" + answerBean.getInputAnswerText(), answerBean.getCode());
            // Membership is checked with the answer bean's equals.
            if (selectedAnswers.contains(answerBean)) {
                selectedAnswers.remove(answerBean);
            } else {
                selectedAnswers.add(answerBean);
            }
            // Every row is rebound so the check boxes match the list again.
            notifyDataSetChanged();
        }
    };

    /**
     * Shared by both listeners and set from the tapped view's tag; the editor callback reads it
     * later, so it refers to the answer tapped last.
     */
    private QuestionInfoBean.AnswerBean currentAnswer = null;
    private View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentAnswer = (QuestionInfoBean.AnswerBean) v.getTag(R.id.answerCheckBox);
            if (currentAnswer.isText()) {
                // The adapter's context is cast to Activity, so it must have been built with one;
                // the activity's titleLine view is passed to the popup.
                Activity mainActivity = (Activity) mContext;
                PopupHelper.showMultiLineEditor(mContext, mainActivity.findViewById(R.id.titleLine),
                        (TextView) v, new ItemSelectListener() {
                            @Override
                            public void onItemSelect(int position, Object object) {
                                String text = (String) object;
                                // The answer is marked with "1" and given the typed text. The
                                // remove-then-add keeps it in the list only once and moves it to
                                // the end.
                                currentAnswer.setTextAnswer("1");
                                currentAnswer.setInputAnswerText(text);
                                if (selectedAnswers.contains(currentAnswer)) {
                                    selectedAnswers.remove(currentAnswer);
                                }
                                selectedAnswers.add(currentAnswer);
                                notifyDataSetChanged();
                            }
                        });
            }
        }
    };

    public QuestionAnswerAdapter(Context context, List<QuestionInfoBean.AnswerBean> items) {
        super(context, R.layout.layout_question_answer_item, items);
    }

    @Override
    public void convert(RecyclerViewHolder holder, QuestionInfoBean.AnswerBean item, int position) {
        checkBox = (SmoothCheckBox) holder.getView(R.id.answerCheckBox);
        valueText = (TextView) holder.getView(R.id.valueTv);
        inputText = (TextView) holder.getView(R.id.valueEt);
        // The label and input are stored on the check box so that checkedListener can reach them
        // without a view holder.
        checkBox.setTag(R.id.valueTv, valueText);
        checkBox.setTag(R.id.valueEt, inputText);
        checkBox.setTag(R.id.answerCheckBox, item);
        checkBox.setOnClickListener(itemClickListener);
        checkBox.setOnCheckedChangeListener(checkedListener);
        {
            if (single) {
                checkBox.setSingle(true);
            } else {
                checkBox.setSingle(false);
            }
        }

        // With no list set, the check box keeps whatever state it already had.
        if (selectedAnswers != null) {
            checkBox.setChecked(selectedAnswers.contains(item));
        }

        valueText.setText(item.getAnswerText());
        valueText.setOnClickListener(itemClickListener);
        valueText.setTag(R.id.answerCheckBox, item);
        inputText.setTag(R.id.valueEt, item);
        inputText.setHint(item.getAnswerText());
        inputText.setText(item.getInputAnswerText());
        inputText.setTag(R.id.answerCheckBox, item);
        inputText.setOnClickListener(inputClickListener);

        // Visibility is reset first because rows are recycled; only a checked text answer shows
        // its input instead of the label.
        valueText.setVisibility(View.VISIBLE);
        inputText.setVisibility(View.GONE);

        if (item.isText() && checkBox.isChecked()) {
            valueText.setVisibility(View.GONE);
            inputText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the same list instance that was passed in, including the changes the listeners made
     * to it.
     */
    public List<QuestionInfoBean.AnswerBean> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(List<QuestionInfoBean.AnswerBean> selected) {
        this.selectedAnswers = selected;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
