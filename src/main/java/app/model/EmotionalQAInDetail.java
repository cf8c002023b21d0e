/*
 * Immutable question-and-answer pair read from JSON by Gson and parcelled as two strings, question
 * first. Equality and hashing use both strings, with null treated as a value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class EmotionalQAInDetail implements Parcelable {
    public static final Parcelable.Creator<EmotionalQAInDetail> CREATOR = new EmotionalQAInDetailCreator();

    @SerializedName("question")
    public final String question;
    @SerializedName("answer")
    public final String answer;

    public EmotionalQAInDetail(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof EmotionalQAInDetail && Objects.equals(this.question, ((EmotionalQAInDetail)other).question) && Objects.equals(this.answer, ((EmotionalQAInDetail)other).answer);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Two-field fold: the question's hash times 31 plus the answer's, with 0 for null, so a
        // pair where both are null hashes to 0.
        int result = (this.question != null ? this.question.hashCode() : 0) * 31;
        String value = this.answer;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "EmotionalQAInDetail(question=" + this.question + ", answers=" + this.answer + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel stores null strings as null, so absent fields come back unchanged.
        parcel.writeString(this.question);
        parcel.writeString(this.answer);
    }

    public static final class EmotionalQAInDetailCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            // Left-to-right argument evaluation makes the first read the question and the second
            // the answer, matching writeToParcel.
            return new EmotionalQAInDetail(in.readString(), in.readString());
        }

        public Object[] newArray(int size) {
            return new EmotionalQAInDetail[size];
        }
    }
}
