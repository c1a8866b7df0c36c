/*
 * Official roster entry that Gson reads from JSON and that can be passed between Android
 * components as either Serializable or Parcelable. The Parcel constructor reads the seven
 * properties in exactly the order writeToParcel writes them, so adding or reordering a property
 * needs the same change on both sides.
 */
package com.drasato.mlc.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Official(
    @SerializedName("role")
    @Expose
    var role: String? = null,

    @SerializedName("avatar")
    @Expose
    var avatar: String? = null,

    @SerializedName("email")
    @Expose
    var email: String? = null,

    @SerializedName("name")
    @Expose
    var name: String? = null,

    @SerializedName("user_id")
    @Expose
    var userId: Int? = null,

    var isSelected: Boolean = false,
    var shortName: String? = null
) : Serializable, Parcelable
{
    // userId goes through readValue and writeValue so that a null id survives the round trip;
    // isSelected travels as one byte, where any nonzero value reads back as true.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeString(avatar)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeValue(userId)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(shortName)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so that the Parcelable framework finds it as the static CREATOR field on
    // Official.
    companion object CREATOR : Parcelable.Creator<Official> {
        override fun createFromParcel(parcel: Parcel): Official {
            return Official(parcel)
        }

        override fun newArray(size: Int): Array<Official?> {
            return arrayOfNulls(size)
        }
    }
}
