/*
 * Models a tile text field component that Gson fills through its SerializedName keys and that is
 * passed between Android components as a Parcelable. The component holds an optional Data, which
 * holds a value, a placeholder and an optional Validator with a limit and a disclaimer. At each
 * level, a nested object is written after an int presence flag: 1 if present, 0 if null. Each
 * creator reads the fields back in exactly the order writeToParcel wrote them. If the order
 * changes on one side only, every later read is shifted.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileTextFieldComponent(
    @SerializedName("data")
    var data: Data? = null
) : AbsComponent(COMP_TYPE) {
    class Data(
        @SerializedName("value")
        var value: String? = null,
        @SerializedName("placeholder")
        var placeholder: String? = null,
        @SerializedName("validator")
        var validator: Validator? = null
    ) : Parcelable {
        companion object{
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileTextFieldDataCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeString(value)
            dest.writeString(placeholder)
            // With a null validator, only 0 is written here and nothing follows it. The reader
            // sees 0 and skips the Validator creator entirely.
            dest.writeInt(if (validator == null) 0 else 1)
            validator?.writeToParcel(dest, flags)
        }

        class TileTextFieldDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(
                `in`: Parcel
            ) = with(`in`) {
                // Kotlin evaluates named arguments in the order they are written. The reads
                // therefore run value, placeholder, flag, validator, matching writeToParcel.
                Data(
                    value = readString(),
                    placeholder = readString(),
                    validator = if (readInt() == 0) null else Validator.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(
                size: Int
            ) = arrayOfNulls<Data>(size)
        }
    }

    class Validator(
        @SerializedName("limit")
        var limit: Int? = null,
        @SerializedName("limit_disclaimer")
        var limitDisclaimer: String? = null
    ) : Parcelable {
        companion object{
            @JvmField
            val CREATOR: Parcelable.Creator<Validator> = TileTextFieldValidatorCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // A presence flag precedes the limit; a missing limit is written as the flag alone.
            val currentLimit = limit
            // The local copy lets the mutable limit be smart-cast. With limit 250 the output is 1,
            // 250, then the disclaimer; with no limit it is 0, then the disclaimer.
            if (currentLimit == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(currentLimit)
            }
            dest.writeString(limitDisclaimer)
        }

        class TileTextFieldValidatorCreator : Parcelable.Creator<Validator> {
            override fun createFromParcel(
                `in`: Parcel
            ) = with(`in`) {
                // The second readInt runs only when the flag is nonzero, so the disclaimer is read
                // from the right position in both cases.
                Validator(
                    limit = if (readInt() == 0) null else readInt(),
                    limitDisclaimer = readString()
                )
            }

            override fun newArray(
                size: Int
            ) = arrayOfNulls<Validator>(size)
        }
    }

    class TileTextFieldComponentCreator : Parcelable.Creator<TileTextFieldComponent> {
        override fun createFromParcel(
            `in`: Parcel
        ) = with(`in`) {
            // The flag is read first and Data is parsed only when it is 1, mirroring the
            // component's own writeToParcel.
            TileTextFieldComponent(
                data = if (readInt() == 0) null else Data.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(
            size: Int
        ) = arrayOfNulls<TileTextFieldComponent>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileTextFieldComponent> = TileTextFieldComponentCreator()
        /**
         * COMP_TYPE is passed to the AbsComponent constructor to tag this component kind.
         */
        internal const val COMP_TYPE = "tile-text-field"
    }
}
