/*
 * Fills a list with one row per question, putting the question prompt in a text view and the
 * answers on the radio buttons of the row's group, as many as there are buttons, hiding the rest.
 * The checked button's view id is kept per question id, so a recycled row shows the choice that
 * belongs to its question. Each new choice is stored and passed on to the hosting context, which
 * must implement OnRadioGroupClick, with the row position, the button text and the question id.
 * setData replaces the questions and refreshes the list.
 */
package com.mitenix.android.controller.adapter.idenitycheckadapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.model.identitycheckmodel.Answer;
import com.mitenix.android.model.identitycheckmodel.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>IdentityQuestionAdapter</h1>
 * <p>
 * This adapter backs the identity check list, showing each question
 * together with its answers as radio buttons.
 * </p>
 *
 * @see Question
 */
public class IdentityQuestionAdapter extends BaseAdapter {
    private List<Question> questionsList;
    private List<Answer> answerList;
    /**
     * Keyed by question id rather than row position, so a choice follows its question when row
     * views are recycled. The value is a radio button view id from the shared row layout, so it
     * can be checked again on any recycled row. setData does not clear it, so a reloaded question
     * with the same id comes back with its old choice.
     */
    private Map<String, Integer> selectedAnswerIds = new HashMap<>();
    /**
     * Overwritten on every getView call. The change listener does not read it; it captures the row
     * view instead.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * This interface is basically a callback interface which helps to access
     * the implemented method of the hosting activity.
     */
    private OnRadioGroupClick onRadioGroupClick;

    public IdentityQuestionAdapter(Context context) {
        this.mContext = context;
        // The cast throws ClassCastException at construction if the context does not implement
        // OnRadioGroupClick.
        this.onRadioGroupClick = (OnRadioGroupClick) context;
        layoutInflater = LayoutInflater.from(context);
        questionsList = new ArrayList<>();
        answerList = new ArrayList<>();
    }

    public void setData(List<Question> listData) {
        questionsList.clear();
        answerList = new ArrayList<>();
        // The new list is a copy of listData, so later changes to the caller's list do not reach
        // the adapter until setData is called again.
        questionsList = new ArrayList<>();
        questionsList.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.itmes_question_background_check, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {

        /*Set Question on Position*/
            viewHolder.tvQuestionTxt.setText(questionsList.get(position).prompt);
            // Only holds the answers of the row being bound, and only for the rest of this call.
            answerList = questionsList.get(position).answers;

        /*Set Answer on Position*/
            for (int intcount = 0; intcount < viewHolder.radioGroup.getChildCount(); intcount++) {
                RadioButton radioButton = (RadioButton) viewHolder.radioGroup.getChildAt(intcount);
                if (intcount < answerList.size()) {
                    radioButton.setText(answerList.get(intcount).text);
                    radioButton.setVisibility(View.VISIBLE);
                } else {
                    radioButton.setVisibility(View.GONE);
                }
            }

            final View finalConvertView1 = convertView;

            // The old listener must be removed first, because check() and clearCheck() fire
            // onCheckedChanged. That listener would store the restored id again and report a
            // selection to the host that the user never made.
            viewHolder.radioGroup.setOnCheckedChangeListener(null);
            Integer savedCheckedId = selectedAnswerIds.get(questionsList.get(position).id);
            if (savedCheckedId != null) {
                viewHolder.radioGroup.check(savedCheckedId);
            } else {
                viewHolder.radioGroup.clearCheck();
            }

        /*Radio Group Click Event*/
            viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    // The id is read back from the group rather than taken from the callback
                    // argument. The listener is replaced on each bind, so position and the
                    // question id always refer to the row that was bound last.
                    int id = radioGroup.getCheckedRadioButtonId();
                    selectedAnswerIds.put(questionsList.get(position).id, id);
                    // Looks the button up in this row's view, because the same ids occur in every
                    // row.
                    RadioButton rb = (RadioButton) finalConvertView1.findViewById(id);
                    String radioText = rb.getText().toString();
                    /*Select Answer Value For Posting*/
                    onRadioGroupClick.selectedRadioSelectionAnswer(position, radioText, questionsList.get(position).id);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only printed, and the row is returned as far as it was
            // filled.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public Question getItem(int i) {
        return questionsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        private RadioGroup radioGroup;
        private RadioButton rdBtnQues1, rdBtnQues2, rdBtnQues3, rdBtnQues4, rdBtnQues5;
        private TextView tvQuestionTxt;

        public ViewHolder(View convertView) {
            /*Radio Group Instance*/
            radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroupQuestions);
            /*Radio Buttons Instances*/
            rdBtnQues1 = (RadioButton) convertView.findViewById(R.id.rdBtnQues1);
            rdBtnQues2 = (RadioButton) convertView.findViewById(R.id.rdBtnQues2);
            rdBtnQues3 = (RadioButton) convertView.findViewById(R.id.rdBtnQues3);
            rdBtnQues4 = (RadioButton) convertView.findViewById(R.id.rdBtnQues4);
            rdBtnQues5 = (RadioButton) convertView.findViewById(R.id.rdBtnQues5);

            tvQuestionTxt = (TextView) convertView.findViewById(R.id.tvQuestionTxt);
        }
    }

    /**
     * The hosting context implements this callback and receives the row position, the chosen
     * answer's text and the question id.
     */
    public interface OnRadioGroupClick {
        void selectedRadioSelectionAnswer(int position, String answerText, String questionId);
    }

}
