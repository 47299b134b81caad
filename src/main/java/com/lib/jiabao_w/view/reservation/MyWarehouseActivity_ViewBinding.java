/*
 * Binds MyWarehouseActivity's views to its fields and routes taps on the edit label to its
 * onClick, through a listener that ignores rapid repeat clicks. The one-argument constructor
 * searches the window's decor view, and the other searches any given root. unbind nulls the fields
 * and detaches the click listener. It can run only once, since the target reference is cleared on
 * the first call.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class MyWarehouseActivity_ViewBinding implements Unbinder {
  private MyWarehouseActivity target;

  /**
   * The edit label is kept here as well as in the activity's field, so unbind can still remove its
   * listener after nulling mTvEdit.
   */
  private View tvEditView;

  @UiThread
  public MyWarehouseActivity_ViewBinding(MyWarehouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWarehouseActivity_ViewBinding(final MyWarehouseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerviewKind = Utils.findRequiredViewAsType(source, R.id.recyclerview_kind, "field 'mRecyclerviewKind'", RecyclerView.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    View view;
    // A single lookup serves both the field and the click handler, and the description names both
    // so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEtRequestFocus = Utils.findRequiredViewAsType(source, R.id.et_request_focus, "field 'mEtRequestFocus'", EditText.class);
    target.mLlMywareHouse = Utils.findRequiredViewAsType(source, R.id.ll_myware_house, "field 'mLlMywareHouse'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWarehouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewKind = null;
    target.mRecyclerviewWaste = null;
    target.mTvEdit = null;
    target.mEtRequestFocus = null;
    target.mLlMywareHouse = null;
    target.mEmptyView = null;

    // Removing the listener drops the reference it holds to the activity through target.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
