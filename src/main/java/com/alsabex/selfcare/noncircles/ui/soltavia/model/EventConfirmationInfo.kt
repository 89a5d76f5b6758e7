/*
 * Carries a ticket-booking selection between components as a Parcelable: event ids, image, show
 * timing, seat category and level, quantities per price, seat lists, reserved set and mode.
 * writeToParcel and createFromParcel must stay field-for-field in the same order, because the
 * parcel has no field names. Each nullable nested object is preceded by an int presence flag. The
 * map and lists are written as a count followed by their items.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class EventConfirmationInfo(
	val productId: String,
	val providerEventId: String?,
	val imageUrl: String?,
	val showTimings: EventShowTimings.ShowTiming?,
	val category: EventSeatMap.SeatSectionList?,
	val section: EventSeatMap.SeatSectionList.SeatLevel?,
	val ticketQuantity: HashMap<EventTicketPrice, Int>,
	val seatsSelect: ArrayList<Long>?,
	val seatsRelease: ArrayList<Long>?,
	val selectedSeatSet: SeatOfferResponse.ReservedSet?,
	val mode: String?
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(productId)
		dest.writeString(providerEventId)
		dest.writeString(imageUrl)
		// A 0 means absent and a 1 means a nested object follows. The reader treats any non-zero
		// flag as present.
		if (showTimings == null) { dest.writeInt(0) }
		else { dest.writeInt(1); showTimings.writeToParcel(dest, flags) }
		if (category == null) { dest.writeInt(0) }
		else { dest.writeInt(1); category.writeToParcel(dest, flags) }
		if (section == null) { dest.writeInt(0) }
		else { dest.writeInt(1); section.writeToParcel(dest, flags) }
		// For example, two prices with quantities 2 and 1 write 2, then price A, 2, then price B,
		// 1. HashMap order varies, but the reader rebuilds a map, so order does not matter.
		dest.writeInt(ticketQuantity.size)
		for (entry in ticketQuantity) {
			entry.key.writeToParcel(dest, flags)
			dest.writeInt(entry.value)
		}

		// The flag is kept separate from the size so null and empty round-trip distinctly: null
		// writes 0, while an empty list writes 1 and then 0.
		if (seatsSelect == null) { dest.writeInt(0) }
		else {
			dest.writeInt(1)
			dest.writeInt(seatsSelect.size)
			for (entry in seatsSelect) {
				dest.writeLong(entry)
			}
		}

		if (seatsRelease == null) { dest.writeInt(0) }
		else {
			dest.writeInt(1)
			dest.writeInt(seatsRelease.size)
			for (entry in seatsRelease) {
				dest.writeLong(entry)
			}
		}

		if (selectedSeatSet == null) { dest.writeInt(0) }
		else { dest.writeInt(1); selectedSeatSet.writeToParcel(dest, flags) }
		// Mode is last on both sides, so any new field must be added at the same position in both
		// methods.
		dest.writeString(mode)

	}

	companion object CREATOR : Parcelable.Creator<EventConfirmationInfo> {
		override fun createFromParcel(parcel: Parcel): EventConfirmationInfo {
			// productId is non-nullable, so a null string here fails the cast.
			val productId = parcel.readString() as String
			val providerEventId = parcel.readString()
			val imageUrl = parcel.readString()
			val showTimingsFlag = parcel.readInt()
			val showTimings = if (showTimingsFlag!= 0) EventShowTimings.ShowTiming.CREATOR.createFromParcel(parcel) else null
			val categoryFlag = parcel.readInt()
			val category = if (categoryFlag != 0) EventSeatMap.SeatSectionList.CREATOR.createFromParcel(parcel) else null
			val sectionFlag = parcel.readInt()
			val section = if (sectionFlag != 0) EventSeatMap.SeatSectionList.SeatLevel.CREATOR.createFromParcel(parcel) else null
			val quantityMapSize = parcel.readInt()
			// The stored count is used as the initial capacity.
			val quantityMap = HashMap<EventTicketPrice, Int>(quantityMapSize)

			for (i in 0 until quantityMapSize) {
				// The key is read before its quantity, matching the write order.
				quantityMap[EventTicketPrice.CREATOR.createFromParcel(parcel)] = parcel.readInt()
			}

			val selectFlag = parcel.readInt()
			val select: ArrayList<Long>? = if (selectFlag == 0) null
			else {
				val selectSize = parcel.readInt()
				val selectList = ArrayList<Long>(selectSize)
				repeat(selectSize) { selectList.add(parcel.readLong()) }
				selectList
			}

			val releaseFlag = parcel.readInt()
			val release: ArrayList<Long>? = if (releaseFlag == 0) null
			else {
				val releaseSize = parcel.readInt()
				val releaseList = ArrayList<Long>(releaseSize)
				repeat(releaseSize) { releaseList.add(parcel.readLong()) }
				releaseList
			}
			val reservedSetFlag = parcel.readInt()
			// The set is written by its own writeToParcel and read back through the
			// parcelize-generated creator, so the two must match.
			val reservedSet = if (reservedSetFlag != 0) parcelableCreator<SeatOfferResponse.ReservedSet>().createFromParcel(parcel) else null
			val mode = parcel.readString()
			return EventConfirmationInfo(productId, providerEventId, imageUrl, showTimings, category, section, quantityMap, select, release, reservedSet, mode)
		}

		override fun newArray(size: Int): Array<EventConfirmationInfo?> {
			return arrayOfNulls(size)
		}
	}
}
