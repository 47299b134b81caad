/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and opens an order detail
 * screen when a tapped message has type 5 and a serial. The adapter reads only from messageList,
 * which initData fills from messageCenter(page, Const.PAGE_NUMBER). The field page is shared by
 * the refresh listener, onResume and the response callbacks. Refresh and resume reset page to 1 so
 * the answer replaces the list, while load-more raises page first so the answer is appended. Row
 * holders bind their views with ButterKnife and read their message from messageList by position.
 */
package com.lib.jiabao_w.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.MessageCenterBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RefreshRecyclerView;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.large.LargeDoorOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**消息中心*/
public class MessageCenterActivity extends ToolBarActivity {


  @BindView(R.id.recyclerview_message)
  RefreshRecyclerView mRecyclerviewMessage;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  private List<MessageCenterBean.DataBean> messageList = new ArrayList<>();
  /**
   * Built in the instance initializer rather than in onCreate. Its item count follows messageList,
   * so each change to that list has to be followed by a notify call for the rows to match.
   */
  private RecyclerView.Adapter messageAdapter ;
  {
    messageAdapter = new RecyclerView.Adapter<MessageHolder>() {
      @Override public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row gets layout params from the list
        // while the list still adds the row itself.
        View view = LayoutInflater.from(activity)
            .inflate(R.layout.itemview_message_center, parent, false);
        return new MessageHolder(view);
      }

      @Override public void onBindViewHolder(MessageHolder holder, int position) {
        // The listener is set again on every bind, so a reused holder always acts on the position
        // it currently shows.
        holder.setClickListener(position);
        holder.setData(position);
      }

      @Override public int getItemCount() {
        return messageList.size();
      }
    };
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_center);
    ButterKnife.bind(this);
    setToolBar(mToolbar, "消息中心");

    // The empty view is inflated without a parent and handed to the list through setEmptyView, not
    // added to this screen's layout.
    View emptyView =
        LayoutInflater.from(activity).inflate(R.layout.empty_view_message_center, null, false);
    mRecyclerviewMessage.setEmptyView(emptyView);

    mRecyclerviewMessage.setLayoutManager(new LinearLayoutManager(activity));
    mRecyclerviewMessage.setAdapter(messageAdapter);

    mRecyclerviewMessage.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
      @Override public void onRefresh() {
        // Resetting page to 1 makes onNext clear messageList before it adds the answer.
        page = 1;
        initData();
      }

      @Override public void onLoadMore() {
        // Page is bumped before the request and rolled back only when the request fails, so an
        // empty load-more still leaves page advanced.
        page++;
        initData();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Refetches from page 1, so after loading more pages a resume replaces the list rather than
    // appending the last page again.
    page = 1;
    initData();
  }

  /**
   * One-based page index, read and written by the refresh listener, onResume and both response
   * callbacks.
   */
  private int page = 1;

  private void initData() {

    // The callbacks read page when the answer arrives, not when the request was sent.
    RetrofitClient.setObservable(getNetApi().messageCenter(page, Const.PAGE_NUMBER))
        .subscribe(new ObserverForThisProject<MessageCenterBean>() {
          @Override public void onError(Throwable e) {
            super.onError(e);
            // The page that failed to load is given back, and the indicator stops.
            if (page > 1) {
              page--;
            }
            mRecyclerviewMessage.onCompleted();
          }

          @Override public void onNext(MessageCenterBean value) {
            try {
              LogManager.getLogger().e("MessageCenterBean:%s", value);
              int code = value.getCode();
              // Any answer stops the refresh or load-more indicator.
              mRecyclerviewMessage.onCompleted();
              // Only code 0 changes the list. Any other code leaves both the list and page as they
              // are, though the indicator has already stopped.
              if (code == 0) {
                List<MessageCenterBean.DataBean> data = value.getData();
                // An empty or null page still runs the rest of the block, so the list is cleared
                // on page 1.
                if (data==null||data.isEmpty()){
                  ToastTools.showToast("没有更多消息了~");
                }
                // On page 1 the old rows are replaced: after loading pages 1 to 3, a refresh
                // leaves only the new page 1 rows. On later pages the rows are appended.
                if (page==1){
                  messageList.clear();
                }
                if (data != null) {
                  messageList.addAll(data);
                }
                messageAdapter.notifyDataSetChanged();
              }
            } catch (Exception e) {
              // Any exception while handling the answer is printed and swallowed, so it never
              // reaches the observer's error path and page is not rolled back.
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * A non-static inner class, so it reads messageList and activity from the enclosing screen. Its
   * view fields are filled by ButterKnife.bind in the constructor.
   */
  class MessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_message_content) TextView mTvMessageContent;
    @BindView(R.id.tv_message_time) TextView mTvMessageTime;
    @BindView(R.id.iv_read_staus) ImageView mIvReadStaus;
    @BindView(R.id.view_dividing_line) View mViewDividingLine;

    public MessageHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * The position is fixed when the row is bound, and the click reads whatever message sits at
     * that index in messageList at the moment of the tap.
     */
    public void setClickListener(final int position) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          MessageCenterBean.DataBean message = messageList.get(position);
          int type = message.getType();
          String orderNumber = message.getSerial();
          // A message with no serial shows an error toast. With a serial, only type 5 opens the
          // order detail, passing the serial as order_number; any other type does nothing.
          if (TextUtils.isEmpty(orderNumber)){
            ToastTools.showToastError(11,"异常");
          }else {
            if (type==5){
              Intent intent = new Intent(activity, LargeDoorOrderDetailActivity.class);
              intent.putExtra("order_number",orderNumber);
              startActivity(intent);
            }
          }
        }
      });
    }

    public void setData(int position) {
      MessageCenterBean.DataBean message = messageList.get(position);
      // Only the last row hides its divider. For example, with 3 messages, position 2 gets
      // INVISIBLE, which keeps the row's height unchanged.
      mViewDividingLine.setVisibility(position == messageList.size() - 1 ? View.INVISIBLE :View.VISIBLE);
      TextTool.setText(mTvMessageContent, message.getContent());
      long created_at = message.getCreated_at();
      // A created_at of 0 counts as missing and shows empty text. Any other value is formatted by
      // TimeTools as yyyy.MM.dd HH:mm.
      if (created_at == 0) {
        mTvMessageTime.setText("");
      } else {
        mTvMessageTime.setText(TimeTools.secondStampToDate(created_at, "yyyy.MM.dd HH:mm"));
      }
      // Any non-zero read value counts as read: the unread mark is hidden and the text turns grey.
      // A value of 0 shows the mark with the main text color. Both branches set the color because
      // holders are reused.
      boolean isRead = message.getRead() != 0;
      mIvReadStaus.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
      if (isRead) {
        mTvMessageContent.setTextColor(
            ContextCompat.getColor(activity, R.color.textGrey));
      } else {
        mTvMessageContent.setTextColor(
            ContextCompat.getColor(activity, R.color.textMain));
      }
    }
  }
}
