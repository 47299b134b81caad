/*
 * Collects free-text feedback and sends it. A text watcher keeps a live counter against a
 * 200-character limit and disables the submit button when the text goes past it. A submit tap
 * posts the current text. Code 0 closes the screen; any other code shows the server's message.
 */
package com.lib.jiabao_w.view.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.FeedbackBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

public class FeedbackActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_words_number)
    TextView mTvWordsNumber;
    @BindView(R.id.btn_commit_feedback)
    Button mBtnCommitFeedback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "意见反馈");

        mEtFeedback.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: at 205 characters the counter shows 超出5字 and submit is disabled; at 180
                // it shows 剩余20字 and submit is enabled. The toast repeats on every change while
                // the text is over the limit.
                if (s.length() > 200) {
                    ToastTools.showToast("字数不能超过200");
                    mBtnCommitFeedback.setEnabled(false);
                    mTvWordsNumber.setText("超出" + (s.length() - 200) + "字");
                } else {
                    // An empty text also takes this branch, so clearing the field leaves the
                    // button enabled.
                    mTvWordsNumber.setText("剩余" + (200 - s.length()) + "字");
                    mBtnCommitFeedback.setEnabled(true);
                }
            }
        });
    }

    @OnClick(R.id.btn_commit_feedback)
    public void onViewClicked() {
        // The text is sent exactly as typed, without trimming.
        String feedbackContent = mEtFeedback.getText().toString();
        RetrofitClient.setObservable(getNetApi().commitFeedback(feedbackContent))
                .subscribe(new ObserverForThisProject<FeedbackBean>(activity) {
                    @Override
                    public void onNext(FeedbackBean value) {
                        try {
                            LogManager.getLogger().e("FeedbackBean:%s", value);
                            int code = value.getCode();
                            // On any non-zero code the screen stays open with the text in place,
                            // so the user can send again.
                            if (code == 0) {
                                ToastTools.showToast("反馈成功，我们将及时处理");
                                finish();
                            } else {
                                ToastTools.showToast(value.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
