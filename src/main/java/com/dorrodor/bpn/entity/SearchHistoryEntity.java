/*
 * Search suggestion item for a floating search view that carries display text and a history flag,
 * and can be passed through an Android Parcel.
 */
package com.dorrodor.bpn.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * 搜索
 */
@SuppressLint("ParcelCreator")
public class SearchHistoryEntity implements SearchSuggestion {

    private String text;
    /**
     * False by default; the text-only constructor leaves it false.
     */
    private boolean history = false;

    public SearchHistoryEntity(String text) {
        this.text = text;
    }

    /**
     * Reads fields in the order writeToParcel writes them: text first, then the flag as an int,
     * where any non-zero value means true.
     */
    public SearchHistoryEntity(Parcel in) {
        this.text = in.readString();
        this.history = in.readInt() != 0;
    }

    @Override
    public String getBody() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order, or the fields come back
        // misread.
        dest.writeString(text);
        dest.writeInt(history ? 1 : 0);
    }

    public static final Parcelable.Creator<SearchHistoryEntity> CREATOR = new Parcelable.Creator<SearchHistoryEntity>() {
        @Override
        public SearchHistoryEntity createFromParcel(Parcel in) {
            return new SearchHistoryEntity(in);
        }

        @Override
        public SearchHistoryEntity[] newArray(int size) {
            return new SearchHistoryEntity[size];
        }
    };

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }
}
