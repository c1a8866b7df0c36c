// Stand-in for im.ene.toro.media.VolumeInfo (Toro 3, not served by any registry): mute flag and volume.
package im.ene.toro.media;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeInfo implements Parcelable {
    private boolean mute;
    private float volume;

    public VolumeInfo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public VolumeInfo(VolumeInfo other) {
        this(other.mute, other.volume);
    }

    protected VolumeInfo(Parcel in) {
        mute = in.readByte() != 0;
        volume = in.readFloat();
    }

    public boolean isMute() {
        return mute;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mute ? 1 : 0));
        dest.writeFloat(volume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VolumeInfo> CREATOR = new Creator<VolumeInfo>() {
        @Override
        public VolumeInfo createFromParcel(Parcel in) {
            return new VolumeInfo(in);
        }

        @Override
        public VolumeInfo[] newArray(int size) {
            return new VolumeInfo[size];
        }
    };

    @Override
    public String toString() {
        return "VolumeInfo{mute=" + mute + ", volume=" + volume + '}';
    }
}
