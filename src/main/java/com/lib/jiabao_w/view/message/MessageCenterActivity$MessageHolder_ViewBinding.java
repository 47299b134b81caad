/*
 * Fills a message row holder's view fields by id from the row's root view, and clears them again
 * on unbind. The constructor looks each view up and stores it on the holder. unbind drops its own
 * reference to the holder before nulling the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.lib.jiabao_w.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class MessageCenterActivity$MessageHolder_ViewBinding implements Unbinder {
  private MessageCenterActivity.MessageHolder target;

  @UiThread
  public MessageCenterActivity$MessageHolder_ViewBinding(MessageCenterActivity.MessageHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so a layout change shows up when the row is bound.
    target.mTvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mTvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTvMessageTime'", TextView.class);
    target.mIvReadStaus = Utils.findRequiredViewAsType(source, R.id.iv_read_staus, "field 'mIvReadStaus'", ImageView.class);
    // The dividing line is kept as a plain View, so only its presence is checked, not its type.
    target.mViewDividingLine = Utils.findRequiredView(source, R.id.view_dividing_line, "field 'mViewDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity.MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessageContent = null;
    target.mTvMessageTime = null;
    target.mIvReadStaus = null;
    target.mViewDividingLine = null;
  }
}
