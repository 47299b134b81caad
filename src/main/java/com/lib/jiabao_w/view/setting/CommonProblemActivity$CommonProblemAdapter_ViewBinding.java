/*
 * Binds the two text views of a question row holder and clears them again. The constructor looks
 * both up by id in the row view and fails if either is missing or has the wrong type. unbind nulls
 * both fields.
 */
package com.lib.jiabao_w.view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class CommonProblemActivity$CommonProblemAdapter_ViewBinding implements Unbinder {
  private CommonProblemActivity.CommonProblemAdapter target;

  @UiThread
  public CommonProblemActivity$CommonProblemAdapter_ViewBinding(
      CommonProblemActivity.CommonProblemAdapter target, View source) {
    this.target = target;

    target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity.CommonProblemAdapter target = this.target;
    // Because target is nulled on the first call, a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestionTitle = null;
    target.mTvQuestionContent = null;
  }
}
