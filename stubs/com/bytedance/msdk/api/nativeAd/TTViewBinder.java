/*
 * Stand-in for the ad SDK (not the real library), written for this project.
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

/**
 * A view binder that also maps the three images of a group-image ad.
 */
public class TTViewBinder extends GMViewBinder {
    public final int groupImage1Id;
    public final int groupImage2Id;
    public final int groupImage3Id;

    private TTViewBinder(Builder builder) {
        super(builder);
        groupImage1Id = builder.groupImage1Id;
        groupImage2Id = builder.groupImage2Id;
        groupImage3Id = builder.groupImage3Id;
    }

    /**
     * Overrides the inherited setters so that a chain keeps this builder's type up to the group
     * image ids and build().
     */
    public static class Builder extends GMViewBinder.Builder {
        private int groupImage1Id;
        private int groupImage2Id;
        private int groupImage3Id;

        public Builder(int layoutId) {
            super(layoutId);
        }

        @Override
        public Builder titleId(int id) {
            super.titleId(id);
            return this;
        }

        @Override
        public Builder descriptionTextId(int id) {
            super.descriptionTextId(id);
            return this;
        }

        @Override
        public Builder sourceId(int id) {
            super.sourceId(id);
            return this;
        }

        @Override
        public Builder mainImageId(int id) {
            super.mainImageId(id);
            return this;
        }

        @Override
        public Builder logoLayoutId(int id) {
            super.logoLayoutId(id);
            return this;
        }

        @Override
        public Builder callToActionId(int id) {
            super.callToActionId(id);
            return this;
        }

        @Override
        public Builder iconImageId(int id) {
            super.iconImageId(id);
            return this;
        }

        public Builder groupImage1Id(int id) {
            groupImage1Id = id;
            return this;
        }

        public Builder groupImage2Id(int id) {
            groupImage2Id = id;
            return this;
        }

        public Builder groupImage3Id(int id) {
            groupImage3Id = id;
            return this;
        }

        @Override
        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
