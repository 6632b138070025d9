package app.ads;

import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzflr;
import com.google.android.gms.internal.ads.zzggy;
import com.google.android.gms.internal.ads.zzgoz;
import com.google.android.gms.internal.ads.zzgpc;
import com.google.android.gms.internal.ads.zzqr;
import com.google.android.gms.internal.base.zam;
import com.google.android.gms.internal.measurement.zzkh;
import com.google.android.gms.internal.stats.zze;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;

import app.codec.Encoding;
import app.encoder.Encoder;
import app.encoder.EncoderContext;

public class AdUtil implements RewardItem, zzgoz, zzgpc, zzbb, zzflr, zzggy,
        zzqr, zam, zzkh, zze, Encoder {

    public static  boolean objectsEqual(Object first, Object second) { return first == null ? second == null : first.equals(second); }

    public static  void checkNotNull(Object object) {
        if (object == null) {
            NullPointerException e = sanitizeStackTrace(new NullPointerException(), AdUtil.class.getName());
            throw e;
        }
    }

    public static  void checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            NullPointerException e = sanitizeStackTrace(new NullPointerException(message), AdUtil.class.getName());
            throw e;
        }
    }

    public static  void checkNotNullWithSuffix(Object object, String name) {
        if (object == null) {
            NullPointerException e = sanitizeStackTrace(new NullPointerException(name + " must not be null"), AdUtil.class.getName());
            throw e;
        }
    }

    public static  void checkNotNullParam(Object object, String name) {
        if (object == null) {
            NullPointerException e = sanitizeStackTrace(new NullPointerException(makeNullParameterMessage(name)), AdUtil.class.getName());
            throw e;
        }
    }

    public static  void checkArgumentNotNull(Object object, String name) {
        if (object == null) {
            IllegalArgumentException e = sanitizeStackTrace(new IllegalArgumentException(makeNullParameterMessage(name)), AdUtil.class.getName());
            throw e;
        }
    }

    public static  String makeNullParameterMessage(String name) {
        StackTraceElement frame = Thread.currentThread().getStackTrace()[4]; // get caller
        String className = frame.getClassName();
        String methodName = frame.getMethodName();
        StringBuilder sb = new StringBuilder(200);
        sb.append("Parameter specified as non-null is null: method ");
        sb.append(className);
        sb.append(".");
        sb.append(methodName);
        sb.append(", parameter ").append(name);
        String msg = sb.toString();
        return msg;
    }

    // packs up to four 6-bit values into up to three bytes
    public static  String packChars(CharSequence buffer, int startIndex) {
        int i = buffer.length() - startIndex;
        int value;

        if (i == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }
        value =
                (buffer.charAt(startIndex) << 18)
                        + ((i >= 2 ? buffer.charAt(startIndex + 1) : '\u0000') << 12)
                        + ((i >= 3 ? buffer.charAt(startIndex + 2) : '\u0000') << 6)
                        + (i >= 4 ? buffer.charAt(startIndex + 3) : '\u0000');
        char c_1 = (char) ((value >> 16) & 0xFF);
        char c_2 = (char) ((value >> 8) & 0xFF);
        char c_3 = (char) ((value) & 0xFF);
        StringBuilder sb = new StringBuilder(3);
        sb.append(c_1);
        if (i >= 2) sb.append(c_2);
        if (i >= 3) sb.append(c_3);
        return sb.toString();
    }


    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }

    public static String concatValue(String prefix, Object arg) {
        return prefix + arg;
    }

    public static void throwUninitialized(String propertyName) {
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
        throw sanitizeStackTrace(exception, AdUtil.class.getName());
    }


    public final int mode;

    public AdUtil(int m) { this.mode = m; }

    @Override
    public void encode(EncoderContext c) {
        int k;
        String b;
        switch (mode) {
            case 15:
                int digits = 0;
                b = c.message;
                k = c.pos;
                int length = b.length();
                char ch;
                if (k < length) {
                    ch = b.charAt(k);
                    while (Encoding.isDigit(ch) && k < length) {
                        digits++;
                        k = k + 1;
                        if (k < length)
                            ch = b.charAt(k);
                    }
                }
                if (digits >= 2) {
                    // two digits are packed into one codeword
                    k = c.message.charAt(c.pos);
                    int i = c.message.charAt(c.pos + 1);
                    if (!Encoding.isDigit((char) k) || !Encoding.isDigit((char) i)) {
                        throw new IllegalArgumentException("not digits: " + (char) k + (char) i);
                    }
                    k = k - 48;
                    i = i - 48;
                    c.codewords.append((char) (k * 10 + i + 130));
                    c.pos += 2;
                    break;
                } else {
                    k = c.getCurrentChar();
                    int i = Encoding.lookAheadTest(c.message, c.pos, getBaseMode());
                    if (i != getBaseMode()) {
                        switch (i) {
                            case 4:
                                c.codewords.append('ð');
                                c.newEncoding = 4;
                                break;
                            case 3:
                                c.codewords.append('î');
                                c.newEncoding = 3;
                                break;
                            case 5:
                                c.codewords.append('ç');
                                c.newEncoding = 5;
                                break;
                            case 1:
                                c.codewords.append('æ');
                                c.newEncoding = 1;
                                break;
                            case 2:
                                c.codewords.append('ï');
                                c.newEncoding = 2;
                                break;
                            default:
                                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(i)));
                        }
                    } else if (Encoding.isExtendedAscii((char) k)) {
                        c.codewords.append('ë');
                        c.codewords.append((char) (k - 128 + 1));
                        c.pos++;
                    } else {
                        c.codewords.append((char) (k + 1));
                        c.pos++;
                    }
                    break;
                }

            default:
                StringBuilder buffer = new StringBuilder();
                while (c.hasMoreCharacters()) {
                    int ci = c.getCurrentChar();
                    if (ci >= 32 && ci <= 63) {
                        buffer.append((char) ci);
                    } else if (ci >= 64 && ci <= 94) {
                        buffer.append((char) (ci - 64));
                    } else {
                        Encoding.illegalCharacter((char) ci);
                        throw null;
                    }
                    c.pos++;

                    if ((buffer.length() >= 4)) {
                        String token = packChars(buffer, 0);
                        c.codewords.append(token);
                        buffer.delete(0, 4);
                        if (Encoding.lookAheadTest(c.message, c.pos, getBaseMode()) != getBaseMode()) {
                            c.newEncoding = 0;
                            break;
                        }
                    }
                }

                // end-of-data marker
                buffer.append('\u001f');

                try {
                    int count = buffer.length();
                    if (count != 0) {
                        if (count == 1) {
                            c.updateSymbolInfo();
                            int remain = c.symbolInfo.dataCapacity - c.getCodewordCount();
                            int minLength = c.getRemainingCharacters();
                            if (minLength > remain) {
                                c.updateSymbolInfo(c.getCodewordCount() + 1);
                                remain = c.symbolInfo.dataCapacity - c.getCodewordCount();
                            }
                            if (minLength <= remain && remain <= 2) {
                                return;
                            }
                        }
                        if (count > 4) {
                            throw new IllegalStateException("Count must not exceed 4");
                        }
                        int tokenLength = count - 1;
                        String token = packChars(buffer, 0);
                        boolean endOfData = !c.hasMoreCharacters() && tokenLength <= 2;

                        if (tokenLength <= 2) {
                            c.updateSymbolInfo(c.getCodewordCount() + tokenLength);
                            if (c.symbolInfo.dataCapacity - c.getCodewordCount() >= 3) {
                                c.updateSymbolInfo(c.getCodewordCount() + token.length());
                                endOfData = false;
                            }
                        }
                        if (endOfData) {
                            c.symbolInfo = null;
                            c.pos -= tokenLength;
                        } else {
                            c.codewords.append(token);
                        }
                    }
                } finally {
                    c.newEncoding = 0;
                }
        }
    }

    @Override
    public int zza(zzam zzam) {
        return zzam.zzp != null ? 1 : 0;
    }

    @Override
    public ExecutorService zza(int maxSize) {
        return zzc(1, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zzb(ThreadFactory threadFactory, int maxSize) {
        return zzc(1, threadFactory, 1);
    }

    @Override
    public ExecutorService zaa(ThreadFactory threadFactory, int maxSize) {
        return zac(1, threadFactory, 1);
    }

    @Override
    public ExecutorService zab(int maxCap, int maxSize) {
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zac(int maxCap, ThreadFactory threadFactory, int maxSize) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(maxCap, maxCap, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public ExecutorService zzc(int maxCap, ThreadFactory threadFactory, int maxSize) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(maxCap, maxCap, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public int getAmount() {
        return 1;
    }

    @Override
    public String getType() {
        return "";
    }

    public static int compareInts(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public int getBaseMode() {
        switch (mode) {
            case 15: {
                return 0;
            }
            default: {
                return 4;
            }
        }
    }

}
