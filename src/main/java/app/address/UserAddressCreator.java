package app.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class UserAddressCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.r(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        String str12 = null;
        String str13 = null;
        String str14 = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case '\u0002':
                    str = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0003':
                    str2 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0004':
                    str3 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0005':
                    str4 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0006':
                    str5 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u0007':
                    str6 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\b':
                    str7 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\t':
                    str8 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\n':
                    str9 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\u000b':
                    str10 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\f':
                    str11 = SafeParcelReader.f(parcel, readInt);
                    break;
                case '\r':
                    str12 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 14:
                    flag = SafeParcelReader.l(parcel, readInt);
                    break;
                case 15:
                    str13 = SafeParcelReader.f(parcel, readInt);
                    break;
                case 16:
                    str14 = SafeParcelReader.f(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.q(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        return new UserAddress(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, flag, str13, str14);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new UserAddress[i];
    }
}
