/*
 * One player as Gson decodes it from JSON; being java.io.Serializable, it can also be written with
 * Java serialization.
 */
package com.drasato.mlc.data.remote.player

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Player : Serializable {

    @SerializedName("fvp")
    @Expose
    val fvp: String? = null

    @SerializedName("id")
    @Expose
    private var id: Int? = null

    @SerializedName("image")
    @Expose
    val image: String? = null

    /**
     * Has no JSON annotation and no accessor here, so its value never leaves this class.
     */
    private var itemSelected: Boolean = false

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("player_id")
    @Expose
    val playerId: String? = null

    @SerializedName("username")
    @Expose
    private var username: String? = null

}
