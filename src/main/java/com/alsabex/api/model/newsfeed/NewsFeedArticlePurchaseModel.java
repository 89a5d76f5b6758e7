package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;
import com.alsabex.api.model.account.PriceModel;

/**
 * How an article's event is bought: the link, the button label, the price and its label.
 */
public class NewsFeedArticlePurchaseModel implements Parcelable {

    public final String url;
    public final String buttonLabel;
    public final PriceModel price;
    public final String priceLabel;

    public NewsFeedArticlePurchaseModel(String url, String buttonLabel, PriceModel price, String priceLabel) {
        this.url = url;
        this.buttonLabel = buttonLabel;
        this.price = price;
        this.priceLabel = priceLabel;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NewsFeedArticlePurchaseModel(Parcel in) {
        url = in.readString();
        buttonLabel = in.readString();
        price = (PriceModel) in.readSerializable();
        priceLabel = in.readString();
    }

    public static final Parcelable.Creator<NewsFeedArticlePurchaseModel> CREATOR = new Parcelable.Creator<NewsFeedArticlePurchaseModel>() {
        @Override
        public NewsFeedArticlePurchaseModel createFromParcel(Parcel in) {
            return new NewsFeedArticlePurchaseModel(in);
        }

        @Override
        public NewsFeedArticlePurchaseModel[] newArray(int size) {
            return new NewsFeedArticlePurchaseModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(buttonLabel);
        parcel.writeSerializable(price);
        parcel.writeString(priceLabel);
    }
}
