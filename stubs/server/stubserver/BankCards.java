// A stand-in for the app's server, written from the app's calls: bank cards (bankcard/*) and the
// bank table.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

final class BankCards {

    static final int DEBIT = 0;
    static final int CREDIT = 1;

    /** A bank of the table: its names, logo under img/, and the first six digits of its cards. */
    static final class Bank {
        final String name;
        final String shortName;
        final String logo;
        final String description;
        final List<String> debitPrefixes;
        final List<String> creditPrefixes;

        Bank(String name, String shortName, String logo, String description, List<String> debitPrefixes,
             List<String> creditPrefixes) {
            this.name = name;
            this.shortName = shortName;
            this.logo = logo;
            this.description = description;
            this.debitPrefixes = debitPrefixes;
            this.creditPrefixes = creditPrefixes;
        }
    }

    /** Short names match the keys of the app's assets/bankCardBGType.json. */
    static final List<Bank> BANKS = List.of(
            new Bank("中国工商银行", "工商银行", "bank_icbc.png", "单笔限额5万元，单日限额5万元",
                    List.of("622202", "621226"), List.of("625330", "427020")),
            new Bank("中国建设银行", "建设银行", "bank_ccb.png", "单笔限额5万元，单日限额10万元",
                    List.of("621700", "622700"), List.of("436742", "552801")),
            new Bank("招商银行", "招商银行", "bank_cmb.png", "单笔限额5万元，单日限额5万元",
                    List.of("621483", "622588"), List.of("439225", "552534")));

    /** A 1x1 PNG in the app's blue, served as every bank's logo. */
    private static final byte[] LOGO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNQSdoOAAHrAT41bxzgAAAAAElFTkSuQmCC");

    private final Store store;

    BankCards(Store store) {
        this.store = store;
        for (Bank bank : BANKS) {
            store.images.put(bank.logo, new Store.Image("image/png", LOGO));
        }
    }

    void addRoutes(StubServer server) {
        server.route("GET", "bankcard/supportbank", this::supportBank);
        server.route("POST", "bankcard/cardinfo", this::cardInfo);
        server.route("POST", "bankcard/commitinfo", this::commitInfo);
        server.route("POST", "bankcard/resendverifycode", this::resendCode);
        server.route("POST", "bankcard/commitverifycode", this::commitCode);
        server.route("POST", "bankcard/status", this::status);
        server.route("GET", "bankcard/bankcardlist", this::cardList);
    }

    /** The card's bank and type, from its first six digits. */
    private static final class Lookup {
        Bank bank;
        int type;
    }

    private static Lookup lookup(String cardNo) throws Refusal {
        if (!cardNo.matches("\\d{16,19}")) throw new Refusal(Refusal.BAD, "银行卡号应为16至19位数字");
        String prefix = cardNo.substring(0, 6);
        for (Bank bank : BANKS) {
            Lookup found = new Lookup();
            found.bank = bank;
            if (bank.debitPrefixes.contains(prefix)) {
                found.type = DEBIT;
                return found;
            }
            if (bank.creditPrefixes.contains(prefix)) {
                found.type = CREDIT;
                return found;
            }
        }
        throw new Refusal(Refusal.BAD, "暂不支持该银行卡，请查看支持的银行");
    }

    private JsonObject bankJson(Call call, Bank bank) {
        return obj("bank_name", bank.name, "bank_short_name", bank.shortName,
                "logo_url", call.base + "img/" + bank.logo, "description", bank.description,
                "debit_canbind", !bank.debitPrefixes.isEmpty(), "debit_canloan", !bank.debitPrefixes.isEmpty(),
                "credit_canbind", !bank.creditPrefixes.isEmpty(), "credit_canloan", false,
                "can_guarantee", !bank.creditPrefixes.isEmpty());
    }

    static JsonObject cardJson(Call call, Store.Card card) {
        boolean credit = card.type == CREDIT;
        return obj("card_gid", card.gid, "card_no", Store.mask(card.no), "bank_short_name", card.bank.shortName,
                "logo_url", call.base + "img/" + card.bank.logo, "is_available", "1", "card_type", "" + card.type,
                "credit_card_status", credit ? "1" : "0", "description", card.bank.description,
                "can_guarantee", credit ? "1" : "0", "can_guarantee_reason", credit ? "" : "借记卡不能用作担保");
    }

    private Object supportBank(Call call) {
        JsonArray debit = new JsonArray();
        JsonArray credit = new JsonArray();
        for (Bank bank : BANKS) {
            if (!bank.debitPrefixes.isEmpty()) debit.add(bankJson(call, bank));
            if (!bank.creditPrefixes.isEmpty()) credit.add(bankJson(call, bank));
        }
        return obj("debit_card", debit, "credit_card", credit);
    }

    private Object cardInfo(Call call) throws Refusal {
        Lookup found = lookup(call.field("card_no").trim());
        return obj("card_type", found.type, "bank_name", found.bank.name, "bank_short_name", found.bank.shortName,
                "can_verify", 1);
    }

