// A stand-in for the app's server, written from the app's calls: the state it keeps in memory and
// its SMS gateway, which only prints each code it "sends".
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in knows. The server handles one call at a time while holding this object's
 * lock.
 */
final class Store {

    private final SecureRandom random = new SecureRandom();
    private int seq;

    final Map<String, User> usersByMobile = new HashMap<>();
    /** Live sessions: token to user. */
    final Map<String, User> sessions = new HashMap<>();
    /** The last passport code per mobile, for register, login and reset. */
    final Map<String, SmsTicket> passportSms = new HashMap<>();
    /** What the SMS gateway last sent to each mobile, whatever it was for. */
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, CardOperation> cardOperations = new HashMap<>();
    /** Every bound card by its number, so a card is bound once. */
    final Map<String, Card> cardsByNo = new HashMap<>();
    final Map<String, Order> loanOrders = new HashMap<>();
    final Map<String, Order> repayOrders = new HashMap<>();
    final Map<String, Loan> loans = new HashMap<>();
    final Map<String, Repayment> repayments = new HashMap<>();
    /** Uploaded pictures and bank logos, by the name under img/. */
    final Map<String, Image> images = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();

    /** A new id such as "U000001"; ids never repeat across kinds. */
    String gid(String prefix) {
        return prefix + String.format("%06d", ++seq);
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    /** Sends a new random 6-digit code to mobile and returns it. */
    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastSms.put(mobile, code);
        System.out.println("[sms] " + mobile + " -> " + code);
        return code;
    }

    /**
     * A new order of the user's on the card, kept in orders: send_sms 1 (with a code sent) from
     * Borrowing.SMS_FROM up, else 0, which asks the transaction password.
     */
    Order newOrder(Map<String, Order> orders, String prefix, User user, BigDecimal amount, Card card) throws Refusal {
        int sendSms = amount.compareTo(Borrowing.SMS_FROM) >= 0 ? 1 : 0;
        if (sendSms == 0 && user.transPwd == null) throw new Refusal(Refusal.BAD, "请先设置交易密码");
        Order order = new Order();
        order.gid = gid(prefix);
        order.user = user;
        order.amount = amount;
        order.cardGid = card.gid;
        order.sendSms = sendSms;
        if (sendSms == 1) order.code = sendSms(user.mobile);
        orders.put(order.gid, order);
        return order;
    }

    /** The caller's order named by order_gid, not done yet; what names it in the refusals. */
    static Order order(Map<String, Order> orders, Call call, String what) throws Refusal {
        Order order = orders.get(call.field("order_gid"));
        if (order == null || order.user != call.user) throw new Refusal(Refusal.NOT_FOUND, what + "订单不存在");
        if (order.done) throw new Refusal(Refusal.TAKEN, "该" + what + "订单已处理");
        return order;
    }

    /** A new code for an order that asks one. */
    void resendCode(Order order) throws Refusal {
        if (order.sendSms != 1) throw new Refusal(Refusal.BAD, "该订单使用交易密码，无需验证码");
        order.code = sendSms(order.user.mobile);
    }

    String startSession(User user) {
        String token = token();
        sessions.put(token, user);
        return token;
    }

    void endSessions(User user) {
        sessions.values().removeIf(u -> u == user);
    }

    /** Money as the app shows it, e.g. "1000.00". */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "6222021234567890" as "6222********7890". */
    static String mask(String cardNo) {
        return cardNo.substring(0, 4) + "*".repeat(cardNo.length() - 8) + cardNo.substring(cardNo.length() - 4);
    }

    /** Seconds the server's clock is set off the real time (StubServer.setClockOffset). */
    static volatile long clockOffset;

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    static final class User {
        String gid;
        String mobile;
        String password;
        String realName;
        String idCard;
        String avatar;
        String transPwd;
        final List<Card> cards = new ArrayList<>();
        final List<Loan> loans = new ArrayList<>();

        boolean hasCard(int type) {
            for (Card card : cards) {
                if (card.type == type) return true;
            }
            return false;
        }

        Card card(String gid) {
            for (Card card : cards) {
                if (card.gid.equals(gid)) return card;
            }
            return null;
        }

        /** 5000 once the real name is on file and a credit card is bound too, else 0. */
        int creditLine() {
            return realName != null && hasCard(BankCards.CREDIT) ? Borrowing.CREDIT_LINE : 0;
        }

        BigDecimal owed() {
            BigDecimal owed = BigDecimal.ZERO;
            for (Loan loan : loans) {
                owed = owed.add(loan.left);
            }
            return owed;
        }

        /** The credit line less what is owed, in whole yuan, never below 0. */
        int canBorrow() {
            BigDecimal free = BigDecimal.valueOf(creditLine()).subtract(owed());
            return Math.max(0, free.setScale(0, RoundingMode.FLOOR).intValue());
        }
    }

    static final class SmsTicket {
        final String type;
        final String code;
        final String token;

        SmsTicket(String type, String code, String token) {
            this.type = type;
            this.code = code;
            this.token = token;
        }
    }

    static final class Card {
        String gid;
        String no;
        BankCards.Bank bank;
        /** BankCards.DEBIT or BankCards.CREDIT. */
        int type;
        String holder;
        String expiry;
        String mobile;
    }

    /** A card binding in progress, from bankcard/commitinfo to bankcard/status. */
    static final class CardOperation {
        String gid;
        User user;
        String operatorType;
        Card card;
        String idCard;
        String code;
        /** 0 pending, 1 bound, 2 failed. */
        int status;
        String failReason = "";
    }

    /** A loan or a repayment waiting for its password or SMS code. */
    static final class Order {
        String gid;
        User user;
        BigDecimal amount;
        String cardGid;
        String orioleOrderGid;
        /** For a repayment, the loan it pays. */
        Loan loan;
        int sendSms;
        String code;
        boolean done;
    }

    static final class Loan {
        String gid;
        String orderGid;
        User user;
        Card card;
        BigDecimal amount;
        BigDecimal fee;
        BigDecimal guaranteeFee;
        BigDecimal left;
        BigDecimal repaid = BigDecimal.ZERO;
        long time;
        long due;
        String lastRepayOrder;

        boolean overdue(long now) {
            return left.signum() > 0 && now > due;
        }

        /** Days since the due time, counting a started day, 0 when not overdue. */
        int exceedDays(long now) {
            return overdue(now) ? (int) ((now - due + 86399) / 86400) : 0;
        }
    }

    static final class Repayment {
        String gid;
        Loan loan;
        BigDecimal amount;
        /** 0 pending, 1 repaid, 2 failed. */
        int status;
    }

    static final class Image {
        final String contentType;
        final byte[] bytes;

        Image(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
