// A stand-in for the app's server, written from the app's calls: bills and repayment (oriole/loan,
// repayment/*).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class Bills {

    /** Overdue fee per day, on what is left of the loan; shown, not charged. */
    static final BigDecimal OVERDUE_RATE = new BigDecimal("0.01");
    static final BigDecimal OVERDUE_PF_MGR_RATE = new BigDecimal("0.005");
    static final int LOAN_TYPE = 1;

    private final Store store;

    Bills(Store store) {
        this.store = store;
    }

    void addRoutes(StubServer server) {
        server.route("GET", "oriole/loan", this::loans);
        server.route("POST", "repayment/loandetail", this::loanDetail);
        server.route("POST", "repayment/checksmsverifycode", this::checkSms);
        server.route("POST", "repayment/resendverifycode", this::resendCode);
        server.route("POST", "repayment/do", this::doRepay);
        server.route("POST", "repayment/repaymentstatus", this::status);
    }

    private static BigDecimal overdueFee(Store.Loan loan, long now) {
        return loan.left.multiply(OVERDUE_RATE.add(OVERDUE_PF_MGR_RATE))
                .multiply(BigDecimal.valueOf(loan.exceedDays(now))).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The loans still owed. A bill's status is 3 (owed) or 4 (overdue), both "repay" in the app's
     * list; undue_amount is all that is still to repay (the app shows it as 待还金额), overdue_amount
     * the part of it past its due time.
     */
    private Object loans(Call call) {
        long now = Store.nowSeconds();
        BigDecimal overdue = BigDecimal.ZERO;
        BigDecimal undue = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (Store.Loan loan : call.user.loans) {
            if (loan.left.signum() <= 0) continue;
            boolean late = loan.overdue(now);
            if (late) overdue = overdue.add(loan.left);
            undue = undue.add(loan.left);
            list.add(obj("loan_gid", loan.gid, "deduction_gid", loan.card.gid,
                    "bank_short_name", loan.card.bank.shortName, "card_no", Store.mask(loan.card.no),
                    "exceed_days", loan.exceedDays(now), "loan_left_amount", Store.money(loan.left),
                    "due_time", loan.due, "can_refund", true, "status", late ? 4 : 3,
                    "can_renew", false, "loan_type", LOAN_TYPE));
        }
        return obj("credit_line", "" + call.user.creditLine(), "can_borrow_amount", "" + call.user.canBorrow(),
                "overdue_amount", Store.money(overdue), "undue_amount", Store.money(undue), "loan_list", list);
    }

    private Store.Loan loan(Call call) throws Refusal {
        Store.Loan loan = store.loans.get(call.field("loan_gid"));
        if (loan == null || loan.user != call.user) throw new Refusal(Refusal.NOT_FOUND, "借款不存在");
        return loan;
    }

    /** loan_status "1" repaid, "5" overdue, "3" owed; times in seconds. */
    private Object loanDetail(Call call) throws Refusal {
        Store.Loan loan = loan(call);
        String loanType = call.field("loan_type");
        if (!loanType.isEmpty() && !loanType.equals("" + LOAN_TYPE)) throw new Refusal(Refusal.BAD, "借款类型不符");
        long now = Store.nowSeconds();
        boolean late = loan.overdue(now);
        String status = loan.left.signum() <= 0 ? "1" : late ? "5" : "3";
        Store.Card guarantee = null;
        for (Store.Card card : call.user.cards) {
            if (card.type == BankCards.CREDIT) {
                guarantee = card;
                break;
            }
        }
        JsonObject data = obj("loan_amount", Store.money(loan.amount),
                "net_amount", Store.money(loan.amount.subtract(loan.fee)),
                "have_repayment_record", loan.lastRepayOrder != null,
                "repayment_amount", Store.money(loan.repaid),
                "loan_left_amount", Store.money(loan.left),
                "withdraw_card_no", Store.mask(loan.card.no),
                "withdraw_bank_short_name", loan.card.bank.shortName,
                "withdraw_card_type", "" + loan.card.type,
                "transaction_time", loan.time,
                "guarante_amount", Store.money(loan.guaranteeFee),
                "fee", Store.money(loan.fee),
                "actually_fee", Store.money(loan.fee),
                "overdue_fee", Store.money(overdueFee(loan, now)),
                "due_time", loan.due,
                "loan_status", status,
                "extend_status", "0",
                "order_no", loan.lastRepayOrder,
                "overdue_pf_mgr_rate", OVERDUE_PF_MGR_RATE.toPlainString(),
                "overdue_rate", OVERDUE_RATE.toPlainString(),
                "overdue", late);
        if (guarantee != null) {
            data.addProperty("guarantee_card_no", Store.mask(guarantee.no));
            data.addProperty("guarantee_bank_short_name", guarantee.bank.shortName);
        }
        return data;
    }

    /** More than 0, at most two decimals, at most what is left. */
    private static BigDecimal repayAmount(Call call, Store.Loan loan) throws Refusal {
        String text = call.required("repayment_amount", "请输入还款金额");
        if (!text.matches("\\d{1,9}(\\.\\d{1,2})?")) throw new Refusal(Refusal.BAD, "还款金额格式不正确");
        BigDecimal amount = new BigDecimal(text);
        if (loan.left.signum() <= 0) throw new Refusal(Refusal.TAKEN, "该借款已还清");
        if (amount.signum() <= 0) throw new Refusal(Refusal.BAD, "还款金额应大于0");
        if (amount.compareTo(loan.left) > 0) throw new Refusal(Refusal.BAD, "还款金额不能超过待还金额" + Store.money(loan.left));
        return amount;
    }

    /** send_sms as for loans: 1 (with a code sent) from 2000 up, else 0. */
    private Object checkSms(Call call) throws Refusal {
        Store.User user = call.user;
        Store.Loan loan = loan(call);
        BigDecimal amount = repayAmount(call, loan);
        Store.Card card = user.card(call.field("card_gid"));
        if (card == null) throw new Refusal(Refusal.NOT_FOUND, "请选择您的还款银行卡");
        Store.Order order = store.newOrder(store.repayOrders, "RO", user, amount, card);
        order.loan = loan;
        return obj("send_sms", order.sendSms, "order_gid", order.gid);
    }

    private Store.Order order(Call call) throws Refusal {
        return Store.order(store.repayOrders, call, "还款");
    }

    private Object resendCode(Call call) throws Refusal {
        store.resendCode(order(call));
        return obj();
    }

    /** Checks the password or the code, then the amount is paid off the loan. */
    private Object doRepay(Call call) throws Refusal {
        Store.Order order = order(call);
        Borrowing.checkSecret(call, order);
        Store.Loan loan = order.loan;
        if (order.amount.compareTo(loan.left) > 0) throw new Refusal(Refusal.BAD, "还款金额超过待还金额" + Store.money(loan.left));

        loan.left = loan.left.subtract(order.amount);
        loan.repaid = loan.repaid.add(order.amount);
        loan.lastRepayOrder = order.gid;
        order.done = true;
        Store.Repayment repayment = new Store.Repayment();
        repayment.gid = store.gid("R");
        repayment.loan = loan;
        repayment.amount = order.amount;
        repayment.status = 1;
        store.repayments.put(repayment.gid, repayment);
        return obj("repayment_gid", repayment.gid);
    }

    private Object status(Call call) throws Refusal {
        Store.Repayment repayment = store.repayments.get(call.field("repayment_gid"));
        if (repayment == null || repayment.loan.user != call.user) throw new Refusal(Refusal.NOT_FOUND, "还款记录不存在");
        return obj("status", repayment.status);
    }
}
