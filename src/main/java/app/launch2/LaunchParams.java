package app.launch2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LaunchParams implements Parcelable {

    public LaunchParams() {
    }


    public LaunchParams(Parcel in) {
        title = in.readString();
        label = in.readString();
        mode = in.readInt();
        flag = in.readInt();
        state = in.readInt();
        scale = in.readInt();
        kind = in.readInt();
        subtitle = in.readString();
        summary = in.readString();
        url = in.readString();
        path = in.readString();
        extra = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    public static final Creator<LaunchParams> CREATOR = new Creator<LaunchParams>() {
        @Override
        public LaunchParams createFromParcel(Parcel in) {
            return new LaunchParams(in);
        }

        @Override
        public LaunchParams[] newArray(int size) {
            return new LaunchParams[size];
        }
    };

    public String title = HexDecryptUtils.decrypt(new byte[]{-38}, 234);

    public int mode = 0;
    public int flag = 1;
    public int state = 0;
    public int kind = 1;

    public int scale = 1;
    public int type;
    public int flags;
    public int priority;
    public String label = Base64DecryptUtils.decrypt(new byte[]{}, 96);
    public String subtitle = "";
    public String summary = "";
    public String url = null;
    public String path;
    public Bitmap icon = null;
    public String extra = null;

    public int version = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(label);

        dest.writeInt(mode);
        dest.writeInt(flag);
        dest.writeInt(state);
        dest.writeInt(scale);
        dest.writeInt(kind);

        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(extra);

        dest.writeParcelable(icon, 0);
        dest.writeInt(version);
    }
}
