package app.ads;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zzbj;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.zzaar;
import com.google.android.gms.internal.ads.zzabn;
import com.google.android.gms.internal.ads.zzabr;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbmr;
import com.google.android.gms.internal.ads.zzdyi;
import com.google.android.gms.internal.ads.zzfpm;
import com.google.android.gms.internal.ads.zzgoz;
import com.google.android.gms.internal.ads.zztx;
import com.google.android.gms.internal.measurement.zzkh;

import java.util.Iterator;

import app.bytes.ByteSlicer;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.Encoding;
import app.encoder.Encoder;
import app.encoder.EncoderContext;

public class AdResponseJsonConverter implements zzbj, RewardItem, zzaar, zzgoz, zzbb, zzbmr, hh, zztx, ByteSlicer, zzkh, Encoder {
    public static  AdResponseJsonConverter instance;

    public AdResponseJsonConverter(int i) {
    }

    @Override
    public byte[] slice(byte[] massiv, int firstIndex, int length) {
        byte[] newMassiv = new byte[length];
        System.arraycopy(massiv, firstIndex, newMassiv, 0, length);
        return newMassiv;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('\u0000');

        char c;
        while (context.hasMoreCharacters()) {
            buffer.append(context.getCurrentChar());
            context.pos++;

            if (Encoding.lookAheadTest(context.message, context.pos, 5) != 5) {
                context.newEncoding = 0;
                break;
            }
        }

        int count = buffer.length() - 1;
        int newMode = context.getCodewordCount() + count + 1;
        context.updateSymbolInfo(newMode);

        // the length header is only written when more data follows or space remains
        boolean lastPart = context.symbolInfo.dataCapacity - newMode > 0;
        if (context.hasMoreCharacters() || lastPart) {
            if (count <= 249) {
                buffer.setCharAt(0, (char) count);
            } else if (count <= 1555) {
                buffer.setCharAt(0, (char) (249 + (count / 250)));
                buffer.insert(1, (char) (count % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + count);
            }
        }

        // scramble each value depending on its codeword position
        for (int i = 0, total = buffer.length(); i < total; i++) {
            int value = buffer.charAt(i) + (context.getCodewordCount() + 1) * 149 % 255 + 1;
            if (value > 255) {
                value -= 256;
            }
            c = (char) value;
            context.codewords.append(c);
        }
    }

    @Override
    public JSONObject zzb(Object input) throws JSONException {
        zzdyi data = (zzdyi) input;
        JSONObject result = new JSONObject();
        JSONObject request = new JSONObject();
        JSONObject response = new JSONObject();
        if (((Boolean) zzba.zzc().zzb(zzbbk.zziK)).booleanValue()) {
            request.put("ad_request_url", data.zzd.zze());
            request.put("ad_request_post_body", data.zzd.zzd());
        }
        request.put("base_url", data.zzd.zzb());
        request.put("signals", data.zzc);
        response.put("body", data.zzb.zzc);
        response.put("headers", zzay.zzb().zzi(data.zzb.zzb));
        response.put("response_code", data.zzb.zza);
        response.put("latency", data.zzb.zzd);
        result.put("request", request);
        result.put("response", response);
        result.put("flags", data.zzd.zzg());
        return result;
    }

    @Override
    public void zzC() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzN(zzabn zzabn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public zzabr zzv(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator c(zzfpm zzfpm, CharSequence charSequence) {
        return new eh(this, zzfpm, charSequence);
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public int getAmount() {
        return 1;
    }
}
