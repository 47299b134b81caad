/*
 * Lists common questions with their answers. The activity keeps one list that both the anonymous
 * RecyclerView adapter and the row holder read. Each time the screen resumes, it fetches the
 * questions. On success code 0 it replaces the list contents and tells the adapter to redraw. The
 * adapter creates rows, and the holder's setData fills each one from the same list by position.
 */
package com.lib.jiabao_w.view.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.CommonQuestionBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview_common_problem)
    RecyclerView mRecyclerviewCommonProblem;
    /**
     * Both getItemCount and setData read this list. The shown code clears and refills it in place
     * but never reassigns it, so both always see the same object.
     */
    private List<CommonQuestionBean.DataBean> questionList = new ArrayList<>();

    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<CommonProblemAdapter>() {

        @Override
        public CommonProblemAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params, with attachToRoot false, because
            // RecyclerView attaches the row itself.
            return new CommonProblemAdapter(LayoutInflater.from(activity).inflate(R.layout.itemview_common_problem, parent, false));
        }

        @Override
        public void onBindViewHolder(CommonProblemAdapter holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return questionList.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "常见问题");

        mRecyclerviewCommonProblem.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerviewCommonProblem.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the questions again every time the screen
        // comes back to the front.
        initData();
    }

    private void initData() {
        RetrofitClient.setObservable(getNetApi().commonQuestion())
                .subscribe(new ObserverForThisProject<CommonQuestionBean>(activity) {
                    @Override
                    public void onNext(CommonQuestionBean value) {
                        try {
                            LogManager.getLogger().e("CommonQuestionBean:%s", value);
                            int code = value.getCode();
                            // Only code 0 touches the list. Any other code leaves the previous
                            // rows showing, with no message.
                            if (code == 0) {
                                // Clearing first keeps repeated resumes from piling up duplicate
                                // rows.
                                questionList.clear();
                                questionList.addAll(value.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Despite its name, this is a row view holder. As an inner class it reads the activity's
     * questionList directly.
     */
    class CommonProblemAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question_title)
        TextView mTvQuestionTitle;
        @BindView(R.id.tv_question_content)
        TextView mTvQuestionContent;

        public CommonProblemAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            // position comes from the adapter and lies within the size that getItemCount reported.
            CommonQuestionBean.DataBean question = questionList.get(position);
            TextTool.setText(mTvQuestionTitle, question.getQuestion());
            TextTool.setText(mTvQuestionContent, question.getAnswer());
        }
    }
}
