/*
 * Collects and caches device and SDK details in one shared instance. a(Context) runs the
 * collection once: it calls b(Context) only when the flag is unset and the context is non-null,
 * and sets the flag afterwards. b(Context) fills c, b, d_3, g, e and f, reading an Android secure
 * setting, Build.SERIAL and values from helper calls. The getters only return what the last
 * collection stored, so each returns null until a(Context) or b(Context) has run with a non-null
 * context.
 */
package cn.jiguang.c.f;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.c.d.o;
import cn.jiguang.f.a;
import cn.jiguang.f.h;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b {
    private static b h_2;
    /**
     * Set only after b(Context) finishes, so a call with a null context leaves it false and a
     * later call can still collect.
     */
    private transient AtomicBoolean a_4 = new AtomicBoolean(false);

    private String c;
    private String b;
    private String d_3;
    private String g;
    // sdk相关的信息
    private String e;
    // 设备信息
    private String f;

    /**
     * Five strings filled by the static block below and used as setting key, log arguments,
     * comparison value and field separator.
     */
    private static final String[] i;

    // Decodes the obfuscated string table
    static {
        String[] table = new String[5];
        String encoded = "";
        int step = -1;
        String[] result = table;
        int index = 0;
        // Each pass through this loop produces one string and stores it in the next slot: step
        // starts at -1, so the default branch fills slot 0, then cases 0 to 3 fill slots 1 to 4 in
        // order, and case 3 leaves the loop.
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length <= 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        // Each character is XORed with one of five keys, chosen by its position
                        // modulo 5, so positions 0, 5, 10… share the first key.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 108;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 70;
                                break;
                            case 3:
                                key = 115;
                                break;
                            default:
                                key = 9;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String plain = new String(chars).intern();
                    switch (step) {
                        case 0:
                            table[index] = plain;
                            encoded = "";
                            index = 2;
                            table = result;
                            step = 1;
                            continue outer;
                        case 1:
                            table[index] = plain;
                            encoded = "";
                            index = 3;
                            table = result;
                            step = 2;
                            continue outer;
                        case 2:
                            table[index] = plain;
                            index = 4;
                            table = result;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            table[index] = plain;
                            break outer;
                        default:
                            table[index] = plain;
                            encoded = "";
                            index = 1;
                            table = result;
                            step = 0;
                            continue outer;
                    }
                }
                done = 0;
            }
        }
        i = result;
    }

    private b() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static b e() {
        if (h_2 == null) {
            h_2 = new b();
        }
        return h_2;
    }

    public final String a() {
        return d_3;
    }

    public final void a(Context context) {
        if (!a_4.get()) {
            if(context != null){
                b(context);
                a_4.set(true);
            }
        }
    }

    public final String b() {
        return e;
    }

    public final void b(Context context) {
        if (context == null) {
            // A null context only logs and returns, so every cached field keeps its earlier value.
            cn.jiguang.d.d.h(i[3], i[0]);
            return;
        }
        // The current value of c is passed in, which is null on the first collection.
        c = a.e(context, c);
        try {
            // An exception here is ignored, and the check below turns a null or empty result into
            // "", so b is never null after this point.
            b = Settings.Secure.getString(context.getContentResolver(), i[2]);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(b)) {
            b = "";
        }

        d_3 = o.a(context);
        g = o.b(context);

        cn.jiguang.c.d.a.a();
        String sb = "";
        // The three results are joined with nothing between them; the trailing + "" adds nothing.
        // If the calls returned "x", "y" and "z", sb would be "xyz".
        sb += cn.jiguang.c.d.a.c(SdkType.b.name(), " ") + "";
        sb += cn.jiguang.c.d.a.c(SdkType.c.name(), " ") + "";
        sb += cn.jiguang.c.d.a.c(SdkType.d.name(), " ");
        e = a.a(context, sb);

        String simSerialNumber = a.g(context);
        String simOperatorInfo = a.f(context);
        String phoneNumber = a.c(context, " ");
        String bluetoothMac = a.e(context, " ");
        String serialNumber = Build.SERIAL;

        // Any value that h.a flags becomes a single space, so no field in f is empty. Example: an
        // empty phoneNumber makes that field " ".
        String simSerialNumber_str = h.a(simSerialNumber) ? " " : simSerialNumber;
        String simOperatorInfo_str = h.a(simOperatorInfo) ? " " : simOperatorInfo;
        String phoneNumber_str = h.a(phoneNumber) ? " " : phoneNumber;
        String bluetoothMac_str = h.a(bluetoothMac) ? " " : bluetoothMac;
        // The serial is also blanked when it equals i[1], ignoring case.
        String serialNumber_str = (h.a(serialNumber) || i[1].equalsIgnoreCase(serialNumber)) ? " " : serialNumber;

        // The same blanked values, not the raw ones, are passed to these three calls.
        cn.jiguang.c.a.a.l(bluetoothMac_str);
        cn.jiguang.c.a.a.m(simOperatorInfo_str);
        cn.jiguang.c.a.a.n(phoneNumber_str);

        // f starts with a.a_4, followed by five fields, each preceded by i[4], in this order: SIM
        // serial, Bluetooth MAC, operator, phone number, serial. With separator S and fields p, q,
        // r, s, t, the result is a.a_4 S p S q S r S s S t.
        f = a.a_4 + i[4] + simSerialNumber_str + i[4] + bluetoothMac_str + i[4] + simOperatorInfo_str + i[4] + phoneNumber_str + i[4] + serialNumber_str;
    }

    public final String c() {
        return f;
    }

    public final String d(){
        return g;
    }
}
