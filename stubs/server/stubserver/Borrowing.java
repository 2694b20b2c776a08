// A stand-in for the app's server, written from the app's calls: credit and borrowing (loan/*).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class Borrowing {

    static final int CREDIT_LINE = 5000;
    static final int LOWEST_LOAN = 100;
    /** From this amount up (loans and repayments) an SMS code is asked instead of the password. */
    static final BigDecimal SMS_FROM = new BigDecimal("2000");
    static final int PERIOD_DAYS = 21;
    /** The fee of a loan is amount x BASE_RATE, taken from it when it is paid out. */
    static final BigDecimal BASE_RATE = new BigDecimal("0.09");
    /** The parts of BASE_RATE, as fee_ext_info names them. */
    static final BigDecimal INTEREST_RATE = new BigDecimal("0.01");
    static final BigDecimal SERVICE_RATE = new BigDecimal("0.05");
    static final BigDecimal GUARANTEE_RATE = new BigDecimal("0.03");

    private final Store store;

    Borrowing(Store store) {
        this.store = store;
    }

    void addRoutes(StubServer server) {
        server.route("GET", "loan/baseinfo", this::baseInfo);
        server.route("POST", "loan/checksmsverifycode", this::checkSms);
        server.route("POST", "loan/resendverifycode", this::resendCode);
        server.route("POST", "loan/do", this::doLoan);
        server.route("POST", "loan/status", this::status);
    }

    /** The user's credit order: there once the user has a credit line. */
    private static String orioleOrderGid(Store.User user) {
        return user.creditLine() > 0 ? "OR" + user.gid : "";
    }

    private Object baseInfo(Call call) {
        Store.User user = call.user;
        JsonObject fees = obj("利息", INTEREST_RATE.toPlainString(), "服务费", SERVICE_RATE.toPlainString(),
                "担保费", GUARANTEE_RATE.toPlainString());
        return obj("basics_auth", user.realName != null ? "1" : "0",
                "credit_line", user.creditLine(),
                "can_borrow_amount", user.canBorrow(),
                "base_rate", BASE_RATE.toPlainString(),
                "product_period", PERIOD_DAYS + "天",
                "lowest_loan", "" + LOWEST_LOAN,
                "oriole_order_gid", orioleOrderGid(user),
                "has_trans_pwd", user.transPwd != null,
                "fee_ext_info", fees);
    }

    /** A whole amount from LOWEST_LOAN to what the user can borrow now. */
    private static BigDecimal loanAmount(Call call) throws Refusal {
        String text = call.required("loan_amount", "请输入借款金额");
        if (!text.matches("\\d{1,9}")) throw new Refusal(Refusal.BAD, "借款金额应为整数");
        int amount = Integer.parseInt(text);
        int canBorrow = call.user.canBorrow();
        if (call.user.creditLine() <= 0) throw new Refusal(Refusal.BAD, "您还没有借款额度");
        if (amount < LOWEST_LOAN) throw new Refusal(Refusal.BAD, "最低借款金额为" + LOWEST_LOAN);
        if (amount > canBorrow) throw new Refusal(Refusal.BAD, "您的可借额度为" + canBorrow);
        return BigDecimal.valueOf(amount);
    }

    /** An order on the user's debit card (Store.newOrder: the password or an SMS code). */
    private Object checkSms(Call call) throws Refusal {
        Store.User user = call.user;
        BigDecimal amount = loanAmount(call);
        Store.Card card = user.card(call.field("withdraw_card_gid"));
        if (card == null) throw new Refusal(Refusal.NOT_FOUND, "请选择您的提现银行卡");
        if (card.type != BankCards.DEBIT) throw new Refusal(Refusal.BAD, "提现卡须为借记卡");
        if (!call.field("oriole_order_gid").equals(orioleOrderGid(user))) {
            throw new Refusal(Refusal.NOT_FOUND, "授信订单不存在");
        }
        Store.Order order = store.newOrder(store.loanOrders, "LO", user, amount, card);
        order.orioleOrderGid = orioleOrderGid(user);
        return obj("send_sms", order.sendSms, "order_gid", order.gid);
    }

    private Store.Order order(Call call) throws Refusal {
        return Store.order(store.loanOrders, call, "借款");
    }

    private Object resendCode(Call call) throws Refusal {
        store.resendCode(order(call));
        return obj();
    }

    /** Checks the password or the code, then the loan is owed, due in 21 days. */
    private Object doLoan(Call call) throws Refusal {
        Store.User user = call.user;
        Store.Order order = order(call);
        if (!call.field("oriole_order_gid").equals(order.orioleOrderGid)
                || !call.field("withdraw_card_gid").equals(order.cardGid)
                || !call.field("loan_amount").trim().equals(order.amount.toPlainString())) {
            throw new Refusal(Refusal.BAD, "借款信息与订单不符");
        }
        checkSecret(call, order);
        loanAmount(call);

        long now = Store.nowSeconds();
        Store.Loan loan = new Store.Loan();
        loan.gid = store.gid("L");
        loan.orderGid = order.gid;
        loan.user = user;
        loan.card = user.card(order.cardGid);
        loan.amount = order.amount;
        loan.fee = order.amount.multiply(BASE_RATE).setScale(2, RoundingMode.HALF_UP);
        loan.guaranteeFee = order.amount.multiply(GUARANTEE_RATE).setScale(2, RoundingMode.HALF_UP);
        loan.left = order.amount;
        loan.time = now;
        loan.due = now + PERIOD_DAYS * 86400L;
        user.loans.add(loan);
        store.loans.put(loan.gid, loan);
        order.done = true;
        return obj("loan_gid", loan.gid, "order_gid", order.gid);
    }

    /** loan_status 1: paid out (the stand-in pays at once). */
    private Object status(Call call) throws Refusal {
        Store.Loan loan = store.loans.get(call.field("loan_gid"));
        if (loan == null || loan.user != call.user) throw new Refusal(Refusal.NOT_FOUND, "借款不存在");
        String orderGid = call.field("order_gid");
        if (!orderGid.isEmpty() && !orderGid.equals(loan.orderGid)) throw new Refusal(Refusal.BAD, "借款与订单不符");
        return obj("loan_status", 1);
    }

    /** send_sms 1 wants the order's last code, 0 the user's transaction password. */
    static void checkSecret(Call call, Store.Order order) throws Refusal {
        if (order.sendSms == 1) {
            String code = call.required("code", "请输入验证码");
            if (!code.equals(order.code)) throw new Refusal(Refusal.WRONG, "验证码错误");
        } else {
            String transPwd = call.required("trans_pwd", "请输入交易密码");
            if (call.user.transPwd == null) throw new Refusal(Refusal.BAD, "请先设置交易密码");
            if (!transPwd.equals(call.user.transPwd)) throw new Refusal(Refusal.WRONG, "交易密码错误");
        }
    }
}
