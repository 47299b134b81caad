/*
 * Connects a sorting-center order detail screen's layout to its activity: each widget is looked up
 * by resource id, checked and cast, and stored in a field of the activity. Ten clickable widgets
 * get debounced click listeners, and every one of them forwards to the activity's one onClick
 * method. The binding keeps its own references to those ten widgets so that unbind can later
 * detach their listeners. It also clears every field it filled. Binding happens once, in a
 * constructor, and unbind may run only once after that.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Implements ButterKnife's Unbinder, so the activity holds this object and calls unbind when it
 * tears down its views.
 */
public class SortingCenterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses the null state to refuse a second
   * call.
   */
  private SortingCenterOrderDetailActivity target;

  /**
   * These ten fields point at the views that carry click listeners; unbind needs them because some
   * of these views are never stored on the activity.
   */
  private View callCustomerServiceView;
  private View scanView;
  private View confirmWeightView;
  private View callPhoneView;
  private View callDriverPhoneView;
  private View callCustomerService1View;
  private View weightView;
  private View submitView;
  private View visitCancelView;
  private View visitChangeVisitTimeView;

  @UiThread
  public SortingCenterOrderDetailActivity_ViewBinding(SortingCenterOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Needs to run on the UI thread, because it reads views and attaches listeners to them; each
   * required lookup fails at once if its id is absent.
   */
  @UiThread
  public SortingCenterOrderDetailActivity_ViewBinding(final SortingCenterOrderDetailActivity target,
      View source) {
    this.target = target;

    // One scratch variable reused for each clickable view: it holds the view while the field is
    // set, the view is saved for unbind and the listener is attached.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
    target.mLlOrderNotFinished = Utils.findRequiredViewAsType(source, R.id.ll_order_not_finished, "field 'mLlOrderNotFinished'", LinearLayout.class);
    target.mLlOrderFinished = Utils.findRequiredViewAsType(source, R.id.ll_order_finished, "field 'mLlOrderFinished'", LinearLayout.class);
    target.mLlOrderUnaccepted = Utils.findRequiredViewAsType(source, R.id.ll_order_unaccepted, "field 'mLlOrderUnaccepted'", LinearLayout.class);
    target.mLlNotOrderUnaccepted = Utils.findRequiredViewAsType(source, R.id.ll_not_order_unaccepted, "field 'mLlNotOrderUnaccepted'", LinearLayout.class);
    target.mTvPickUpTimer = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_timer, "field 'mTvPickUpTimer'", TextView.class);
    target.mLlPickUpTime = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_time, "field 'mLlPickUpTime'", LinearLayout.class);
    target.mTvSortingCenterAddress = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_address, "field 'mTvSortingCenterAddress'", TextView.class);
    target.mLlSortingCenter = Utils.findRequiredViewAsType(source, R.id.ll_sorting_center, "field 'mLlSortingCenter'", LinearLayout.class);
    target.mTvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_driver_phone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tv_driver_phone'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_pay_number = Utils.findRequiredViewAsType(source, R.id.tv_pay_number, "field 'tv_pay_number'", TextView.class);
    target.tv_order_confirm_time = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_time, "field 'tv_order_confirm_time'", TextView.class);
    target.mLlContactPerson = Utils.findRequiredViewAsType(source, R.id.ll_contact_person, "field 'mLlContactPerson'", LinearLayout.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mLlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'mLlPhoneNumber'", LinearLayout.class);
    // The field name and the id differ here: mTvMoney is bound to the tv_estimate_price view.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyPrompt = Utils.findRequiredViewAsType(source, R.id.tv_money_prompt, "field 'mTvMoneyPrompt'", TextView.class);
    target.mTvPhoneCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_phone_customer_service, "field 'mTvPhoneCustomerService'", TextView.class);
    // The lookup and the cast are separate steps here because the same view both fills a field and
    // gets a listener; the description mentions both uses so that an error says which one failed.
    view = Utils.findRequiredView(source, R.id.iv_call_customer_service, "field 'mIvCallCustomerService' and method 'onClick'");
    target.mIvCallCustomerService = Utils.castView(view, R.id.iv_call_customer_service, "field 'mIvCallCustomerService'", ImageView.class);
    callCustomerServiceView = view;
    // DebouncingOnClickListener lets a click through only if no earlier click is still waiting for
    // its re-enable post on the main thread, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's single onClick gets the view that was tapped, so it must tell the ten
        // sources apart from that argument alone.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
    target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups resume here; views in this group get fields but no listeners.
    target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    target.tv_cancel_order_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order_time, "field 'tv_cancel_order_time'", TextView.class);
    target.ll_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'll_order_cancel_time'", LinearLayout.class);
    target.ll_pay_number = Utils.findRequiredViewAsType(source, R.id.ll_pay_number, "field 'll_pay_number'", LinearLayout.class);
    target.ll_order_confirm_time = Utils.findRequiredViewAsType(source, R.id.ll_order_confirm_time, "field 'll_order_confirm_time'", LinearLayout.class);
    target.ll_accepted_view = Utils.findRequiredViewAsType(source, R.id.ll_accepted_view, "field 'll_accepted_view'", LinearLayout.class);
    // Button here rather than TextView or ImageView; a layout change to another widget class would
    // make the cast throw.
    view = Utils.findRequiredView(source, R.id.btn_confirm_weight, "field 'btn_confirm_weight' and method 'onClick'");
    target.btn_confirm_weight = Utils.castView(view, R.id.btn_confirm_weight, "field 'btn_confirm_weight'", Button.class);
    confirmWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views get listeners only and no activity field, so the saved reference in
    // this class is the only handle unbind has on each.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_driver_phone, "method 'onClick'");
    callDriverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A second customer-service view, separate from iv_call_customer_service, which sends taps to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.iv_call_customer_service1, "method 'onClick'");
    callCustomerService1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two ids use camel case, unlike the other ids; the lookup is by exact name, so R.id
    // must match that spelling.
    view = Utils.findRequiredView(source, R.id.btnVisitCancel, "method 'onClick'");
    visitCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVisitChangeVisitTime, "method 'onClick'");
    visitChangeVisitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderDetailActivity target = this.target;
    // A second unbind call fails here, before any field is touched; the binding cannot be reused
    // once cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored reference first, so the local copy is what the rest of this method uses
    // and the guard above trips on any later call.
    this.target = null;

    // Nulls every view field the constructor filled on the activity, in the same order, so the
    // activity no longer holds the old layout's views.
    target.mToolbar = null;
    target.mRecyclerviewWaste = null;
    target.mIvOrderStatus = null;
    target.mLlOrderNotFinished = null;
    target.mLlOrderFinished = null;
    target.mLlOrderUnaccepted = null;
    target.mLlNotOrderUnaccepted = null;
    target.mTvPickUpTimer = null;
    target.mLlPickUpTime = null;
    target.mTvSortingCenterAddress = null;
    target.mLlSortingCenter = null;
    target.mTvContactPerson = null;
    target.tv_driver_name = null;
    target.tv_driver_phone = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.tv_pay_number = null;
    target.tv_order_confirm_time = null;
    target.mLlContactPerson = null;
    target.mTvPhoneNumber = null;
    target.mLlPhoneNumber = null;
    target.mTvMoney = null;
    target.mTvMoneyPrompt = null;
    target.mTvPhoneCustomerService = null;
    target.mIvCallCustomerService = null;
    target.mTvScan = null;
    target.mLlWeight = null;
    target.tv_cancel_order_time = null;
    target.ll_order_cancel_time = null;
    target.ll_pay_number = null;
    target.ll_order_confirm_time = null;
    target.ll_accepted_view = null;
    target.btn_confirm_weight = null;

    // Each anonymous listener captured the activity through the final target parameter, so
    // removing the listeners breaks that reference from the views back to the activity.
    callCustomerServiceView.setOnClickListener(null);
    callCustomerServiceView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    confirmWeightView.setOnClickListener(null);
    confirmWeightView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    callDriverPhoneView.setOnClickListener(null);
    callDriverPhoneView = null;
    callCustomerService1View.setOnClickListener(null);
    callCustomerService1View = null;
    weightView.setOnClickListener(null);
    weightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    visitCancelView.setOnClickListener(null);
    visitCancelView = null;
    // Last of the ten detach steps; every view given a listener in the constructor is matched by
    // one pair of lines here.
    visitChangeVisitTimeView.setOnClickListener(null);
    visitChangeVisitTimeView = null;
  }
}
