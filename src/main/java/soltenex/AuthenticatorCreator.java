/*
 * Parcelable creator that rebuilds a zzat from one string read from the parcel and allocates typed
 * zzat arrays.
 */
package soltenex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzas;
import com.google.android.gms.fido.fido2.api.common.zzat;

public final class AuthenticatorCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = parcel.readString();

        try {
            return zzat.zza(value);
        } catch (zzas e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzat[size];
    }
}
