// A stand-in for the app's server, written from the app's calls: one call as a handler sees it.
package stubserver;

import java.util.Map;

/**
 * The api name, the fields sent (form or multipart), the uploaded files and, for calls that need a
 * session, the caller.
 */
final class Call {

    final String method;
    final String api;
    /** The server's base URL, with the trailing slash. */
    final String base;
    final Map<String, String> fields;
    final Map<String, Upload> files;
    /** The session's user; null on public calls. */
    Store.User user;

    Call(String method, String api, String base, Map<String, String> fields, Map<String, Upload> files) {
        this.method = method;
        this.api = api;
        this.base = base;
        this.fields = fields;
        this.files = files;
    }

    /** The field as sent, or "" when absent. */
    String field(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The field with its ends trimmed; refused with msg when that leaves nothing. */
    String required(String name, String msg) throws Refusal {
        String value = field(name).trim();
        if (value.isEmpty()) throw new Refusal(Refusal.BAD, msg);
        return value;
    }

    /** An 11-digit mobile number starting with 1. */
    String mobile(String name) throws Refusal {
        String mobile = field(name).trim();
        if (!mobile.matches("1\\d{10}")) throw new Refusal(Refusal.BAD, "请输入正确的手机号");
        return mobile;
    }

    /** A file part of a multipart body. */
    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
