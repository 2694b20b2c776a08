// A stand-in for the app's server, written from the app's calls: accounts (passport/*, user,
// user/transpwd, common/env, common/img, img/*, feedback, h5/*).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Accounts {

    static final String PHONE_400 = "400-820-1234";

    private static final String CREDIT_HTML = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>信息认证</title></head>\n<body>\n<h3>信息认证</h3>\n"
            + "<p>上传身份证照片：<input type=\"file\" name=\"id_photo\" accept=\"image/*\"></p>\n"
            + "<p><a href=\"lend/lendInfo.html?productId=1\">查看我的额度</a></p>\n"
            + "</body></html>\n";

    private static final String PROTOCOL_HTML = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>服务协议</title></head>\n<body>\n<h3>用户服务协议</h3>\n"
            + "<p>一、用户注册时提供的手机号、身份信息和银行卡信息应真实有效。</p>\n"
            + "<p>二、借款期限为21天，服务费在放款时从借款金额中扣除，到期应归还全部借款金额。</p>\n"
            + "<p>三、逾期未还的借款按日计收逾期费用。</p>\n"
            + "<p>四、客服电话：" + PHONE_400 + "。</p>\n"
            + "</body></html>\n";

    private final Store store;

    Accounts(Store store) {
        this.store = store;
    }

    void addRoutes(StubServer server) {
        server.route("POST", "passport/sms", this::sms);
        server.route("POST", "passport/register", this::register);
        server.route("POST", "passport/login", this::login);
        server.route("POST", "passport/resetPassword", this::resetPassword);
        server.route("GET", "user", this::user);
        server.route("PUT", "user", this::updateUser);
        server.route("POST", "user/transpwd", this::transPwd);
        server.route("GET", "common/env", this::env);
        server.route("POST", "common/img", this::upload);
        server.route("GET", "img/*", this::image);
        server.route("POST", "feedback", this::feedback);
        server.route("GET", "h5/*", this::page);
    }

    static JsonObject userJson(Store.User user) {
        return obj("user_gid", user.gid, "mobile", user.mobile, "real_name", user.realName, "avatar", user.avatar);
    }

    /** operation_type 3 (register) wants a new mobile, 2 (login or reset) a known one. */
    private Object sms(Call call) throws Refusal {
        String mobile = call.mobile("mobile");
        String type = call.field("operation_type");
        boolean known = store.usersByMobile.containsKey(mobile);
        if (type.equals("3")) {
            if (known) throw new Refusal(Refusal.TAKEN, "该手机号已注册，请直接登录");
        } else if (type.equals("2")) {
            if (!known) throw new Refusal(Refusal.NOT_FOUND, "该手机号未注册");
        } else {
            throw new Refusal(Refusal.BAD, "operation_type 应为 2（登录、找回密码）或 3（注册）");
        }
        Store.SmsTicket ticket = new Store.SmsTicket(type, store.sendSms(mobile), store.token());
        store.passportSms.put(mobile, ticket);
        return obj("code_token", ticket.token);
    }

    private Object register(Call call) throws Refusal {
        String mobile = call.mobile("username");
        if (store.usersByMobile.containsKey(mobile)) throw new Refusal(Refusal.TAKEN, "该手机号已注册，请直接登录");
        String password = password(call);
        checkTicket(call, mobile, "3", true);
        store.passportSms.remove(mobile);

        Store.User user = new Store.User();
        user.gid = store.gid("U");
        user.mobile = mobile;
        user.password = password;
        store.usersByMobile.put(mobile, user);
        return signedIn(call, user);
    }

    /** With a password, or with the last code sent for operation_type 2 (no code_token). */
    private Object login(Call call) throws Refusal {
        String mobile = call.mobile("username");
        Store.User user = store.usersByMobile.get(mobile);
        String password = call.field("password");
        if (!password.isEmpty()) {
            if (user == null || !user.password.equals(password)) throw new Refusal(Refusal.WRONG, "手机号或密码错误");
        } else if (!call.field("code").trim().isEmpty()) {
            if (user == null) throw new Refusal(Refusal.NOT_FOUND, "该手机号未注册");
            checkTicket(call, mobile, "2", false);
            store.passportSms.remove(mobile);
        } else {
            throw new Refusal(Refusal.BAD, "请输入密码或验证码");
        }
        return signedIn(call, user);
    }

    /** Sets a new password; the user's old sessions end and a new one starts. */
    private Object resetPassword(Call call) throws Refusal {
        String mobile = call.mobile("username");
        Store.User user = store.usersByMobile.get(mobile);
        if (user == null) throw new Refusal(Refusal.NOT_FOUND, "该手机号未注册");
        String password = password(call);
        checkTicket(call, mobile, "2", true);
        store.passportSms.remove(mobile);

        user.password = password;
        store.endSessions(user);
        return signedIn(call, user);
    }

    private Object user(Call call) {
        JsonObject data = obj("user", userJson(call.user));
        int creditLine = call.user.creditLine();
        if (creditLine > 0) {
            data.add("oriole", obj("credit_line", creditLine, "can_borrow_amount", call.user.canBorrow()));
        }
        return data;
    }

    private Object updateUser(Call call) throws Refusal {
        String avatar = call.required("avatar", "请上传头像");
        if (!avatar.startsWith("http://") && !avatar.startsWith("https://")) {
            throw new Refusal(Refusal.BAD, "头像地址无效");
        }
        call.user.avatar = avatar;
        return obj("user", userJson(call.user));
    }

    private Object transPwd(Call call) throws Refusal {
        String transPwd = call.field("trans_pwd");
        if (!transPwd.matches("\\d{6}")) throw new Refusal(Refusal.BAD, "交易密码应为6位数字");
        call.user.transPwd = transPwd;
        return obj();
    }

    private Object env(Call call) {
        return obj("phone_400", PHONE_400, "accord_url", call.base + "h5/protocol.html");
    }

    /** Keeps the uploaded bytes under a new name; GET img/name serves them back. */
    private Object upload(Call call) throws Refusal {
        call.required("type", "缺少图片用途 type");
        Call.Upload file = call.files.get("filedata");
        if (file == null || file.bytes.length == 0) throw new Refusal(Refusal.BAD, "请选择要上传的图片");
        String contentType = imageType(file);
        String name = store.token().substring(0, 16) + (contentType.equals("image/png") ? ".png"
                : contentType.equals("image/gif") ? ".gif" : ".jpg");
        store.images.put(name, new Store.Image(contentType, file.bytes));
        return obj("url", call.base + "img/" + name);
    }

    private Object image(Call call) throws Refusal {
        Store.Image image = store.images.get(call.api.substring("img/".length()));
        if (image == null) throw new Refusal(Refusal.NOT_FOUND, "图片不存在");
        return new StubServer.Raw(image.contentType, image.bytes);
    }

    private Object feedback(Call call) throws Refusal {
        String content = call.field("content").trim();
        if (content.isEmpty()) throw new Refusal(Refusal.BAD, "请输入反馈意见");
        if (content.codePointCount(0, content.length()) > 200) throw new Refusal(Refusal.BAD, "反馈意见不能超过200字");
        store.feedback.add(new String[]{call.user.gid, content, call.field("device")});
        return obj();
    }

    private Object page(Call call) throws Refusal {
        String html;
        switch (call.api) {
            case "h5/credit.html":
                html = CREDIT_HTML;
                break;
            case "h5/protocol.html":
                html = PROTOCOL_HTML;
                break;
            default:
                throw new Refusal(Refusal.NOT_FOUND, "页面不存在");
        }
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject signedIn(Call call, Store.User user) {
        return obj("user", userJson(user), "token", store.startSession(user),
                "credit_url", call.base + "h5/credit.html");
    }

    /** 6 to 16 characters, no spaces. */
    private static String password(Call call) throws Refusal {
        String password = call.field("password");
        if (password.isEmpty()) throw new Refusal(Refusal.BAD, "请输入密码");
        if (password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            throw new Refusal(Refusal.BAD, "密码应为6至16位，不含空格");
        }
        return password;
    }

    /** The code (and with withToken the code_token) must be those of the last SMS of that type. */
    private void checkTicket(Call call, String mobile, String type, boolean withToken) throws Refusal {
        String code = call.required("code", "请输入验证码");
        Store.SmsTicket ticket = store.passportSms.get(mobile);
        if (ticket == null || !ticket.type.equals(type)) throw new Refusal(Refusal.WRONG, "请先获取验证码");
        if (withToken && !ticket.token.equals(call.field("code_token"))) {
            throw new Refusal(Refusal.WRONG, "验证码已失效，请重新获取");
        }
        if (!ticket.code.equals(code)) throw new Refusal(Refusal.WRONG, "验证码错误");
    }

    private static String imageType(Call.Upload file) {
        byte[] b = file.bytes;
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (file.contentType != null && file.contentType.startsWith("image/")) return file.contentType;
        return "image/jpeg";
    }
}