    /**
     * operator_type 1 binds a debit card with the holder's id_card (real name); 2 adds a card,
     * with expiry_date (YYMM) and cvn2 for a credit card. The code goes to mobile, else the user's.
     */
    private Object commitInfo(Call call) throws Refusal {
        String operatorType = call.field("operator_type");
        if (!operatorType.equals("1") && !operatorType.equals("2")) {
            throw new Refusal(Refusal.BAD, "operator_type 应为 1（实名绑卡）或 2（添加银行卡）");
        }
        String holder = call.required("card_holder_name", "请输入姓名");
        String cardNo = call.required("card_no", "请输入银行卡卡号");
        Lookup found = lookup(cardNo);
        if (!call.field("card_type").equals("" + found.type)) throw new Refusal(Refusal.BAD, "卡类型与卡号不符");
        String bankName = call.field("bank_name");
        if (!bankName.equals(found.bank.name) && !bankName.equals(found.bank.shortName)) {
            throw new Refusal(Refusal.BAD, "银行与卡号不符");
        }
        String idCard = null;
        String expiry = null;
        if (operatorType.equals("1")) {
            if (found.type != DEBIT) throw new Refusal(Refusal.BAD, "实名绑卡仅支持借记卡");
            idCard = call.required("id_card", "请输入身份证号").toUpperCase();
            if (!idCard.matches("\\d{17}[\\dX]")) throw new Refusal(Refusal.BAD, "请输入正确的18位身份证号");
        } else if (found.type == CREDIT) {
            expiry = call.field("expiry_date").trim();
            if (!expiry.matches("\\d{2}(0[1-9]|1[0-2])")) throw new Refusal(Refusal.BAD, "请输入正确的有效期（年月，如2705）");
            if (!call.field("cvn2").trim().matches("\\d{3}")) throw new Refusal(Refusal.BAD, "请输入正确的CVN2码（卡背面3位数字）");
        }
        String mobile = call.field("mobile").trim();
        if (mobile.isEmpty()) {
            mobile = call.user.mobile;
        } else if (!mobile.matches("1\\d{10}")) {
            throw new Refusal(Refusal.BAD, "请输入正确的手机号");
        }
        if (store.cardsByNo.containsKey(cardNo)) throw new Refusal(Refusal.TAKEN, "该银行卡已绑定");

        Store.Card card = new Store.Card();
        card.gid = store.gid("C");
        card.no = cardNo;
        card.bank = found.bank;
        card.type = found.type;
        card.holder = holder;
        card.expiry = expiry;
        card.mobile = mobile;
        Store.CardOperation op = new Store.CardOperation();
        op.gid = store.gid("OB");
        op.user = call.user;
        op.operatorType = operatorType;
        op.card = card;
        op.idCard = idCard;
        op.code = store.sendSms(mobile);
        store.cardOperations.put(op.gid, op);
        return obj("operator_bankcard_gid", op.gid, "bank_card_gid", card.gid);
    }

    private Store.CardOperation operation(Call call) throws Refusal {
        Store.CardOperation op = store.cardOperations.get(call.field("operator_bankcard_gid"));
        if (op == null || op.user != call.user) throw new Refusal(Refusal.NOT_FOUND, "绑卡申请不存在");
        return op;
    }

    private Object resendCode(Call call) throws Refusal {
        Store.CardOperation op = operation(call);
        if (op.status != 0) throw new Refusal(Refusal.TAKEN, "该绑卡申请已处理");
        op.code = store.sendSms(op.card.mobile);
        return obj();
    }

    /**
     * A matching code settles the binding: failed when the holder is not the real name on file
     * (or the card got bound meanwhile), else the card is the user's; operator_type 1 records the
     * real name.
     */
    private Object commitCode(Call call) throws Refusal {
        Store.CardOperation op = operation(call);
        if (op.status != 0) throw new Refusal(Refusal.TAKEN, "该绑卡申请已处理");
        String code = call.required("code", "请输入验证码");
        if (!code.equals(op.code)) throw new Refusal(Refusal.WRONG, "验证码错误");

        Store.User user = op.user;
        if (user.realName != null && !user.realName.equals(op.card.holder)) {
            op.status = 2;
            op.failReason = "持卡人姓名与实名信息不一致";
        } else if (store.cardsByNo.containsKey(op.card.no)) {
            op.status = 2;
            op.failReason = "该银行卡已绑定";
        } else {
            if (op.operatorType.equals("1")) {
                user.realName = op.card.holder;
                user.idCard = op.idCard;
            }
            user.cards.add(op.card);
            store.cardsByNo.put(op.card.no, op.card);
            op.status = 1;
        }
        return obj();
    }

    private Object status(Call call) throws Refusal {
        Store.CardOperation op = operation(call);
        return obj("status", op.status, "fail_reason", op.failReason);
    }

    /** Debit cards (withdraw_bankcard), then credit cards (guarantee_bankcard). */
    private Object cardList(Call call) {
        JsonArray debit = new JsonArray();
        JsonArray credit = new JsonArray();
        for (Store.Card card : call.user.cards) {
            (card.type == DEBIT ? debit : credit).add(cardJson(call, card));
        }
        return obj("withdraw_bankcard", debit, "guarantee_bankcard", credit);
    }
}
