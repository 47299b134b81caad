/*
 * Drives the wallet screens end to end from the home screen's bill entry. It covers balance and
 * records, withdrawals to a chosen card, adding and deleting cards, and pay password recovery and
 * change. Every test starts on MyBillActivity, opened in @Before. Each check reads the screen's
 * text and toasts, and where it matters also reads the backend's worker record or tables.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.view.bill.AddBankCardActivity;
import com.lib.jiabao_w.view.bill.BillRecordsActivity;
import com.lib.jiabao_w.view.bill.FindPayPasswordActivity;
import com.lib.jiabao_w.view.bill.ModifyPayPassword;
import com.lib.jiabao_w.view.bill.MyBankCardActivity;
import com.lib.jiabao_w.view.bill.MyBillActivity;
import com.lib.jiabao_w.view.bill.PayPasswordSettingActivity;
import com.lib.jiabao_w.view.bill.WithdrawalsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BillTest extends AppTest {
  private MyBillActivity bill;
  /**
   * Kept after withdraw returns, so a test can retype the password into the same dialog and send
   * another attempt.
   */
  private EditText payPasswordField;

  @Before
  public void openMyBill() {
    click(homeScreen(), R.id.tv_my_bill);
    bill = startNext(MyBillActivity.class);
  }

  private static RecyclerView list(android.app.Activity activity, int id) {
    // Rows only appear after the network answer is bound, so this waits for at least one laid-out
    // child before any row is touched.
    RecyclerView list = activity.findViewById(id);
    waitFor(() -> list.getChildCount() > 0);
    return list;
  }

  /** Picks the first card and an amount, then types the pay password into its dialog. */
  private WithdrawalsActivity withdraw(String amount, String payPassword) {
    click(bill, R.id.ll_withdrawals);
    WithdrawalsActivity withdrawals = startNext(WithdrawalsActivity.class);
    click(withdrawals, R.id.tv_bank_card);
    MyBankCardActivity cards = startNext(MyBankCardActivity.class);
    // Tapping a card in the picker ends it with a result. returnResult then hands that choice
    // back, so the withdrawal screen shows the card's bank and last four digits.
    list(cards, R.id.recyclerview).getChildAt(0).performClick();
    returnResult(withdrawals, cards);
    assertEquals("中国工商银行 尾号5678", text(withdrawals, R.id.tv_bank_card));
    type(withdrawals, R.id.et_amount, amount);
    click(withdrawals, R.id.btn_withdraw);
    payPasswordField = ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password);
    // No confirm button is pressed. The test only sets the password text, then waits for the
    // screen's loading to end.
    payPasswordField.setText(payPassword);
    waitForLoading(withdrawals);
    return withdrawals;
  }

  @Test
  public void billShowsBalanceAndRecords() {
    // The seeded worker starts with 500 balance, 800 income and 300 expenditure.
    assertEquals("500.0", text(bill, R.id.tv_balance));
    assertEquals("800.0", text(bill, R.id.tv_income));
    assertEquals("300.0", text(bill, R.id.tv_expenditure));

    click(bill, R.id.ll_bill_records);
    RecyclerView records = list(startNext(BillRecordsActivity.class), R.id.recyclerview_bill_records);
    assertEquals(2, records.getAdapter().getItemCount());
    assertEquals("+800.0", ((TextView) records.getChildAt(0).findViewById(R.id.tv_bill_amount)).getText().toString());
  }

  @Test
  public void withdrawalDeductsTheBalanceAndIsRecorded() {
    WithdrawalsActivity withdrawals = withdraw("100", "123456");
    returnResult(bill, withdrawals);
    // 500 minus the 100 withdrawn gives 400 on screen. The backend worker record must show the
    // same 100 deduction.
    assertEquals("400.0", text(bill, R.id.tv_balance));
    assertEquals(-100f, backend.worker("13800000001").get("balance").getAsFloat() - 500f, 0.001);
  }

  @Test
  public void withdrawalAboveTheBalanceOrWithAWrongPasswordIsRefused() {
    WithdrawalsActivity withdrawals = withdraw("900", "123456");
    // 900 is more than the 500 balance, so the app refuses with a toast and keeps the screen open.
    assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    assertFalse(withdrawals.isFinishing());
    payPasswordField.setText("111111");
    waitForLoading(withdrawals);
    assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
    // After both refusals, the backend balance must still be the full 500.
    assertEquals(500f, backend.worker("13800000001").get("balance").getAsFloat(), 0.001);
  }

  @Test
  public void bankCardsAreAddedAndDeleted() {
    click(bill, R.id.ll_my_bank_card);
    MyBankCardActivity cards = startNext(MyBankCardActivity.class);
    assertEquals("尾号5678储蓄卡", ((TextView) list(cards, R.id.recyclerview).getChildAt(0)
        .findViewById(R.id.tv_bank_number)).getText().toString());

    click(cards, R.id.tv_add_bank_card);
    AddBankCardActivity add = startNext(AddBankCardActivity.class);
    type(add, R.id.et_bank_number, "6225880011112222");
    type(add, R.id.et_cardholder, "张师傅");
    click(add, R.id.btn_add_bank_card);
    // A successful add finishes the add screen.
    assertTrue(add.isFinishing());

    // The list is started afresh rather than through a result, so it loads the card list again and
    // must now hold two cards.
    cards = start(MyBankCardActivity.class);
    RecyclerView list = list(cards, R.id.recyclerview);
    assertEquals(2, list.getAdapter().getItemCount());
    click(cards, R.id.tv_edit);
    list.getChildAt(0).performClick();
    click(cards, R.id.tv_delete_bank_card);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    // Only one row is left in the backend's bank_cards table after the delete.
    assertEquals(1, backend.table("bank_cards").size());
    waitFor(() -> list.getChildCount() == 1);
    assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cib).getVisibility());
  }

  @Test
  public void theChosenCardDeletedWhileChoosingLeavesTheFirstOneToChoose() {
    // Copies the single seeded card under id 2, so the picker opens with two cards and card 2
    // passed in as the chosen one.
    JsonObject second = backend.table("bank_cards").get(0).getAsJsonObject().deepCopy();
    second.addProperty("id", 2);
    backend.table("bank_cards").add(second);
    MyBankCardActivity cards = start(MyBankCardActivity.class, new Intent(bill, MyBankCardActivity.class)
        .putExtra(MyBankCardActivity.OPERATE_STATUS, MyBankCardActivity.STATUS_SELECT)
        .putExtra(MyBankCardActivity.BANK_CARD_ID, 2));
    RecyclerView list = list(cards, R.id.recyclerview);
    click(cards, R.id.tv_edit);
    // Delete is pressed without tapping a row first, which leaves a single card in the adapter.
    click(cards, R.id.tv_delete_bank_card);
    waitFor(() -> list.getAdapter().getItemCount() == 1);
    click(cards, R.id.tv_edit);
    waitFor(() -> list.getChildCount() == 1);
    // After editing ends, tapping the remaining row must still pick it and finish the picker.
    list.getChildAt(0).performClick();
    assertTrue(cards.isFinishing());
  }

  @Test
  public void payPasswordIsRecoveredBySmsAndChanged() {
    click(bill, R.id.ll_pay_password_setting);
    PayPasswordSettingActivity menu = startNext(PayPasswordSettingActivity.class);
    click(menu, R.id.ll_find_pay_password);
    FindPayPasswordActivity find = startNext(FindPayPasswordActivity.class);
    click(find, R.id.cdb_verification_code);
    // The verification code is read from the backend for this phone rather than typed as a fixed
    // value.
    type(find, R.id.et_verification_code, backend.smsCode("13800000001"));
    type(find, R.id.et_password, "654321");
    // The second entry differs in its last digit, so the mismatch toast must appear before any
    // request succeeds.
    type(find, R.id.et_password_again, "654322");
    click(find, R.id.btn_find_password);
    assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    type(find, R.id.et_password_again, "654321");
    click(find, R.id.btn_find_password);
    assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());

    click(menu, R.id.ll_modify_pay_password);
    ModifyPayPassword modify = startNext(ModifyPayPassword.class);
    type(modify, R.id.et_old_password, "654321");
    type(modify, R.id.et_new_password, "888888");
    type(modify, R.id.et_new_password_confirm, "888888");
    click(modify, R.id.btn_modity_password);
    assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    // The backend stores MD5Tool.encryptionStr of the new password, not the plain digits.
    assertEquals(MD5Tool.encryptionStr("888888"), backend.worker("13800000001").get("pay_passwd").getAsString());
  }
}
