/*
 * Holds one place check-in, made of a name, an id and a string map of extras. The nested Builder
 * collects these values and passes itself to the private constructor. Equality and hashing compare
 * all three fields and treat two nulls as equal.
 */
package com.nornera.android.location;

import java.util.Map;

public class CheckIn
{
    private String placeName;
    private String placeId;
    private Map<String, String> extras;

    private CheckIn(Builder builder)
    {
        placeName = builder.placeName;
        placeId = builder.placeId;
        // The map reference is stored as given, so later changes to the caller's map show through
        // getExtras.
        extras = builder.extras;
    }

    public String getPlaceName()
    {
        return placeName;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public Map<String, String> getExtras()
    {
        return extras;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckIn that = (CheckIn) o;

        if (placeName != null ? !placeName.equals(that.placeName) : that.placeName != null)
            return false;
        if (placeId != null ? !placeId.equals(that.placeId) : that.placeId != null) return false;
        // A null extras equals only another null extras, and a non-null map uses Map equality.
        return extras != null ? extras.equals(that.extras) : that.extras == null;

    }

    @Override
    public int hashCode()
    {
        // Each field's hash is folded in with multiplier 31, and a null field counts as 0. For
        // example, if only placeName is set and has hash h, the result is 31*31*h.
        int result = placeName != null ? placeName.hashCode() : 0;
        result = 31 * result + (placeId != null ? placeId.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "InLocoCheckIn{" +
                "placeName='" + placeName + '\'' +
                ", placeId='" + placeId + '\'' +
                ", extras=" + extras +
                '}';
    }

    public static class Builder
    {
        private String placeName;
        private String placeId;
        private Map<String, String> extras;

        public Builder placeName(String placeName)
        {
            this.placeName = placeName;
            return this;
        }

        public Builder placeId(String placeId)
        {
            this.placeId = placeId;
            return this;
        }

        public Builder extras(Map<String, String> extras)
        {
            this.extras = extras;
            return this;
        }

        /**
         * Each call returns a new CheckIn from the builder's current values, and any field never
         * set stays null.
         */
        public CheckIn build()
        {
            return new CheckIn(this);
        }
    }
}
