// Stand-in for CityPickerView (com.lljjcoder): picker settings; the look-only ones are accepted and ignored.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    private String title = "";
    private String confirmText = "确定";
    private String cancelText = "取消";
    private String province;
    private String city;
    private String district;
    private WheelType wheelType = WheelType.PRO_CITY_DIS;

    public String getTitle() {
        return title;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder province(String name) {
            config.province = name;
            return this;
        }

        public Builder city(String name) {
            config.city = name;
            return this;
        }

        public Builder district(String name) {
            config.district = name;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            config.wheelType = type;
            return this;
        }

        public Builder confirmTextSize(int size) {
            return this;
        }

        public Builder cancelTextSize(int size) {
            return this;
        }

        public Builder showBackground(boolean show) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setLineHeigh(int height) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
